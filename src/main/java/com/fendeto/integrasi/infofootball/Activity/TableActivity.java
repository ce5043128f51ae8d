/*
 * Shows the league standing fetched from LinkTable, one row per team with position, played games,
 * points, goals, goal difference and win, draw and loss counts. The screen restores the six shared
 * league strings from its intent or saved state and calls getTable once in onCreate. It calls
 * getTable again five seconds after each swipe-to-refresh. getTable blocks the screen with a
 * progress dialog, sends an asynchronous GET with an X-Auth-Token header, parses the "standing"
 * array into TableModel objects for a TableAdapter, and dismisses the dialog whatever the parse
 * result. Back rebuilds MenuActivity with the same strings.
 */
package com.fendeto.integrasi.infofootball.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fendeto.integrasi.infofootball.Adapter.TableAdapter;
import com.fendeto.integrasi.infofootball.Helper.BaseApp;
import com.fendeto.integrasi.infofootball.Model.TableModel;
import com.fendeto.integrasi.infofootball.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TableActivity extends BaseApp {
    ListView list_Table;
    ProgressDialog progressDialog;
    /**
     * Replaced by a new empty list at the start of every getTable call, so a refresh shows only
     * the latest response instead of appending to old rows.
     */
    ArrayList<TableModel> TableModelData;
    TableAdapter tableAdapter;
    String LinkFixture, LinkTable, LinkTeam, CurrentMatchday, NumberOfMatchday, LeagueName;
    Dialog InfoDialog;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table);
        list_Table = (ListView) findViewById(R.id.list_Table);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshTable);
        getSupportActionBar().setTitle("Standing");
        // Same two-source restore as the menu. Keys must match onSaveInstanceState below and the
        // extras MenuActivity sends.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                LinkFixture = null;
                LinkTable = null;
                LinkTeam = null;
                CurrentMatchday = null;
                NumberOfMatchday = null;
                LeagueName = null;
            } else {
                LinkFixture = extras.getString("LinkFixture");
                LinkTable = extras.getString("LinkTable");
                LinkTeam = extras.getString("LinkTeam");
                CurrentMatchday = extras.getString("CurrentMatchdays");
                NumberOfMatchday = extras.getString("NumberOfMatchday");
                LeagueName = extras.getString("LeagueName");
            }
        } else {
            LinkFixture = (String) savedInstanceState.getSerializable("LinkFixture");
            LinkTable = (String) savedInstanceState.getSerializable("LinkTable");
            LinkTeam = (String) savedInstanceState.getSerializable("LinkTeam");
            CurrentMatchday = (String) savedInstanceState.getSerializable("CurrentMatchdays");
            NumberOfMatchday = (String) savedInstanceState.getSerializable("NumberOfMatchday");
            LeagueName = (String) savedInstanceState.getSerializable("LeagueName");
        }
        // First load of the standing.
        getTable();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the squad screen, a pull here waits 5000 ms, clears the spinner and then
                // reloads. The reload opens a new progress dialog and replaces the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        getTable();
                    }
                }, 5000);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the keys onCreate reads back when the screen is recreated.
        super.onSaveInstanceState(outState);
        outState.putString("LinkFixture", LinkFixture);
        outState.putString("LinkTable", LinkTable);
        outState.putString("LinkTeam", LinkTeam);
        outState.putString("CurrentMatchdays", CurrentMatchday);
        outState.putString("NumberOfMatchday", NumberOfMatchday);
        outState.putString("LeagueName", LeagueName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.topbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.info:
                getInfo();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private void getInfo() {
        InfoDialog = new Dialog(this);
        InfoDialog.setContentView(R.layout.infoapp);
        InfoDialog.setTitle("Info");
        InfoDialog.show();
    }

    /**
     * Each call shows a new non-cancellable dialog, which both callbacks below dismiss.
     */
    private void getTable() {
        TableModelData = new ArrayList<TableModel>();
        progressDialog = new ProgressDialog(c);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("X-Auth-Token", "YOUR_API_TOKEN");
        Log.i("Link Table : ", LinkTable);
        client.get(LinkTable, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // There is no empty-body check here. An empty response fails in the JSONObject
                // constructor and is reported through the catch block.
                String response = new String(responseBody);
                Log.i("Response : ", response);
                try {
                    JSONObject objTable= new JSONObject(response);
                    JSONArray arrTable= null;
                    // A valid object without a "standing" key gets the same message as a parse
                    // error and leaves the list empty.
                    if (objTable.has("standing")){
                        arrTable= objTable.getJSONArray("standing");
                        for (int i = 0; i < arrTable.length(); i++) {
                            JSONObject detailTable = arrTable.getJSONObject(i);
                            TableModel tableModel = new TableModel();
                            // Every field is read with getString, so a numeric JSON value such as
                            // 12 arrives as the text "12". A missing key leaves that field unset.
                            if (detailTable.has("position")){
                                tableModel.setPos(detailTable.getString("position"));
                            }
                            if (detailTable.has("teamName")){
                                tableModel.setTeamName(detailTable.getString("teamName"));
                            }
                            if (detailTable.has("playedGames")){
                                tableModel.setPlayedGames(detailTable.getString("playedGames"));
                            }
                            if (detailTable.has("points")){
                                tableModel.setPoints(detailTable.getString("points"));
                            }
                            if (detailTable.has("goals")){
                                tableModel.setGoals(detailTable.getString("goals"));
                            }
                            if (detailTable.has("goalsAgainst")){
                                tableModel.setGoalsAgainst(detailTable.getString("goalsAgainst"));
                            }
                            if (detailTable.has("goalDifference")){
                                tableModel.setGoalDifference(detailTable.getString("goalDifference"));
                            }
                            if (detailTable.has("wins")){
                                tableModel.setWins(detailTable.getString("wins"));
                            }
                            if (detailTable.has("draws")){
                                tableModel.setDraws(detailTable.getString("draws"));
                            }
                            if (detailTable.has("losses")){
                                tableModel.setLosses(detailTable.getString("losses"));
                            }
                            Log.i(i + " : ", arrTable.get(i).toString());
                            Log.d("12 :", tableModel.toString());
                            TableModelData.add(tableModel);
                            // A fresh adapter over the growing list is attached after each row, so
                            // when the loop ends the ListView holds every team in array order.
                            tableAdapter = new TableAdapter(TableModelData, c);
                            list_Table.setAdapter(tableAdapter);
                        }

                    }else {
                        pesan(c,"Can't Get Team Data");
                    }
                } catch (Exception e) {
                    pesan(c,"Can't Get Team Data");
                    Log.i("Exception: ", e.getMessage());
                    e.printStackTrace();
                }
                // Reached after a full parse, a missing key or a caught exception alike, so the
                // dialog closes on each of those outcomes.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog.dismiss();
                showerror("Cannot connect to server");
            }
        });
    }

    /**
     * Back opens a new MenuActivity carrying the six strings it reads. The menu finished itself
     * when it opened this screen, so there is no menu instance to return to.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(c, MenuActivity.class);
        i.putExtra("LinkFixture", LinkFixture);
        i.putExtra("LinkTeam", LinkTeam);
        i.putExtra("LinkTable", LinkTable);
        i.putExtra("CurrentMatchdays", CurrentMatchday);
        i.putExtra("NumberOfMatchday", NumberOfMatchday);
        i.putExtra("LeagueName", LeagueName);
        finish();
        startActivity(i);
        super.onBackPressed();
    }
}
