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
import com.zenmeto.meeting.sw_sdk.openlive.ui.StartLiveActivity;
import com.zenmeto.meeting.views.MainActivity;
import com.zenmeto.meeting.views.PrepareLiveActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
            login(mobile);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in through the login screen; the server keeps its data. */
    public static void login(String mobile) throws Exception {
        JobsWallet.login(mobile);
    }

    /** The publish button of the main window offers a live broadcast to a personal user. */
    public static PrepareLiveActivity prepare() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_publish).performClick();
        ShadowLooper.idleMainLooper();
        main.getWindow().getDecorView().findViewById(R.id.publish_alive).performClick();
        return Robolectric.buildActivity(PrepareLiveActivity.class, next(PrepareLiveActivity.class)).setup().get();
    }

    public static void chooseFirstType(PrepareLiveActivity a) throws Exception {
        a.findViewById(R.id.select_type).performClick();
        TestBackend.waitFor(() -> a.findViewById(R.id.type_recycler) != null);
        rows(a.findViewById(R.id.type_recycler), 3).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    public static void startLive(PrepareLiveActivity a) {
        // A second tap within one second is dropped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        a.findViewById(R.id.act_pre_start_live).performClick();
    }

    /** 张三 opens 周末闲聊 under 摄影 and is on air in his own room. */
    public static StartLiveActivity broadcast() throws Exception {
        start("13800000001");
        PrepareLiveActivity p = prepare();
        ((EditText) p.findViewById(R.id.act_pre_edit_title)).setText("周末闲聊");
        chooseFirstType(p);
        startLive(p);
        StartLiveActivity a = Robolectric.buildActivity(StartLiveActivity.class, next(StartLiveActivity.class)).setup().get();
        TestBackend.waitFor(() -> a.findViewById(R.id.live_loading).getVisibility() == View.GONE);
        return a;
    }

    /** Enters the room of the given row of the live tab's first category. */
    public static StartLiveActivity enter(int rooms, int row) throws Exception {
        rooms(liveTab(), 0, rooms).findViewHolderForAdapterPosition(row).itemView.performClick();
        return Robolectric.buildActivity(StartLiveActivity.class, next(StartLiveActivity.class)).setup().get();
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

    /** The next started screen of the class (others started meanwhile are passed over). */
    public static Intent next(Class<?> cls) throws Exception {
        Intent[] found = new Intent[1];
        TestBackend.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            found[0] = i != null && i.getComponent().getClassName().equals(cls.getName()) ? i : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    public static Intent next() throws Exception {
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
