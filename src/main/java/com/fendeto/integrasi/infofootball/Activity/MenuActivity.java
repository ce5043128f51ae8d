/*
 * Shows a league's menu screen with three buttons that open the fixture, team and standing
 * screens, and removes the standing button when the league name contains "Champions League". Six
 * strings arrive from the intent extras on a fresh launch, or from the saved state after
 * recreation: three links, the current matchday, the number of matchdays and the league name.
 * onSaveInstanceState writes them back under the same keys. Each button copies all six into a new
 * intent, finishes this screen and starts the next one, so every target screen gets the full set
 * and can rebuild this menu later.
 */
package com.fendeto.integrasi.infofootball.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.fendeto.integrasi.infofootball.Helper.BaseApp;
import com.fendeto.integrasi.infofootball.R;

public class MenuActivity extends BaseApp {
    Button btnfixture, btntable, btnteam;
    /**
     * Shared league context passed unchanged between screens. The key used for CurrentMatchday is
     * "CurrentMatchdays", and it must stay identical in every screen that reads or writes it.
     */
    String LinkFixture, LinkTable, LinkTeam, CurrentMatchday, NumberOfMatchday, LeagueName;
    Dialog InfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        btnfixture = (Button) findViewById(R.id.btnMenuFixture);
        btntable = (Button) findViewById(R.id.btnMenuLeagueTable);
        btnteam = (Button) findViewById(R.id.btnMenuTeams);
        // A null bundle means a fresh launch, so values come from the intent. Otherwise the saved
        // state is used and the intent is ignored. With no extras at all, every field stays null.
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
            // These values were stored with putString. Reading them with getSerializable and
            // casting to String works because String is Serializable.
            LinkFixture = (String) savedInstanceState.getSerializable("LinkFixture");
            LinkTable = (String) savedInstanceState.getSerializable("LinkTable");
            LinkTeam = (String) savedInstanceState.getSerializable("LinkTeam");
            CurrentMatchday = (String) savedInstanceState.getSerializable("CurrentMatchdays");
            NumberOfMatchday = (String) savedInstanceState.getSerializable("NumberOfMatchday");
            LeagueName = (String) savedInstanceState.getSerializable("LeagueName");
        }
        // Case-insensitive substring check. For a name such as "UEFA Champions League", the
        // lowercased text contains "champions league", so the standing button is set to GONE and
        // takes no space in the layout.
        if (LeagueName.toLowerCase().contains("Champions League".toLowerCase())) {
            btntable.setVisibility(View.GONE);
        }

        // All three listeners send the same six extras under identical keys. Renaming a key here
        // means changing the reader in the target screen too.
        btnfixture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(c, FixtureActivity.class);
                i.putExtra("LinkFixture", LinkFixture);
                i.putExtra("LinkTeam", LinkTeam);
                i.putExtra("LinkTable", LinkTable);
                i.putExtra("CurrentMatchdays", CurrentMatchday);
                i.putExtra("NumberOfMatchday", NumberOfMatchday);
                i.putExtra("LeagueName", LeagueName);
                Log.d("Test put1 : ", LinkFixture + "\n" + LinkTable + "\n" + LinkTeam + "\n" + CurrentMatchday + "\n" + NumberOfMatchday + "\n" + LeagueName);
                // Finishing takes the menu off the back stack. TableActivity's back handler starts
                // a fresh menu with these same extras instead of returning to this instance.
                finish();
                startActivity(i);
            }
        });
        btnteam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(c, TeamActivity.class);
                i.putExtra("LinkFixture", LinkFixture);
                i.putExtra("LinkTeam", LinkTeam);
                i.putExtra("LinkTable", LinkTable);
                i.putExtra("CurrentMatchdays", CurrentMatchday);
                i.putExtra("NumberOfMatchday", NumberOfMatchday);
                i.putExtra("LeagueName", LeagueName);
                finish();
                startActivity(i);
            }
        });
        btntable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(c, TableActivity.class);
                i.putExtra("LinkFixture", LinkFixture);
                i.putExtra("LinkTeam", LinkTeam);
                i.putExtra("LinkTable", LinkTable);
                i.putExtra("CurrentMatchdays", CurrentMatchday);
                i.putExtra("NumberOfMatchday", NumberOfMatchday);
                i.putExtra("LeagueName", LeagueName);
                finish();
                startActivity(i);
            }
        });
        // Set last, after LeagueName has been resolved from either source.
        getSupportActionBar().setTitle(LeagueName);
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

    /**
     * Only the info item is handled here, and it returns true to consume the event. Any other item
     * returns whatever the superclass decides.
     */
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

    /**
     * Each tap builds a new dialog with the infoapp layout and replaces the previous reference in
     * InfoDialog.
     */
    private void getInfo() {
        InfoDialog = new Dialog(this);
        InfoDialog.setContentView(R.layout.infoapp);
        InfoDialog.setTitle("Info");
        InfoDialog.show();
    }
}
