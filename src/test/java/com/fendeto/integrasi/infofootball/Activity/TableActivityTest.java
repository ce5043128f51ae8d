/*
 * Robolectric tests for TableActivity. build opens the screen with a chosen standings link, and
 * table waits until its progress dialog closes. The tests check the row order and the cells of two
 * rows. They also check an answer that lacks a standings array, and a recreated screen's reload
 * and its way back to MenuActivity.
 */
package com.fendeto.integrasi.infofootball.Activity;

import static org.junit.Assert.assertEquals;

import com.fendeto.integrasi.infofootball.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TableActivityTest {
    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    static ActivityController<TableActivity> build(String link) {
        // Only LinkTable is changed on the shared league intent, so every other extra is still
        // there for the back navigation check.
        return Robolectric.buildActivity(TableActivity.class,
                MenuActivityTest.league(TableActivity.class, "Premier League ").putExtra("LinkTable", link)).setup();
    }

    static TableActivity table(String link) throws Exception {
        TableActivity table = build(link).get();
        StandIn.await(() -> !table.progressDialog.isShowing());
        return table;
    }

    @Test
    public void listsTheStandings() throws Exception {
        TableActivity table = table(StandIn.HOST + "competitions/445/leagueTable");
        assertEquals(Arrays.asList("Chelsea FC", "Fulham FC", "Arsenal FC", "Leicester City FC"),
                StandIn.column(table.list_Table, R.id.txtTName));
        int[] cells = {R.id.txtTPos, R.id.txtTWin, R.id.txtTDraw, R.id.txtTLose, R.id.txtTPoint, R.id.txtTGoal,
                R.id.txtTPGoalA, R.id.txtTGoalD};
        // Values for the first and fourth rows, in the order of cells. In the first row, 1 win and
        // 2 draws give 3*1+2 = 5 points, and 5 scored minus 3 conceded give 2. In the fourth row,
        // two losses give 0 points, and 3-6 = -3.
        String[][] rows = {{"1", "1", "2", "0", "5", "5", "3", "2"}, {"4", "0", "0", "2", "0", "3", "6", "-3"}};
        for (int i = 0; i < cells.length; i++) {
            List<String> column = StandIn.column(table.list_Table, cells[i]);
            assertEquals(rows[0][i], column.get(0));
            assertEquals(rows[1][i], column.get(3));
        }
    }

    @Test
    public void anAnswerWithoutStandingSaysSo() throws Exception {
        // The teams link returns valid JSON with no standings array; the screen must show a toast
        // and never set an adapter.
        TableActivity table = table(StandIn.HOST + "competitions/445/teams");
        assertEquals("Can't Get Team Data", ShadowToast.getTextOfLatestToast());
        assertEquals(null, table.list_Table.getAdapter());
    }

    @Test
    public void aRecreatedScreenReloadsAndGoesBackToItsMenu() throws Exception {
        // recreate() runs before the first wait, so the rebuilt instance has to start and finish
        // its own load.
        TableActivity table = build(StandIn.HOST + "competitions/445/leagueTable").recreate().get();
        StandIn.await(() -> !table.progressDialog.isShowing());
        assertEquals(4, table.list_Table.getAdapter().getCount());
        table.onBackPressed();
        MenuActivityTest.assertOpensTheMenu(table);
    }
}
