/*
 * Tests for MenuActivity, plus two helpers the other test classes share. league builds an intent
 * that carries every extra the league screens pass along. assertOpensTheMenu checks that going
 * back starts MenuActivity with those extras unchanged. The tests cover each button's target
 * screen, the hidden standings button, and recreation.
 */
package com.fendeto.integrasi.infofootball.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fendeto.integrasi.infofootball.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * These are the six extras each league screen passes along; both helpers and the button test
     * loop over this array, so an extra is only checked once it is listed here.
     */
    static final String[] KEYS = {"LinkFixture", "LinkTeam", "LinkTable", "CurrentMatchdays", "NumberOfMatchday", "LeagueName"};

    static Intent league(Class<?> screen, String name) {
        Intent intent = new Intent().setClassName("com.fendeto.integrasi.infofootball", screen.getName());
        for (String key : KEYS) {
            // Each key gets its own name plus " value", so a value put under the wrong key fails
            // the comparison.
            intent.putExtra(key, key + " value");
        }
        // Three keys are then replaced with values the screens read: CurrentMatchdays "2",
        // NumberOfMatchday "4" and the given name. A later putExtra overwrites the earlier one.
        return intent.putExtra("CurrentMatchdays", "2").putExtra("NumberOfMatchday", "4").putExtra("LeagueName", name);
    }

    /** The screen that went back started the league's menu with the extras it was opened with. */
    static void assertOpensTheMenu(Activity screen) {
        Intent menu = shadowOf(screen).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        for (String key : KEYS) {
            // Compares against the screen's own intent, so overrides made by a caller, such as a
            // different fixture link, are expected as well.
            assertEquals(key, screen.getIntent().getStringExtra(key), menu.getStringExtra(key));
        }
    }

    @Test
    public void eachButtonOpensItsScreenWithTheLeague() {
        Class<?>[] screens = {FixtureActivity.class, TableActivity.class, TeamActivity.class};
        int[] buttons = {R.id.btnMenuFixture, R.id.btnMenuLeagueTable, R.id.btnMenuTeams};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh activity for each button keeps each getNextStartedActivity to the intent
            // from that one click.
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, league(MenuActivity.class, "Premier League ")).setup().get();
            assertEquals("Premier League ", menu.getSupportActionBar().getTitle());
            menu.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            for (String key : KEYS) {
                assertEquals(key, menu.getIntent().getStringExtra(key), next.getStringExtra(key));
            }
        }
    }

    @Test
    public void aChampionsLeagueHasNoStandings() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, league(MenuActivity.class, "Champions League ")).setup().get();
        // Only the league name differs from the usual setup; the standings button must be GONE
        // while the fixture button stays VISIBLE.
        assertEquals(View.GONE, menu.findViewById(R.id.btnMenuLeagueTable).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnMenuFixture).getVisibility());
    }

    @Test
    public void aRecreatedMenuKeepsItsLeague() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class,
                league(MenuActivity.class, "Champions League ")).setup();
        MenuActivity menu = controller.recreate().get();
        assertEquals("Champions League ", menu.getSupportActionBar().getTitle());
        assertEquals(View.GONE, menu.findViewById(R.id.btnMenuLeagueTable).getVisibility());
        menu.findViewById(R.id.btnMenuFixture).performClick();
        // After recreation the title, the hidden button and the forwarded CurrentMatchdays must
        // all still come from the intent.
        assertEquals("2", shadowOf(menu).getNextStartedActivity().getStringExtra("CurrentMatchdays"));
    }
}
