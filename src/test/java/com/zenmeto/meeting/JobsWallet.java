package com.zenmeto.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.views.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test support for the jobs (company side) and wallet screens. */
public final class JobsWallet {
    private JobsWallet() {
    }

    /** Logs in through the real login screen (password 123456) and waits for the stored user. */
    public static void login(String mobile) throws Exception {
        SPHelper.remove(RuntimeEnvironment.getApplication(), "usermodel"); // so a second login waits for its own user
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.act_login_two_phone)).setText(mobile);
        ((EditText) a.findViewById(R.id.act_login_two_pwd)).setText("123456");
        a.findViewById(R.id.act_login_two_login).performClick();
        TestBackend.waitFor(() -> SPHelper.readObj(RuntimeEnvironment.getApplication(), "usermodel") != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Waits until the list holds n rows and lays them out. */
    public static RecyclerView rows(View list, int n) throws Exception {
        RecyclerView rv = (RecyclerView) list;
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == n);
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

    /** Presses the positive button of the last alert dialog (pickers, confirmations). */
    public static void ok() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the button tagged "left"/"right" of the ButtonDialog shown with the fragment tag. */
    public static void press(FragmentActivity a, String fragmentTag, String button) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        d.getDialog().getWindow().getDecorView().findViewWithTag(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of a DialogPlus shown over the activity. */
    public static View dialogView(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getWindow().getDecorView().findViewById(id);
    }

    /** A private field of a screen (state the screen does not show). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    public static Intent next() throws Exception {
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
