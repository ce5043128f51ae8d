/*
 * Shows one league's fixtures for a chosen matchday. onCreate takes three API links, the current
 * and total matchday counts and the league name, either from the launching intent's extras or from
 * a recreated state bundle. It then calls setSpinner, which lists every matchday and preselects
 * the current one. The spinner's selection listener calls getFixture, which requests that
 * matchday's fixtures, parses the "fixtures" array into FixtureModel rows and shows them in the
 * list. Swipe-to-refresh rebuilds the spinner after a delay, which fetches again. Back navigation
 * relaunches MenuActivity with the same six values.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fendeto.integrasi.infofootball.Adapter.FixtureAdapter;
import com.fendeto.integrasi.infofootball.Helper.BaseApp;
import com.fendeto.integrasi.infofootball.Model.FixtureModel;
import com.fendeto.integrasi.infofootball.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FixtureActivity extends BaseApp {
    Spinner spinnerMatchday;
    /**
     * These six values are passed through unchanged between activities under fixed extra keys;
     * CurrentMatchday and NumberOfMatchday must hold decimal integers because setSpinner parses
     * them.
     */
    String LinkFixture, LinkTable, LinkTeam, CurrentMatchday, NumberOfMatchday, LeagueName;
    /**
     * Matchday numbers 1..NumberOfMatchday, replaced on every setSpinner call.
     */
    ArrayList<Integer>spinnerValue;
    ListView list_Fixture;
    /**
     * Rows of the current request; getFixture replaces this list at the start of each call.
     */
    ArrayList<FixtureModel> FixtureModelData;
    ProgressDialog progressDialog;
    FixtureAdapter fixtureAdapter;
    Dialog InfoDialog;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixture);
        list_Fixture= (ListView)findViewById(R.id.list_Fixture);
        spinnerMatchday=(Spinner)findViewById(R.id.spinnerFixture);
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.refreshFixture);

        getSupportActionBar().setTitle("Fixture");

        // A null bundle means a fresh launch, so values come from the intent; otherwise they are
        // read back from the saved state under the same keys.
        if (savedInstanceState==null)
        {
            Bundle extras = getIntent().getExtras();
            // With no extras every value stays null, and setSpinner then has no numbers to parse,
            // so this activity needs these extras to be supplied.
            if (extras==null)
            {
                LinkFixture = null;
                LinkTable = null;
                LinkTeam = null;
                CurrentMatchday = null;
                NumberOfMatchday = null;
                LeagueName = null;
            }
            else
            {
                LinkFixture = extras.getString("LinkFixture");
                LinkTable = extras.getString("LinkTable");
                LinkTeam= extras.getString("LinkTeam");
                // The key ends in "s" ("CurrentMatchdays"), matching what MainActivity and this
                // class's onBackPressed write.
                CurrentMatchday = extras.getString("CurrentMatchdays");
                NumberOfMatchday = extras.getString("NumberOfMatchday");
                LeagueName = extras.getString("LeagueName");
            }

        }
        else
        {
            LinkFixture = (String) savedInstanceState.getSerializable("LinkFixture");
            LinkTable = (String) savedInstanceState.getSerializable("LinkTable");
            LinkTeam = (String) savedInstanceState.getSerializable("LinkTeam");
            CurrentMatchday = (String) savedInstanceState.getSerializable("CurrentMatchdays");
            NumberOfMatchday = (String) savedInstanceState.getSerializable("NumberOfMatchday");
            LeagueName = (String) savedInstanceState.getSerializable("LeagueName");
        }

        // Building the spinner also starts the first fetch, because the spinner reports its
        // initial selection to the listener set in setSpinner.
        setSpinner();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs 5000 ms later on the main thread: it hides the indicator, then re-runs
                // setSpinner, which reselects the current matchday and so reloads its fixtures.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                /** Pemanggilan setRefreshing(false)
                                 *   digunakan untuk menandakan refresh
                                 *   telah selesai
                                 * */
                                refreshLayout.setRefreshing(false);

                                setSpinner();
                            }
                        },
                        /** Waktu lama Proses Swipe Progress */
                        5000);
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
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.topbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // The info item opens the dialog and consumes the event; every other item goes to the
        // superclass.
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
        // A new dialog is built on each tap and replaces the previous reference.
        InfoDialog = new Dialog(this);

        InfoDialog.setContentView(R.layout.infoapp);
        InfoDialog.setTitle("Info");
        InfoDialog.show();
    }

    private void setSpinner() {
        // Worked example: CurrentMatchday "12" and NumberOfMatchday "38" give spinner values 1..38
        // and selection position 11, which shows 12.
        int CurrentMatch = Integer.parseInt(CurrentMatchday);
        int TotalMatch = Integer.parseInt(NumberOfMatchday);
        spinnerValue = new ArrayList<Integer>();
        for (int i = 0;i < TotalMatch;i++)
        {
            spinnerValue.add(i+1);
        }
        ArrayAdapter<Integer> spinnerAdapter = new ArrayAdapter<Integer>(this,
                android.R.layout.simple_spinner_item,spinnerValue);
       // Specify the layout to use when the list of choices appears
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
        spinnerMatchday.setAdapter(spinnerAdapter);
        // Matchdays are 1-based, spinner positions 0-based
        spinnerMatchday.setSelection(Math.max(CurrentMatch - 1, 0));
        spinnerMatchday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
               // Converts the 0-based position back to a matchday: position 11 requests
               // LinkFixture + "?matchday=12". Because "?" is appended directly, LinkFixture must
               // not already carry a query string.
               int match = position+1;
                String urlfixture = LinkFixture+"?matchday="+match;
                getFixture(urlfixture);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    /**
     * Each call starts a fresh list so rows from another matchday never accumulate, and shows a
     * non-cancelable dialog that only the response callbacks dismiss.
     */
    private void getFixture(String URL) {
        FixtureModelData = new ArrayList<>();
        progressDialog = new ProgressDialog(c);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // Both headers are sent with every fixture request.
        asyncHttpClient.addHeader("X-Auth-Token", "YOUR_API_TOKEN");
        asyncHttpClient.addHeader("X-Response-Control", "minified");
        Log.i("URL: ", URL);
        asyncHttpClient.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before JSON parsing.
                String object = new String(responseBody);
                try {
                    JSONObject objFixture = new JSONObject(object);
                    // If "fixtures" is absent or empty, no adapter is set, so the list view keeps
                    // whatever rows it showed before.
                    if (objFixture.has("fixtures")) {
                        JSONArray arrFixture = objFixture.getJSONArray("fixtures");
                        for (int i = 0; i < arrFixture.length(); i++) {
                            JSONObject objDetailFixture = arrFixture.getJSONObject(i);
                            Log.i("arrFixture: ", objDetailFixture.toString());
                            FixtureModel fixtureModel = new FixtureModel();
                            // Every field is optional; a missing key leaves that FixtureModel
                            // field unset.
                            if (objDetailFixture.has("date")) {
                                fixtureModel.setDate(objDetailFixture.getString("date"));
                                Log.i("date: ", objDetailFixture.getString("date"));
                            }
                            if (objDetailFixture.has("homeTeamName")) {
                                fixtureModel.setHomeTeamName(objDetailFixture.getString("homeTeamName"));
                                Log.i("homeTeamName: ", objDetailFixture.getString("homeTeamName"));
                            }
                            if (objDetailFixture.has("awayTeamName")) {
                                fixtureModel.setAwayTeamName(objDetailFixture.getString("awayTeamName"));
                                Log.i("awayTeamName: ", objDetailFixture.getString("awayTeamName"));
                            }
                            if (objDetailFixture.has("status")) {
                                fixtureModel.setStatus(objDetailFixture.getString("status"));
                                Log.i("status: ", objDetailFixture.getString("status"));
                            }
                            if (objDetailFixture.has("result")) {
                                JSONObject objresult = objDetailFixture.getJSONObject("result");
                                if (objresult.has("goalsHomeTeam")) {
                                    // A JSON null comes back from getString as the text "null", so
                                    // both checks send unplayed or empty scores to "0". For
                                    // example, {"goalsHomeTeam":null} stores "0".
                                    if (!objresult.getString("goalsHomeTeam").isEmpty() && !objresult.getString("goalsHomeTeam").equalsIgnoreCase("null")) {
                                        fixtureModel.setGoalsHomeTeam(objresult.getString("goalsHomeTeam"));
                                    } else {
                                        fixtureModel.setGoalsHomeTeam("0");
                                    }
                                    Log.i("goalsHomeTeam: ", objresult.getString("goalsHomeTeam"));
                                }
                                if (objresult.has("goalsAwayTeam")) {
                                    if (!objresult.getString("goalsAwayTeam").isEmpty() && !objresult.getString("goalsAwayTeam").equalsIgnoreCase("null")) {
                                        fixtureModel.setGoalsAwayTeam(objresult.getString("goalsAwayTeam"));
                                    } else {
                                        fixtureModel.setGoalsAwayTeam("0");
                                    }
                                    Log.i("goalsAwayTeam: ", objresult.getString("goalsAwayTeam"));
                                }
                            }
                            Log.i("Detail: ", fixtureModel.toString());
                            FixtureModelData.add(fixtureModel);
                            // The adapter is rebuilt and reattached after every row, so the final
                            // adapter holds all parsed rows.
                            fixtureAdapter = new FixtureAdapter(FixtureModelData, c);
                            list_Fixture.setAdapter(fixtureAdapter);
                        }
                        Log.i("Fixture: ", arrFixture.toString());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                    // Runs after both normal parsing and a caught exception, so the blocking
                    // dialog always closes on success.
                    progressDialog.dismiss();

            }
        @Override
        public void onFailure (int statusCode, Header[]headers,byte[] responseBody,
        Throwable error){
            // Network or HTTP failure leaves the list as it was and reports through showerror
            // before closing the dialog.
            showerror("Cannot connect to server");
            progressDialog.dismiss();
        }
    });
    }

    /**
     * Starts MenuActivity with the same six values under the keys onCreate reads, so the menu can
     * be rebuilt for this league, then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(c,MenuActivity.class);
        intent.putExtra("LinkFixture", LinkFixture);
        intent.putExtra("LinkTeam", LinkTeam);
        intent.putExtra("LinkTable", LinkTable);
        intent.putExtra("CurrentMatchdays", CurrentMatchday);
        intent.putExtra("NumberOfMatchday", NumberOfMatchday);
        intent.putExtra("LeagueName", LeagueName);
        finish();
        startActivity(intent);
        super.onBackPressed();
    }
}
