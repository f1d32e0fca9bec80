package com.zenmeto.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cydador.mylibrary.utils.SPHelper;
import com.tencent.imsdk.IMStore;
import com.zenmeto.meeting.fragment.LiveListFragment;
import com.zenmeto.meeting.views.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the live screens: log in, wait for list rows, read them. */
public final class LiveSupport {
    private LiveSupport() {
    }

    /** Starts the backend and a fresh IM; logs in through the login screen when mobile is given. */
    public static void start(String mobile) throws Exception {
        TestBackend.start();
        IMStore.reset();
        SPHelper.remove(RuntimeEnvironment.getApplication(), "PresentPosition");
        if (mobile != null) {
            Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.act_login_two_phone)).setText(mobile);
            ((EditText) a.findViewById(R.id.act_login_two_pwd)).setText("123456");
            a.findViewById(R.id.act_login_two_login).performClick();
            TestBackend.waitFor(() -> SPHelper.readObj(RuntimeEnvironment.getApplication(), "usermodel") != null);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The live tab (LiveListFragment): one page per category. */
    public static ViewPager liveTab() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveListFragment()).commitNow();
        return pager(a);
    }

    public static ViewPager pager(Activity a) throws Exception {
        TestBackend.waitFor(() -> a.findViewById(R.id.live_list_viewpager) != null
                && ((ViewPager) a.findViewById(R.id.live_list_viewpager)).getAdapter() != null);
        return a.findViewById(R.id.live_list_viewpager);
    }

    /** The rooms of the category's page, once n are shown. */
    public static RecyclerView rooms(ViewPager vp, int page, int n) throws Exception {
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, page);
        TestBackend.waitFor(() -> f.getView() != null);
        return rows(f.getView().findViewById(R.id.live_item_recycler), n);
    }

    /** Waits until the list holds n rows, then lays it out. */
    public static RecyclerView rows(View list, int n) throws Exception {
        return JobsWallet.rows(list, n);
    }

    public static View row(RecyclerView rv, int i, int id) {
        return JobsWallet.row(rv, i, id);
    }

    public static String text(RecyclerView rv, int i, int id) {
        return JobsWallet.text(rv, i, id);
    }

    public static Intent next() throws Exception {
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
