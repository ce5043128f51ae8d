/*
 * Robolectric tests for FixtureActivity run against the local data service that StandIn starts.
 * Each test builds the activity from a league intent, runs the main looper until the progress
 * dialog closes, and then reads each list row straight from the adapter. One test changes the
 * matchday spinner and checks that the list is replaced. Another gives FixtureAdapter hand-made
 * games to check which team name gets an UnderlineSpan. A third recreates the screen and checks
 * its selection and its way back to MenuActivity.
 */
package com.fendeto.integrasi.infofootball.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.ListView;

import com.fendeto.integrasi.infofootball.Adapter.FixtureAdapter;
import com.fendeto.integrasi.infofootball.Model.FixtureModel;
import com.fendeto.integrasi.infofootball.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FixtureActivityTest {
    @Before
    public void startStandIn() throws Exception {
        // StandIn.start only creates the server while none is running, so this runs once per JVM
        // unless a test has stopped the server in between.
        StandIn.start();
    }

    /**
     * Starts from MenuActivityTest.league, where CurrentMatchdays is "2" and NumberOfMatchday is
     * "4", then sets this league's fixture link and replaces CurrentMatchdays with "3". That is
     * why the tests expect 4 spinner entries with 3 selected.
     */
    static Intent premierLeague() {
        return MenuActivityTest.league(FixtureActivity.class, "Premier League ")
                .putExtra("LinkFixture", StandIn.HOST + "competitions/445/fixtures").putExtra("CurrentMatchdays", "3");
    }

    /** Each listed row as "home score-score away status". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView is called with no recycled view, so each row is inflated fresh and shows
            // only what the adapter sets for that position.
            rows.add(StandIn.text(list, i, R.id.txtHomeTeam) + " " + StandIn.text(list, i, R.id.txtHomeScore) + "-"
                    + StandIn.text(list, i, R.id.txtAwayScore) + " " + StandIn.text(list, i, R.id.txtAwayTeam) + " "
                    + StandIn.text(list, i, R.id.txtStatusMatch));
        }
        return rows;
    }

    @Test
    public void listsTheCurrentMatchdayThenTheChosenOne() throws Exception {
        FixtureActivity fixture = Robolectric.buildActivity(FixtureActivity.class, premierLeague()).setup().get();
        // The null check comes first so the lambda cannot throw if the dialog has not been made
        // yet when the looper is first idled.
        StandIn.await(() -> fixture.progressDialog != null && !fixture.progressDialog.isShowing());
        assertEquals(4, fixture.spinnerMatchday.getCount());
        // The literal 3 is boxed to an Integer and compared with assertEquals(Object, Object), so
        // the spinner items must be Integer objects; the String "3" would fail.
        assertEquals(3, fixture.spinnerMatchday.getSelectedItem());
        assertEquals(Arrays.asList("Arsenal FC 2-2 Chelsea FC FINISHED", "Fulham FC 0-0 Leicester City FC TIMED"),
                rows(fixture.list_Fixture));

        // The old list object is kept because a closed dialog alone would end the wait before the
        // new matchday's answer arrives; the wait needs a different list holding two games.
        Object third = fixture.FixtureModelData;
        fixture.spinnerMatchday.setSelection(0);
        StandIn.await(() -> fixture.FixtureModelData != third && fixture.FixtureModelData.size() == 2
                && !fixture.progressDialog.isShowing());
        assertEquals(Arrays.asList("Arsenal FC 4-3 Leicester City FC FINISHED", "Chelsea FC 1-1 Fulham FC FINISHED"),
                rows(fixture.list_Fixture));
    }

    @Test
    public void theWinnerIsUnderlinedAndNeitherOnADraw() {
        ArrayList<FixtureModel> games = new ArrayList<>();
        // The pairs are a home win, an away win, a draw, and a game with no goals yet; the null
        // pair must neither underline a name nor fail in the adapter's parsing.
        for (String[] score : new String[][] {{"2", "1"}, {"0", "3"}, {"1", "1"}, {null, null}}) {
            FixtureModel game = new FixtureModel();
            game.setHomeTeamName("Home");
            game.setAwayTeamName("Away");
            game.setGoalsHomeTeam(score[0]);
            game.setGoalsAwayTeam(score[1]);
            games.add(game);
        }
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new FixtureAdapter(games, RuntimeEnvironment.getApplication()));
        // One pair per game, in order, giving [home underlined, away underlined].
        boolean[][] underlined = {{true, false}, {false, true}, {false, false}, {false, false}};
        for (int i = 0; i < games.size(); i++) {
            assertEquals("home of game " + i, underlined[i][0], underlined(StandIn.text(list, i, R.id.txtHomeTeam)));
            assertEquals("away of game " + i, underlined[i][1], underlined(StandIn.text(list, i, R.id.txtAwayTeam)));
        }
    }

    static boolean underlined(CharSequence text) {
        // A plain String is not Spanned and gives false; otherwise any UnderlineSpan anywhere in
        // the text counts.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length > 0;
    }

    @Test
    public void aRecreatedScreenKeepsItsLeagueAndGoesBackToItsMenu() throws Exception {
        // recreate() tears the activity down and builds a new one from the same intent; only the
        // rebuilt spinner and back navigation are checked, so no await is needed.
        FixtureActivity fixture = Robolectric.buildActivity(FixtureActivity.class, premierLeague()).setup().recreate().get();
        assertEquals(3, fixture.spinnerMatchday.getSelectedItem());
        fixture.onBackPressed();
        MenuActivityTest.assertOpensTheMenu(fixture);
    }
}
