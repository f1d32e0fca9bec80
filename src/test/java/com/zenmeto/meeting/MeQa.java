package com.zenmeto.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

/** Test support for the Q&A, me, settings, messages, search and push screens. */
public final class MeQa {
    private MeQa() {
    }

    /** Logs in through the real login screen (password 123456) and waits for the stored user. */
    public static void login(String mobile) throws Exception {
        JobsWallet.login(mobile);
    }

    /** Waits until the list holds n items (with its header) and lays them out. */
    public static RecyclerView rows(View list, int n) throws Exception {
        RecyclerView rv = (RecyclerView) list;
        TestBackend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    public static View row(RecyclerView rv, int i, int id) {
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    public static String text(RecyclerView rv, int i, int id) {
        return ((TextView) row(rv, i, id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity started next, waiting for it. */
    public static Intent next() throws Exception {
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the stand-in server holds now at the path (a plain GET). */
    public static String server(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("meeting.server") + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
