package com.fendeto.integrasi.infofootball.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fendeto.integrasi.infofootball.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The league's teams, and a team's squad. */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {
    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    static Intent premierLeague(Class<?> screen) {
        return MenuActivityTest.league(screen, "Premier League ").putExtra("LinkTeam", StandIn.HOST + "competitions/445/teams");
    }

    static PlayerActivity squad(String team) throws Exception {
        PlayerActivity squad = Robolectric.buildActivity(PlayerActivity.class, premierLeague(PlayerActivity.class)
                .putExtra("LinkPlayer", StandIn.HOST + "teams/" + team + "/players")).setup().get();
        StandIn.await(() -> !squad.progressDialog.isShowing());
        return squad;
    }

    static List<String> column(ListView list, int id) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            cells.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return cells;
    }

    @Test
    public void listsTheTeamsAndOpensASquad() throws Exception {
        TeamActivity teams = Robolectric.buildActivity(TeamActivity.class, premierLeague(TeamActivity.class)).setup().get();
        StandIn.await(() -> !teams.progressDialog.isShowing());
        assertEquals(Arrays.asList("Arsenal FC", "Leicester City FC", "Chelsea FC", "Fulham FC"),
                column(teams.list_Team, R.id.txtClubName));

        teams.list_Team.performItemClick(null, 1, 1);
        Intent next = shadowOf(teams).getNextStartedActivity();
        assertEquals(StandIn.HOST + "teams/338/players", next.getStringExtra("LinkPlayer"));
        PlayerActivity squad = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        StandIn.await(() -> !squad.progressDialog.isShowing());
        assertEquals(Arrays.asList("Kasper Schmeichel", "Jamie Vardy"), column(squad.list_gk, R.id.txtPlayerName));
    }

    @Test
    public void positionsAreAbbreviatedAndAMissingNumberIsADash() throws Exception {
        PlayerActivity squad = squad("57");
        assertEquals(Arrays.asList("GK", "RB", "CB", "LB", "DM", "CM", "AM", "LM", "RM", "LW", "RW", "CF", "Secondary Striker", "LW"),
                column(squad.list_gk, R.id.txtPlayerPos));
        List<String> numbers = column(squad.list_gk, R.id.txtPlayerNumber);
        assertEquals("33", numbers.get(0));
        assertEquals("-", numbers.get(13));
    }

    @Test
    public void aTeamWithoutSquadDataSaysSo() throws Exception {
        squad("63");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Sorry, There Is No Squad Data For This Team", message.getText().toString());
    }

    @Test
    public void backGoesFromTheSquadToTheTeamsToTheMenu() throws Exception {
        PlayerActivity squad = squad("57");
        squad.onBackPressed();
        Intent teams = shadowOf(squad).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), teams.getComponent().getClassName());
        assertEquals(StandIn.HOST + "competitions/445/teams", teams.getStringExtra("LinkTeam"));
        assertEquals("Premier League ", teams.getStringExtra("LeagueName"));

        TeamActivity list = Robolectric.buildActivity(TeamActivity.class, teams).setup().get();
        list.onBackPressed();
        Intent menu = shadowOf(list).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        for (String key : MenuActivityTest.KEYS) {
            assertEquals(key, teams.getStringExtra(key), menu.getStringExtra(key));
        }
    }
}
