package com.zenmeto.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.views.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Test support for the shop screens: login, lists, started screens and what the stand-in stored. */
public final class Shop {
    private static int port;

    private Shop() {
    }

    /** Starts the stand-in with its seed and logs 13800000001 in through the real login screen. */
    public static void login() throws Exception {
        port = TestBackend.start().port();
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.act_login_two_phone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.act_login_two_pwd)).setText("123456");
        a.findViewById(R.id.act_login_two_login).performClick();
        TestBackend.waitFor(() -> "enterLogin".equals(SPHelper.get(RuntimeEnvironment.getApplication(), "loginStatus", "")));
        next(); // the main window
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
    }

    /** Opens the screen the app started last, checking its class. */
    public static <T extends Activity> T follow(Class<T> cls) throws Exception {
        Intent next = next();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    public static Intent next() throws Exception {
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the list holds n rows and lays them out. */
    public static RecyclerView rows(View list, int n) throws Exception {
        RecyclerView rv = (RecyclerView) list;
        TestBackend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        return rv;
    }

    public static View row(RecyclerView rv, int i, int id) {
        if (rv.findViewHolderForAdapterPosition(i) == null) { // a list on screen shows what fits: scroll to the row
            rv.scrollToPosition(i);
            idle();
        }
        View item = rv.findViewHolderForAdapterPosition(i).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    public static String text(RecyclerView rv, int i, int id) {
        return ((TextView) row(rv, i, id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in holds at a path now (its JSON data), read as the logged-in user. */
    public static String server(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SPHelper.get(RuntimeEnvironment.getApplication(), "token", ""));
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
