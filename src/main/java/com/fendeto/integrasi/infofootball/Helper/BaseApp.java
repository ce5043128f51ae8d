/*
 * Base activity for other screens to extend. Its onCreate stores the activity in the static c and
 * builds the shared AQuery from it. The network helper then reads that static c, so it works only
 * after some BaseApp subclass has run onCreate; the dialog helpers show on the activity they are
 * called on. It also offers a short toast helper and a timestamp string.
 */
package com.fendeto.integrasi.infofootball.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseApp extends AppCompatActivity {
    /**
     * Each BaseApp onCreate overwrites this, so all instances share the most recently created
     * activity.
     */
    public static Context c;
    public  static AQuery aQuery;
    public String url = "http://api.football-data.org/v1/competitions/?season=2017";

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this;
        aQuery = new AQuery(c);
    }

    public static void pesan(Context c, String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
    public void showerror(String notif){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(notif)
                .setCancelable(true);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    public void showerror2(String title, String notif){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(notif)
                .setCancelable(true)
                .setTitle(title);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    public static String tglJamSql(){
        // A new formatter is made on each call. It uses the device's default time zone, a 24-hour
        // clock and zero-padded fields.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return  dateFormat.format(date);
    }
    protected boolean isNetworkConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // Any non-null active network entry counts as connected, whatever its current state.
            if (mNetworkInfo != null) {
                isConnected = true;
            }
        } catch (NullPointerException e) {
            // no context yet: treat as not connected
        }
        return isConnected;
    }
}
