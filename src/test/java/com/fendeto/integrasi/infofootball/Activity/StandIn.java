package com.fendeto.integrasi.infofootball.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import stubs.DataService;

/** The data service stand-in for the tests, and a wait for the app's requests to it. */
class StandIn {
    static final String HOST = "http://api.football-data.org/v1/";
    static HttpServer server;

    static synchronized void start() throws Exception {
        if (server == null) {
            server = DataService.start(DataService.DATA);
        }
    }

    static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    /** The text of one view in each of the list's rows. */
    static List<String> column(ListView list, int id) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            cells.add(text(list, i, id).toString());
        }
        return cells;
    }

    /** The text of one view in one of the list's rows. */
    static CharSequence text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText();
    }

    /** The message of the dialog shown last. */
    static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** What the user's pull on the screen's list starts. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Pulls the list with the stand-in stopped, and waits until done. */
    static void refreshWhileStopped(SwipeRefreshLayout layout, BooleanSupplier done) throws Exception {
        stop();
        try {
            pullToRefresh(layout);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            await(done);
        } finally {
            start();
        }
    }

    /** Runs the main looper until the answers have arrived and done is true. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("No answer in time");
            }
            Thread.sleep(20);
        }
    }
}
