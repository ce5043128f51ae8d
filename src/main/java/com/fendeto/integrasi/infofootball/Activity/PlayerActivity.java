/*
 * Loads a team's squad from the URL in LinkPlayer and lists each player with name, shortened
 * position and shirt number. The screen restores the shared league strings plus LinkPlayer and
 * LinkPrivateFixture from its intent or saved state, then calls getPlayer once in onCreate.
 * getPlayer shows a blocking progress dialog and issues an asynchronous GET with an X-Auth-Token
 * header. Its handler parses the "players" array into PlayerModel objects, feeds them to a
 * PlayerAdapter on the ListView, and dismisses the dialog on each outcome. Back navigation
 * rebuilds TeamActivity with the league strings instead of popping the back stack.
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
import com.fendeto.integrasi.infofootball.Adapter.PlayerAdapter;
import com.fendeto.integrasi.infofootball.Helper.BaseApp;
import com.fendeto.integrasi.infofootball.Model.PlayerModel;
import com.fendeto.integrasi.infofootball.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerActivity extends BaseApp {
    /**
     * LinkTeam is carried only so it can be handed back to TeamActivity. LinkPlayer is the URL
     * this screen actually requests.
     */
    String LinkTeam;
    String LinkPlayer;
    String LinkFixture, LinkTable, CurrentMatchday, NumberOfMatchday, LinkPrivateFixture, LeagueName;
    ListView list_Player;
    ProgressDialog progressDialog;
    ArrayList<PlayerModel> PlayerModelData;
    PlayerAdapter playerAdapter;
    Dialog InfoDialog;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        list_Player = (ListView) findViewById(R.id.lvplayer);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshPlayer);
        getSupportActionBar().setTitle("Squads");
        // Fresh launch reads the extras; recreation reads the saved bundle. The keys here match
        // those written in onSaveInstanceState, including LinkPlayer and LinkPrivateFixture.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                LinkFixture = null;
                LinkTable = null;
                LinkTeam = null;
                CurrentMatchday = null;
                NumberOfMatchday = null;
                LinkPlayer = null;
                LinkPrivateFixture = null;
                LeagueName = null;
            } else {
                LinkFixture = extras.getString("LinkFixture");
                LinkTable = extras.getString("LinkTable");
                LinkTeam = extras.getString("LinkTeam");
                CurrentMatchday = extras.getString("CurrentMatchdays");
                NumberOfMatchday = extras.getString("NumberOfMatchday");
                LinkPrivateFixture = extras.getString("LinkPrivateFixture");
                LinkPlayer = extras.getString("LinkPlayer");
                LeagueName = extras.getString("LeagueName");
            }
        } else {
            LinkFixture = (String) savedInstanceState.getSerializable("LinkFixture");
            LinkTable = (String) savedInstanceState.getSerializable("LinkTable");
            LinkTeam = (String) savedInstanceState.getSerializable("LinkTeam");
            CurrentMatchday = (String) savedInstanceState.getSerializable("CurrentMatchdays");
            NumberOfMatchday = (String) savedInstanceState.getSerializable("NumberOfMatchday");
            LinkPlayer = (String) savedInstanceState.getSerializable("LinkPlayer");
            LinkPrivateFixture = (String) savedInstanceState.getSerializable("LinkPrivateFixture");
            LeagueName = (String) savedInstanceState.getSerializable("LeagueName");
        }
        Log.d("Test put1 : ", LinkFixture + "\n" + LinkTable + "\n" + LinkTeam + "\n" + CurrentMatchday + "\n" + NumberOfMatchday + "\n" + LinkPlayer + "\n" + LinkPrivateFixture);
        // Fetched once here. The swipe-to-refresh handler below does not call getPlayer again.
        getPlayer();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only keeps the spinner visible for 5000 ms and then clears it. The list
                // stays as it was loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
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
        outState.putString("LinkPlayer", LinkPlayer);
        outState.putString("LinkPrivateFixture", LinkPrivateFixture);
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
     * Each call starts a fresh list and a dialog that cannot be cancelled; every answer dismisses
     * it.
     */
    private void getPlayer() {
        PlayerModelData = new ArrayList<PlayerModel>();
        progressDialog = new ProgressDialog(c);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A new client is created per call, so the token header applies to this single GET.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("X-Auth-Token", "YOUR_API_TOKEN");
        Log.i("Link: ", LinkPlayer);
        // The request is asynchronous: getPlayer returns at once, and the non-cancellable dialog
        // stays up until one of the two callbacks dismisses it.
        client.get(LinkPlayer, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body goes to the error branch below.
                String response = new String(responseBody);
                if (!response.isEmpty()) {
                    Log.i("respose : ", response);
                    try {
                        // Any parse error, or an array entry that is not an object, jumps to the
                        // catch block, which reports the error.
                        JSONObject objPlayer = new JSONObject(response);
                        JSONArray arrPlayer = null;
                        // A body that parses but has no "players" key is treated as a team with no
                        // squad data. It is reported through showerror2 rather than showerror.
                        if (objPlayer.has("players")) {
                            arrPlayer = objPlayer.getJSONArray("players");
                            for (int i = 0; i < arrPlayer.length(); i++) {
                                JSONObject objDetailPlayer = arrPlayer.getJSONObject(i);
                                PlayerModel player_Model = new PlayerModel();
                                // Each field is copied only when its key is present. A missing key
                                // leaves that PlayerModel field at its initial value.
                                if (objDetailPlayer.has("name")) {
                                    player_Model.setPlayerName(objDetailPlayer.getString("name"));
                                    Log.i(i + "Name: ", objDetailPlayer.getString("name"));
                                }
                                if (objDetailPlayer.has("position")) {
                                    // Shorten the position name to its usual abbreviation
                                    String Pos = objDetailPlayer.getString("position");
                                    // Checks run in order and only the first matching group
                                    // applies. For example, "Centre-Back" contains "back", not
                                    // "right", then matches "centre", giving CB. "Left Wing" fails
                                    // the keeper, back and midfield tests, then matches "wing" and
                                    // "left", giving LW. A name that matches a group word but none
                                    // of its sub-words, or no group at all, keeps its full
                                    // original text.
                                    if (Pos.toLowerCase().contains("Keeper".toLowerCase())) {
                                        Pos = "GK";
                                    } else if (Pos.toLowerCase().contains("Back".toLowerCase())) {
                                        if (Pos.toLowerCase().contains("Right".toLowerCase())) {
                                            Pos = "RB";
                                        } else if (Pos.toLowerCase().contains("Centre".toLowerCase())) {
                                            Pos = "CB";
                                        } else if (Pos.toLowerCase().contains("Left".toLowerCase())) {
                                            Pos = "LB";
                                        }
                                    } else if (Pos.toLowerCase().contains("Midfield".toLowerCase())) {
                                        // Defensive and Central are tested before Left and Right.
                                        // A name containing both, such as "Defensive Left
                                        // Midfield", therefore becomes DM.
                                        if (Pos.toLowerCase().contains("Defensive".toLowerCase())) {
                                            Pos = "DM";
                                        } else if (Pos.toLowerCase().contains("Central".toLowerCase())) {
                                            Pos = "CM";
                                        } else if (Pos.toLowerCase().contains("Attacking".toLowerCase())) {
                                            Pos = "AM";
                                        } else if (Pos.toLowerCase().contains("Left".toLowerCase())) {
                                            Pos = "LM";
                                        } else if (Pos.toLowerCase().contains("Right".toLowerCase())) {
                                            Pos = "RM";
                                        }
                                    } else if (Pos.toLowerCase().contains("Wing".toLowerCase())) {
                                        if (Pos.toLowerCase().contains("Left".toLowerCase())) {
                                            Pos = "LW";
                                        } else if (Pos.toLowerCase().contains("Right".toLowerCase())) {
                                            Pos = "RW";
                                        }
                                    } else if (Pos.toLowerCase().contains("Forward".toLowerCase())) {
                                        // Among forward names only those containing "centre" are
                                        // shortened, so "Centre-Forward" gives CF.
                                        if (Pos.toLowerCase().contains("Centre".toLowerCase())) {
                                            Pos = "CF";
                                        }
                                    }
                                    player_Model.setPlayerPos(Pos);
                                    Log.i(i + "Pos: ", Pos);
                                }
                                // has() is true even when the value is JSON null, and getString
                                // then returns the text "null". This check turns that text, and an
                                // empty string, into "-".
                                if (objDetailPlayer.has("jerseyNumber")) {
                                    if (objDetailPlayer.getString("jerseyNumber").isEmpty() || objDetailPlayer.getString("jerseyNumber").equalsIgnoreCase("null")) {
                                        player_Model.setPlayerNumber("-");
                                    } else {
                                        player_Model.setPlayerNumber(objDetailPlayer.getString("jerseyNumber"));
                                    }
                                    Log.i(i + "Number: ", objDetailPlayer.getString("jerseyNumber"));
                                }
                                Log.i(i + " arrplayer : ", arrPlayer.get(i).toString());
                                Log.d("model :", player_Model.toString());
                                // The adapter is recreated and set after every added player, so
                                // once the loop ends the ListView shows every entry of the array
                                // in order.
                                PlayerModelData.add(player_Model);
                                playerAdapter = new PlayerAdapter(PlayerModelData, c);
                                list_Player.setAdapter(playerAdapter);
                            }
                        } else {
                            showerror2("Info", "Sorry, There Is No Squad Data For This Team");
                        }
                    } catch (Exception e) {
                        showerror("Sorry We Don't Have Squad data");
                        e.printStackTrace();
                        Log.e("Error: ", e.getMessage());
                    }
                    // Placed after the try so the dialog closes for a filled list, a missing
                    // "players" key and a caught exception alike.
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    showerror("Sorry We Don't Have Squad data");
                }
            }

            // Network errors and non-success statuses arrive here. The dialog is dismissed so the
            // screen is not left blocked.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog.dismiss();
                showerror("Cannot connect to server");
            }
        });
    }

    /**
     * Back builds a fresh TeamActivity with the six league strings, without LinkPlayer or
     * LinkPrivateFixture. finish, startActivity and the super call all close this screen, so the
     * user does not return to it.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(c, TeamActivity.class);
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
