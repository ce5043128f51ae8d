/*
 * Robolectric tests for MainActivity, the screen that loads and lists the leagues. They cover the
 * listed names and the INTERNET permission request, the error dialog when the server is down, and
 * the 5-second delay of pull-to-refresh. They also check that a failed refresh keeps the list and
 * its click targets, and which extras a league click passes to MenuActivity. The rest cover the
 * info menu item, the double-back prompt, and which activity owns an error dialog. launch and
 * leagues are reused by StartApp.
 */
package com.fendeto.integrasi.infofootball.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.fendeto.integrasi.infofootball.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    /** The launcher activity that the manifest names, with its leagues loaded. */
    static MainActivity launch() throws Exception {
        // The class comes from the manifest's launcher intent rather than naming MainActivity, so
        // asSubclass throws if the launcher is ever a different activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fendeto.integrasi.infofootball");
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(MainActivity.class), launcher).setup().get();
        // A closed progress dialog is the sign that the league answer has been handled and the
        // list filled.
        StandIn.await(() -> !main.progressDialog.isShowing());
        return main;
    }

    static List<String> leagues(MainActivity main) {
        return StandIn.column(main.list_league, R.id.txtlvleaguename);
    }

    @Test
    public void theLauncherListsTheKeptLeagues() throws Exception {
        MainActivity main = launch();
        assertEquals("Info Football", main.getSupportActionBar().getTitle());
        // Each expected name ends in a space, exactly as the list shows it, and the order is the
        // list's order.
        assertEquals(Arrays.asList("Premier League ", "1. Bundesliga ", "Campeonato Brasileiro Serie A ", "Champions League "),
                leagues(main));
        // Robolectric records the last runtime permission request, and INTERNET must be among the
        // permissions asked for in it.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.INTERNET));
    }

    @Test
    public void theStandInDownShowsTheError() throws Exception {
        // The server is stopped before the activity is built so its first request fails; finally
        // restarts it because later tests rely on start() creating a server only when none exists.
        StandIn.stop();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            StandIn.await(() -> !main.progressDialog.isShowing());
            // StandIn.message reads android.R.id.message from the most recent dialog.
            assertEquals("Cannot connect to server", StandIn.message());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void pullToRefreshFetchesAgainFiveSecondsLater() throws Exception {
        MainActivity main = launch();
        // Calls the layout's private refresh listener through reflection, which is what a pull
        // gesture would trigger.
        StandIn.pullToRefresh(main.refreshLayout);
        Object before = main.progressDialog;
        // The boundary is checked from both sides: at 4900 ms of looper time the dialog is still
        // the old object, and 100 ms later a new one exists, so the fetch is posted with a 5000 ms
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertSame(before, main.progressDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(before, main.progressDialog);
        StandIn.await(() -> !main.progressDialog.isShowing());
        assertEquals(4, leagues(main).size());
    }

    @Test
    public void aFailedRefreshKeepsTheLeaguesItShows() throws Exception {
        MainActivity main = launch();
        // Stops the server, pulls, advances 5000 ms so the delayed fetch runs and fails, waits for
        // the dialog to close, then restarts the server.
        StandIn.refreshWhileStopped(main.refreshLayout, () -> !main.progressDialog.isShowing());
        assertEquals(4, leagues(main).size());
        // A click on position 1 must still open the second league, so a failed load must not
        // replace the data behind the list.
        main.list_league.performItemClick(null, 1, 1);
        assertEquals("1. Bundesliga ", shadowOf(main).getNextStartedActivity().getStringExtra("LeagueName"));
    }

    @Test
    public void tappingALeagueOpensItsMenu() throws Exception {
        MainActivity main = launch();
        // Position 1 is competition 452 in the served data.
        main.list_league.performItemClick(null, 1, 1);
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // The links come from the service's _links and are built from the request's Host header,
        // so they begin with StandIn.HOST.
        assertEquals(StandIn.HOST + "competitions/452/fixtures", menu.getStringExtra("LinkFixture"));
        assertEquals(StandIn.HOST + "competitions/452/teams", menu.getStringExtra("LinkTeam"));
        assertEquals(StandIn.HOST + "competitions/452/leagueTable", menu.getStringExtra("LinkTable"));
        // Both matchday counts arrive as strings.
        assertEquals("2", menu.getStringExtra("CurrentMatchdays"));
        assertEquals("2", menu.getStringExtra("NumberOfMatchday"));
        assertEquals("1. Bundesliga ", menu.getStringExtra("LeagueName"));
    }

    @Test
    public void theInfoItemOpensTheInfoDialog() throws Exception {
        MainActivity main = launch();
        // clickMenuItem returns true only when the activity reports the item handled.
        assertTrue(shadowOf(main).clickMenuItem(R.id.info));
        assertTrue(main.InfoDialog.isShowing());
    }

    @Test
    public void oneBackPressAsksForAnother() throws Exception {
        MainActivity main = launch();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2 s of looper time with no second press, the activity must still not be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(main.isFinishing());
    }

    /** The activity a dialog was built for. */
    static Context owner(Dialog dialog) {
        Context context = dialog.getContext();
        // Dialogs often hold a ContextThemeWrapper, so wrappers are peeled off until an Activity
        // is reached. A context that is neither a wrapper nor an activity would throw
        // ClassCastException.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    @Test
    public void anErrorShowsOnTheScreenThatReportsIt() throws Exception {
        MainActivity main = launch();
        // A MenuActivity is created after main so that another screen is the latest. Both error
        // dialogs must still belong to main, so showerror and showerror2 must use the instance
        // they are called on.
        Robolectric.buildActivity(MenuActivity.class, MenuActivityTest.league(MenuActivity.class, "Premier League ")).setup();
        main.showerror("Cannot connect to server");
        assertSame(main, owner(ShadowDialog.getLatestDialog()));
        main.showerror2("Info", "Sorry, There Is No Squad Data For This Team");
        assertSame(main, owner(ShadowDialog.getLatestDialog()));
    }
}
