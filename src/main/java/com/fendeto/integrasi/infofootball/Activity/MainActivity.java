/*
 * Lists football competitions and opens a chosen one. onCreate asks for runtime permissions on
 * newer devices, wires swipe-to-refresh and loads the list once through getleague. getleague
 * requests the url from BaseApp, parses a top-level JSON array into LeagueModel entries, trims
 * season text from captions and skips some league codes. Tapping a row sends that league's links
 * and matchday counts to MenuActivity as extras. Back must be pressed twice within two seconds to
 * exit.
 */
package com.fendeto.integrasi.infofootball.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fendeto.integrasi.infofootball.Adapter.LeagueAdapter;
import com.fendeto.integrasi.infofootball.Helper.BaseApp;
import com.fendeto.integrasi.infofootball.Model.LeagueModel;
import com.fendeto.integrasi.infofootball.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseApp {
    LeagueAdapter leagueAdapter;
    ProgressDialog progressDialog;
    ListView list_league;
    ArrayList<LeagueModel> LeagueModelData;
    SwipeRefreshLayout refreshLayout;
    /**
     * Request code passed with the permission request.
     */
    int PERMISSION_ALL = 1;
    /**
     * All three permissions are checked together; if any is missing, all of them are requested
     * again.
     */
    String[] PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    Dialog InfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runtime permission requests exist only from API 23; older versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(c, PERMISSIONS)) {
                // The request is asynchronous, so getleague below runs without waiting for the
                // user's answer.
                ActivityCompat.requestPermissions(this, PERMISSIONS,PERMISSION_ALL);

        }
        }
        list_league = (ListView) findViewById(R.id.lvliga);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshMain);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 5000 ms the indicator is hidden and the whole league list is fetched
                // again.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                /** Pemanggilan setRefreshing(false)
                                 *   digunakan untuk menandakan refresh
                                 *   telah selesai
                                 * */
                                refreshLayout.setRefreshing(false);

                                try {
                                    getleague();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        },
                        /** Waktu lama Proses Swipe Progress */
                        5000);
            }
        });
        try {
            getleague();
            } catch (JSONException e) {
            e.printStackTrace();
            }
        // Positions index LeagueModelData directly because the adapter is built from that same
        // list, and filtered-out leagues never enter it.
        list_league.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick (AdapterView <?> parent, View view, int position, long id)
            {
                String LinkMFixture = LeagueModelData.get(position).getLinkFixture();
                String LinkMTeam = LeagueModelData.get(position).getLinkTeam();
                String LinkMTable = LeagueModelData.get(position).getLinkLeagueTable();
                String CurrentMatchday = LeagueModelData.get(position).getCurrentMatchday();
                String NumberOfMatchday = LeagueModelData.get(position).getNumberOfMatchdays();
                String LeagueName = LeagueModelData.get(position).getCaption();
                Intent intent = new Intent(c, MenuActivity.class);
                intent.putExtra("LinkFixture", LinkMFixture);
                intent.putExtra("LinkTeam", LinkMTeam);
                intent.putExtra("LinkTable", LinkMTable);
                // The key "CurrentMatchdays", with the trailing "s", is the one FixtureActivity
                // reads.
                intent.putExtra("CurrentMatchdays", CurrentMatchday);
                intent.putExtra("NumberOfMatchday", NumberOfMatchday);
                intent.putExtra("LeagueName", LeagueName);
                startActivity(intent);
            }
        });
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.topbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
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
         * Returns false at the first permission not granted and true only when all are granted.
         * Below API 23, or with a null context or array, it returns true without checking.
         */
        public static boolean hasPermissions(Context context, String... permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }

                }
            }
            return true;

        }

    /**
     * Declares JSONException, so both callers wrap it in try/catch even though parsing errors are
     * caught inside.
     */
    private void getleague() throws JSONException {
        progressDialog = new ProgressDialog(c);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.addHeader("X-Auth-Token", "YOUR_API_TOKEN");
        // The request goes to the url field from BaseApp with the token header only.
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String object = new String(responseBody);

                try {

                    // The response must be a top-level JSON array; an object or malformed body
                    // throws, the catch below handles it, and the list stays as it was.
                    JSONArray master = new JSONArray(object);
                    LeagueModelData = new ArrayList<>();
                    for (int i = 0; i < master.length(); i++) {
                        LeagueModel league_Model = new LeagueModel();
                        JSONObject objliga = master.getJSONObject(i);
                        if (objliga.has("id")) {
                            league_Model.setIdLeague(objliga.getString("id"));
                            Log.d("4. ", objliga.getString("id"));
                        }
                        // "_links" holds nested objects, each with an "href"; each one that is
                        // present sets the matching link on the model.
                        if (objliga.has("_links")) {
                            JSONObject objlink = objliga.getJSONObject("_links");
                            if (objlink.has("teams")) {
                                JSONObject objteam = objlink.getJSONObject("teams");
                                if (objteam.has("href")) {
                                    league_Model.setLinkTeam(objteam.getString("href"));
                                    Log.d("1. ", objteam.getString("href"));
                                }
                            }
                            if (objlink.has("fixtures")) {
                                JSONObject objteam = objlink.getJSONObject("fixtures");
                                if (objteam.has("href")) {
                                    league_Model.setLinkFixture(objteam.getString("href"));
                                    Log.d("2. ", objteam.getString("href"));
                                }}
                            if (objlink.has("leagueTable")) {
                                JSONObject objteam = objlink.getJSONObject("leagueTable");
                                if (objteam.has("href")) {
                                    league_Model.setLinkLeagueTable(objteam.getString("href"));
                                    Log.d("3. ", objteam.getString("href"));
                                }}
                            }
                            if (objliga.has("caption")) {
                                String namaliga = objliga.getString("caption");
                                // The "2017/18" check must come first. Otherwise the "2017" branch
                                // would leave "/18" behind. Example: "Premier League 2017/18"
                                // becomes "Premier League " with its trailing space kept, because
                                // replaceAll does not trim.
                                if (namaliga.toLowerCase().contains("2017/18")) {
                                    String result = namaliga.replaceAll("2017/18", "");
                                    league_Model.setCaption(result);
                                } else if (namaliga.toLowerCase().contains("2017")) {
                                    String result = namaliga.replaceAll("2017", "");
                                    league_Model.setCaption(result);
                                } else {
                                    league_Model.setCaption(namaliga);
                                }
                                Log.d("5. ", namaliga);
                            }
                            if (objliga.has("league")) {
                                String kode = objliga.getString("league");
                                league_Model.setLeague(kode);
                                Log.d("6. ", kode);
                            }
                            if (objliga.has("year")) {
                                league_Model.setYear(objliga.getString("year"));
                                Log.d("7. ", objliga.getString("year"));
                            }
                            if (objliga.has("currentMatchday")) {
                                // Matchday counts are kept as strings; FixtureActivity parses them
                                // later.
                                league_Model.setCurrentMatchday(objliga.getString("currentMatchday"));
                                Log.d("8. ", objliga.getString("currentMatchday"));
                            }
                            if (objliga.has("numberOfMatchdays")) {
                                league_Model.setNumberOfMatchdays(objliga.getString("numberOfMatchdays"));
                                Log.d("9. ", objliga.getString("numberOfMatchdays"));
                            }
                            if (objliga.has("numberOfTeams")) {
                                league_Model.setNumberOfTeams(objliga.getString("numberOfTeams"));
                                Log.d("10. ", objliga.getString("numberOfTeams"));
                            }
                            if (objliga.has("numberOfGames")) {
                                league_Model.setNumberOfGames(objliga.getString("numberOfGames"));
                                Log.d("11. ", objliga.getString("numberOfGames"));
                            }
                            // Keeps only leagues whose code contains neither "dfb" nor "aal",
                            // ignoring case. Unlike the fields above, "league" is read without a
                            // has-check, so an entry without it throws and ends the loop; leagues
                            // added before it stay listed.
                            if (!objliga.getString("league").toLowerCase().contains("DFB".toLowerCase()) && !objliga.getString("league").toLowerCase().contains("AAL".toLowerCase())) {
                                Log.d("12 :", league_Model.toString());
                                LeagueModelData.add(league_Model);
                                // The adapter is rebuilt after each kept league, so the final one
                                // shows the whole filtered list.
                                leagueAdapter = new LeagueAdapter(LeagueModelData, c);
                                list_league.setAdapter(leagueAdapter);
                            }
                        }
                        Log.d("13 : ", LeagueModelData.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Closes the dialog after both normal parsing and a caught JSON error.
                    progressDialog.dismiss();

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the existing list stays, and the dialog closes before the message is
                // shown.
                progressDialog.dismiss();
                showerror("Cannot connect to server");
            }
        });
        }

    /**
     * True only during the 2000 ms after a first back press.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // A second press inside the window ends the process; System.exit never returns
            // normally, so super.onBackPressed is not reached.
            System.exit(0);
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            pesan(c, "Please click BACK again to exit");

            // After 2000 ms the flag resets, so a later press asks again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
