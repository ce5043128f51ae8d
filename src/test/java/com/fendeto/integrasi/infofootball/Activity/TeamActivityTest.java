/*
 * Robolectric tests for TeamActivity and PlayerActivity. They cover the team list order and the
 * squad link a click passes on, and the list kept after a failed refresh. They also cover crest
 * loading through Glide with an emblem fallback, position abbreviations and a dash for a missing
 * jersey number, and the two messages for a squad without data. The last test follows the back
 * chain from a recreated squad screen to the teams and then to the menu. The helpers build either
 * screen from one league intent with LinkTeam set.
 */
package com.fendeto.integrasi.infofootball.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fendeto.integrasi.infofootball.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The league's teams, and a team's squad. */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {
    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    static Intent premierLeague(Class<?> screen) {
        // LinkTeam is set even for PlayerActivity, which must pass it back to TeamActivity when
        // going back.
        return MenuActivityTest.league(screen, "Premier League ").putExtra("LinkTeam", StandIn.HOST + "competitions/445/teams");
    }

    /** The league's team list, loaded. */
    static TeamActivity teams() throws Exception {
        TeamActivity teams = Robolectric.buildActivity(TeamActivity.class, premierLeague(TeamActivity.class)).setup().get();
        StandIn.await(() -> !teams.progressDialog.isShowing());
        return teams;
    }

    static ActivityController<PlayerActivity> squadScreen(String link) {
        // The controller is returned before any wait so a caller can recreate it first;
        // squad(controller) does the waiting.
        return Robolectric.buildActivity(PlayerActivity.class, premierLeague(PlayerActivity.class).putExtra("LinkPlayer", link)).setup();
    }

    static PlayerActivity squad(String team) throws Exception {
        return squad(squadScreen(StandIn.HOST + "teams/" + team + "/players"));
    }

    static PlayerActivity squad(ActivityController<PlayerActivity> screen) throws Exception {
        PlayerActivity squad = screen.get();
        StandIn.await(() -> !squad.progressDialog.isShowing());
        return squad;
    }

    @Test
    public void listsTheTeamsAndOpensASquad() throws Exception {
        TeamActivity teams = teams();
        assertEquals(Arrays.asList("Arsenal FC", "Leicester City FC", "Chelsea FC", "Fulham FC"),
                StandIn.column(teams.list_Team, R.id.txtClubName));

        teams.list_Team.performItemClick(null, 1, 1);
        Intent next = shadowOf(teams).getNextStartedActivity();
        // Position 1 carries team 338's players link, taken from the service's players link for
        // that team.
        assertEquals(StandIn.HOST + "teams/338/players", next.getStringExtra("LinkPlayer"));
        // Building PlayerActivity from the very intent TeamActivity started checks that the passed
        // extras are enough to load the squad.
        PlayerActivity squad = squad(Robolectric.buildActivity(PlayerActivity.class, next).setup());
        assertEquals(Arrays.asList("Kasper Schmeichel", "Jamie Vardy"), StandIn.column(squad.list_Player, R.id.txtPlayerName));
    }

    @Test
    public void aFailedRefreshKeepsTheTeamsItShows() throws Exception {
        TeamActivity teams = teams();
        StandIn.refreshWhileStopped(teams.refreshLayout, () -> !teams.progressDialog.isShowing());
        teams.list_Team.performItemClick(null, 1, 1);
        assertEquals(StandIn.HOST + "teams/338/players", shadowOf(teams).getNextStartedActivity().getStringExtra("LinkPlayer"));
    }

    @Test
    public void aCrestShowsAndTheEmblemWhereItCannotLoad() throws Exception {
        TeamActivity teams = teams();
        // The service serves a crest only for a known team id, so id 0 gets a 404. Setting it on
        // the model before getView makes the second row's load fail.
        teams.TeamModelData.get(1).setTeamemblem("http://api.football-data.org/crests/0.png");
        ImageView crest = teams.list_Team.getAdapter().getView(0, null, teams.list_Team).findViewById(R.id.imgLogoClub);
        ImageView missing = teams.list_Team.getAdapter().getView(1, null, teams.list_Team).findViewById(R.id.imgLogoClub);
        // Glide loads off the main thread, so the wait lasts until both image views hold a
        // drawable.
        StandIn.await(() -> crest.getDrawable() != null && missing.getDrawable() != null);
        // A crest from Glide's memory cache shows at once, a fetched one cross-fades in.
        Drawable shown = crest.getDrawable() instanceof TransitionDrawable
                ? ((TransitionDrawable) crest.getDrawable()).getDrawable(1) : crest.getDrawable();
        assertTrue(shown instanceof GlideBitmapDrawable);
        // The failed load must leave the view showing R.mipmap.ic_emblem.
        assertEquals(R.mipmap.ic_emblem, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void positionsAreAbbreviatedAndAMissingNumberIsADash() throws Exception {
        PlayerActivity squad = squad("57");
        // Fourteen players of team 57; the thirteenth position must come through unchanged.
        assertEquals(Arrays.asList("GK", "RB", "CB", "LB", "DM", "CM", "AM", "LM", "RM", "LW", "RW", "CF", "Secondary Striker", "LW"),
                StandIn.column(squad.list_Player, R.id.txtPlayerPos));
        List<String> numbers = StandIn.column(squad.list_Player, R.id.txtPlayerNumber);
        assertEquals("33", numbers.get(0));
        // The last player's jersey number is empty in the data. DataService.goals sends it as JSON
        // null, and the list must show it as a dash.
        assertEquals("-", numbers.get(13));
    }

    @Test
    public void aTeamWithoutSquadDataSaysSo() throws Exception {
        // Team 63 exists but has no players, so the service answers with a count of 0 and no
        // players array.
        squad("63");
        assertEquals("Sorry, There Is No Squad Data For This Team", StandIn.message());

        // A second kind of empty answer: HttpServer sends the longest matching context, so /empty
        // wins over "/". A length of -1 means a 200 with no body at all.
        StandIn.server.createContext("/empty", answer -> {
            answer.sendResponseHeaders(200, -1);
            answer.close();
        });
        try {
            squad(squadScreen("http://api.football-data.org/empty"));
        } finally {
            // The context is removed even on failure so later tests in the same JVM see the normal
            // routes.
            StandIn.server.removeContext("/empty");
        }
        assertEquals("Sorry We Don't Have Squad data", StandIn.message());
    }

    @Test
    public void recreatedScreensReloadAndBackGoesFromTheSquadToTheTeamsToTheMenu() throws Exception {
        // Recreated before the first wait, so the new instance must reload the squad by itself.
        PlayerActivity squad = squad(squadScreen(StandIn.HOST + "teams/338/players").recreate());
        assertEquals(Arrays.asList("Kasper Schmeichel", "Jamie Vardy"), StandIn.column(squad.list_Player, R.id.txtPlayerName));
        squad.onBackPressed();
        // Going back from the squad must start TeamActivity with the team link and league name
        // from the squad's own intent.
        Intent teams = shadowOf(squad).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), teams.getComponent().getClassName());
        assertEquals(StandIn.HOST + "competitions/445/teams", teams.getStringExtra("LinkTeam"));
        assertEquals("Premier League ", teams.getStringExtra("LeagueName"));

        // That intent is then built and recreated; after its reload, going back must reach
        // MenuActivity with every shared extra.
        TeamActivity list = Robolectric.buildActivity(TeamActivity.class, teams).setup().recreate().get();
        StandIn.await(() -> !list.progressDialog.isShowing());
        assertEquals(4, list.list_Team.getAdapter().getCount());
        list.onBackPressed();
        MenuActivityTest.assertOpensTheMenu(list);
    }
}
