/*
 * Shows the teams of one league in a pull-to-refresh list, fetched as JSON from the LinkTeam
 * address with AsyncHttpClient, turned into TeamModel rows and shown through TeamAdapter. The
 * league's links and matchday values come in as intent extras or from saved state. They are kept
 * in fields and passed on unchanged when the user taps a team, which opens PlayerActivity along
 * with that team's player and fixture links, or presses back, which opens MenuActivity. getTeam
 * runs on creation and again after each swipe refresh. Its success callback replaces
 * TeamModelData, which the click handler reads by position.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fendeto.integrasi.infofootball.Adapter.TeamAdapter;
import com.fendeto.integrasi.infofootball.Helper.BaseApp;
import com.fendeto.integrasi.infofootball.Model.TeamModel;
import com.fendeto.integrasi.infofootball.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamActivity extends BaseApp
{
    /**
     * Recreated by every getTeam call; the callbacks dismiss whichever dialog the field holds when
     * they run.
     */
    ProgressDialog progressDialog;
    ListView list_Team;
    SwipeRefreshLayout refreshLayout;
    /**
     * Only LinkTeam is fetched here; the other league values are just carried along to the next
     * screen. LinkPlayer and LinkPrivateFixture are set per tap.
     */
    String LinkFixture, LinkTable, LinkTeam, LinkPlayer, LinkPrivateFixture,
            CurrentMatchday, NumberOfMatchday, LeagueName;
    Dialog InfoDialog;
    ArrayList<String> arrTeam = new ArrayList<>();
    /**
     * Null until the first answer that has a teams array; each such answer swaps in a new list.
     */
    ArrayList<TeamModel> TeamModelData;
    TeamAdapter teamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);

        list_Team = (ListView) findViewById(R.id.list_Team);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshTeam);
        getSupportActionBar().setTitle("Teams");

        // A fresh start reads the launching intent, while a recreation, for example after
        // rotation, reads the bundle written by onSaveInstanceState.
        if (savedInstanceState == null)
        {
            Bundle extras = getIntent().getExtras();
            // When the screen is launched without extras, every link and matchday value stays
            // null.
            if (extras == null)
            {
                LinkFixture= null;
                LinkTable= null;
                LinkTeam= null;
                CurrentMatchday = null;
                NumberOfMatchday = null;
                LeagueName = null;
            }
            else
            {
                LinkFixture= extras.getString("LinkFixture");
                LinkTable= extras.getString("LinkTable");
                LinkTeam= extras.getString("LinkTeam");
                // The key is the plural "CurrentMatchdays", the same key used when saving state
                // and when passing the value on.
                CurrentMatchday = extras.getString("CurrentMatchdays");
                NumberOfMatchday = extras.getString("NumberOfMatchday");
                LeagueName = extras.getString("LeagueName");
            }
        }
        else
        {
            // Read with getSerializable though written with putString; a String is Serializable,
            // so the cast gives back the saved text.
            LinkFixture= (String) savedInstanceState.getSerializable("LinkFixture");
            LinkTable= (String) savedInstanceState.getSerializable("LinkTable");
            LinkTeam= (String) savedInstanceState.getSerializable("LinkTeam");
            CurrentMatchday = (String) savedInstanceState.getSerializable("CurrentMatchdays");
            NumberOfMatchday = (String) savedInstanceState.getSerializable("NumberOfMatchday");
            LeagueName = (String) savedInstanceState.getSerializable("LeagueName");
        }
        // Runs on every creation, including a recreation, since only the links are saved and not
        // the team list itself.
        getTeam();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The swipe spinner stays for five seconds, then is hidden and the reload starts
                // behind getTeam's own blocking dialog.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        refreshLayout.setRefreshing(false);
                        getTeam();
                    }
                }, 5000L);
            }
        });

        list_Team.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes TeamModelData directly. This only works while the adapter
                // is built on that same list, which a refresh replaces only once its teams arrive.
                LinkPlayer = TeamModelData.get(position).getPlayerlink();
                // Only these two links differ per team; every other extra is a value this screen
                // itself received.
                LinkPrivateFixture = TeamModelData.get(position).getPrivateFixtureLink();
                Intent i = new Intent(c, PlayerActivity.class);
                i.putExtra("LinkFixture", LinkFixture);
                i.putExtra("LinkTeam", LinkTeam);
                i.putExtra("LinkTable", LinkTable);
                i.putExtra("CurrentMatchdays", CurrentMatchday);
                i.putExtra("NumberOfMatchday", NumberOfMatchday);
                i.putExtra("LinkPlayer", LinkPlayer);
                i.putExtra("LinkPrivateFixture", LinkPrivateFixture);
                i.putExtra("LeagueName", LeagueName);
                Log.d("Test put1 : ", LinkFixture + "\n" + LinkTable + "\n" + LinkTeam + "\n" +
                        CurrentMatchday + "\n" + NumberOfMatchday + "\n" + LinkPlayer + "\n" +
                        LinkPrivateFixture + "\n" + LeagueName);
                // finish only schedules the close, so startActivity still runs, and back from
                // PlayerActivity will not come back to this screen.
                finish();
                startActivity(i);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Written under the keys onCreate reads back when the screen is recreated.
        super.onSaveInstanceState(outState);
        outState.putString("LinkFixture", LinkFixture);
        outState.putString("LinkTable", LinkTable);
        outState.putString("LinkTeam", LinkTeam);
        outState.putString("CurrentMatchdays", CurrentMatchday);
        outState.putString("NumberOfMatchday", NumberOfMatchday);
        // LinkPlayer and LinkPrivateFixture are not saved because each tap sets them anew.
        outState.putString("LeagueName", LeagueName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.topbar, menu);
        // Returning true makes the inflated top bar menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean retValue;
        switch (item.getItemId())
        {
            // The info item is handled here; every other item falls through to the superclass.
            case R.id.info:
                getInfo();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    private void getInfo()
    {
        // A new dialog is built on each tap; the field only points at the latest one.
        InfoDialog = new Dialog(this);
        InfoDialog.setContentView(R.layout.infoapp);
        InfoDialog.setTitle("Info");
        InfoDialog.show();
    }

    /**
     * A "teams" answer starts a fresh empty list so a reload does not append to old rows. The
     * progress dialog blocks input until either callback dismisses it.
     */
    private void getTeam()
    {
        // initialize the progress dialog and show it
        progressDialog = new ProgressDialog(c);
        progressDialog.setMessage("Loading");
        // Not cancelable, so the user can neither close it nor touch the list while the request
        // runs.
        progressDialog.setCancelable(false);
        progressDialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // add headers to AsyncHttpClient object
        client.addHeader("X-Auth-Token", "YOUR_API_TOKEN");
        Log.i("Link Team : ", LinkTeam);

        // The request runs in the background, and the callbacks come back on the main thread that
        // created the handler, so they can update the list view directly.
        client.get(LinkTeam, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                // Decoded with the platform default charset, which on Android is UTF-8.
                String Json = new String(responseBody);
                Log.i("respose : ", Json);

                JSONObject objTeam, objDetailTeam, objteam, objlink;
                JSONArray arrTeams;

                try
                {
                    objTeam = new JSONObject(Json);

                    // A response without a "teams" array shows a message and leaves the list
                    // as it was. The progress dialog is still dismissed below.
                    if (objTeam.has("teams"))
                    {
                        // Example: an entry
                        // {"name":"X","crestUrl":"u","_links":{"players":{"href":"p"}}} yields a
                        // TeamModel with name X, emblem u and player link p, and no fixture link.
                        arrTeams = objTeam.getJSONArray("teams");
                        // The new adapter is built on this new list, so the adapter that was
                        // showing before keeps its own list until the new one is set.
                        TeamModelData = new ArrayList<TeamModel>();
                        for (int i= 0 ; i<arrTeams.length(); i++)
                        {
                            objDetailTeam = arrTeams.getJSONObject(i);
                            final TeamModel team_Model = new TeamModel();

                            // Each field is copied only when present; a missing one leaves that
                            // TeamModel field unset.
                            if (objDetailTeam.has("_links"))
                            {
                                objlink = objDetailTeam.getJSONObject("_links");
                                if (objlink.has("players"))
                                {
                                    objteam = objlink.getJSONObject("players");
                                    if (objteam.has("href"))
                                    {
                                        team_Model.setPlayerlink(objteam.getString("href"));
                                        Log.d("Link Player: ", objteam.getString("href"));
                                    }
                                }
                                if (objlink.has("fixtures"))
                                {
                                    objteam = objlink.getJSONObject("fixtures");
                                    if (objteam.has("href"))
                                    {
                                        team_Model.setPrivateFixtureLink(objteam.getString("href"));
                                        Log.d("2. ", objteam.getString("href"));
                                    }
                                }
                            }

                            if (objDetailTeam.has("name"))
                            {
                                team_Model.setTeamname(objDetailTeam.getString("name"));
                            }

                            if (objDetailTeam.has("crestUrl"))
                            {
                                team_Model.setTeamemblem(objDetailTeam.getString("crestUrl"));
                            }

                            Log.i(i + " arrteam : ", arrTeams.get(i).toString());
                            Log.d("12 :", team_Model.toString());
                            TeamModelData.add(team_Model);
                            // The adapter is set again on the same list after each team is added,
                            // so once the loop ends it covers every parsed team.
                            teamAdapter = new TeamAdapter(TeamModelData, c);
                            list_Team.setAdapter(teamAdapter);
                        }
                    }
                    else
                    {
                        pesan(c, "Can't Get Team Data");
                    }

                }
                catch (Exception e)
                {
                    pesan(c, "Can't Get Team Data");
                    Log.i("Exception: ", e.getMessage());
                    e.printStackTrace();
                }
                // Reached after both the normal path and the exception path.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // Network errors and non-success statuses end up here, and the current list is
                // kept.
                progressDialog.dismiss();
                showerror("Cannot connect to server");
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        // Back starts MenuActivity with the league values; finish and then super.onBackPressed
        // close this screen.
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
