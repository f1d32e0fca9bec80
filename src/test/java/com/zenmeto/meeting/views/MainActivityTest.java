/*
 * Robolectric tests for the main window: its bottom tabs, the publish menu, the home entry row and
 * the daily sign-in. main logs in through LoginActivity and builds MainActivity from the intent
 * the login starts, so the window sees the session the login set up. shown idles the main looper
 * so that pending fragment transactions run, then returns the single visible fragment in
 * main_content. Tests click views, read started intents via StartTest.next, and wait on
 * TestBackend wherever a view depends on a server reply.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.anewshop.NewShopFragment;
import com.zenmeto.meeting.fragment.HomeFragment;
import com.zenmeto.meeting.fragment.LiveListFragment;
import com.zenmeto.meeting.fragment.job.JobFragment;
import com.zenmeto.meeting.fragment.personal.PersonalCenterFragment;
import com.zenmeto.meeting.views.order.CollageOrderActivity;
import com.zenmeto.meeting.views.shop.ShopCollectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    MainActivity main(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.act_login_two_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.act_login_two_pwd)).setText("123456");
        login.findViewById(R.id.act_login_two_login).performClick();
        return Robolectric.buildActivity(MainActivity.class, StartTest.next(app)).setup().get();
    }

    static Fragment shown(MainActivity m) {
        // Fragment transactions are committed asynchronously, so a tab just clicked would not yet
        // show without running the looper first.
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_content && !f.isHidden()) {
                // A second visible fragment in main_content fails the test here.
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsShowTheirPagesAndLiveLeadsBackHome() throws Exception {
        MainActivity m = main("13800000001");
        HomeFragment home = (HomeFragment) shown(m);
        ViewPager pager = home.getView().findViewById(R.id.home_viewpager);
        TestBackend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount()); // 最新 + the two video categories
        TextView unread = m.findViewById(R.id.main_unread);
        // The unread badge is filled in from a server reply, so the test waits for it to read 3.
        TestBackend.waitFor(() -> "3".equals(unread.getText().toString()));

        // Tabs and fragment classes are paired by index. Live comes last, so that its
        // ll_left_image click can be checked to return to the very same home fragment instance.
        int[] tabs = {R.id.button_job, R.id.button_shop, R.id.button_me, R.id.button_live};
        Class<?>[] pages = {JobFragment.class, NewShopFragment.class, PersonalCenterFragment.class, LiveListFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            m.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], shown(m).getClass());
        }
        shown(m).getView().findViewById(R.id.ll_left_image).performClick();
        assertTrue(shown(m) == home);
    }

    @Test
    public void aRecreatedWindowKeepsOneCopyOfEachPage() throws Exception {
        main("13800000001");
        // A second window is built from a plain intent, and the me tab is shown before recreate,
        // so the test recreates a window whose visible page is not home.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        c.get().findViewById(R.id.button_me).performClick();
        shown(c.get());
        // the system rebuilds the window and its pages from their saved state, e.g. on rotation
        c.recreate();
        // After recreation home is shown again, and main_content must hold exactly five fragments,
        // one per bottom page. Restored copies added to freshly created ones would raise that
        // count.
        assertEquals(HomeFragment.class, shown(c.get()).getClass());
        int pages = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            pages += f.getId() == R.id.main_content ? 1 : 0;
        }
        assertEquals(5, pages);
    }

    @Test
    public void publishOffersLiveToPersonalRole() throws Exception {
        MainActivity m = main("13800000001");
        // The publish menu's views are looked up through the window's decor view rather than
        // through the activity's layout.
        m.findViewById(R.id.button_publish).performClick();
        View decor = m.getWindow().getDecorView();
        // The personal role, user 1, gets the live entry and no video entry. The test below checks
        // the reverse for user 2.
        assertEquals(View.GONE, decor.findViewById(R.id.publish_video).getVisibility());
        decor.findViewById(R.id.publish_alive).performClick();
        assertEquals(PrepareLiveActivity.class.getName(), StartTest.next(app).getComponent().getClassName());
    }

    @Test
    public void publishOffersVideoToOtherRoles() throws Exception {
        MainActivity m = main("13800000002");
        m.findViewById(R.id.button_publish).performClick();
        View decor = m.getWindow().getDecorView();
        assertEquals(View.GONE, decor.findViewById(R.id.publish_alive).getVisibility());
        decor.findViewById(R.id.publish_video).performClick();
        assertEquals(VideoRecordActivity.class.getName(), StartTest.next(app).getComponent().getClassName());
    }

    @Test
    public void publishOffersATextPostToEveryRole() throws Exception {
        MainActivity m = main("13800000001");
        m.findViewById(R.id.button_publish).performClick();
        TextView text = m.getWindow().getDecorView().findViewById(R.id.publish_text);
        assertEquals("发布动态", text.getText().toString());
        text.performClick();
        assertEquals(PublishingTextActivity.class.getName(), StartTest.next(app).getComponent().getClassName());
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        // The entry row must have exactly twelve children, each a TextView. Labels and screens are
        // paired by index.
        ViewGroup row = shown(main("13800000001")).getView().findViewById(R.id.home_entries);
        String[] labels = {"搜索", "资讯", "问答", "病历", "排行", "收藏", "关注", "粉丝", "找人", "订单", "商品收藏", "拼团"};
        Class<?>[] screens = {TotalSearchActivity.class, InformationActivity.class, QuestionActivity.class, IllActivity.class,
                RankActivity.class, MyCollectActivity.class, AttentionActivity.class, FansActivity.class, SearchActivity.class,
                OrderManagerActivity.class, ShopCollectActivity.class, CollageOrderActivity.class};
        assertEquals(labels.length, row.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) row.getChildAt(i)).getText().toString());
            row.getChildAt(i).performClick();
            Intent started = StartTest.next(app);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(null, started.getExtras()); // none of them reads an extra (OrderManager's tab defaults to 0)
        }
    }

    @Test
    public void signFromHome() throws Exception {
        MainActivity m = main("13800000001");
        // The sign dialog only appears after the server answers, so the test waits until sign_sign
        // exists before reading it.
        shown(m).getView().findViewById(R.id.home_sign).performClick();
        View decor = m.getWindow().getDecorView();
        TestBackend.waitFor(() -> decor.findViewById(R.id.sign_sign) != null);
        TextView sign = decor.findViewById(R.id.sign_sign);
        assertEquals("我要签到", sign.getText().toString());
        sign.performClick();
        TestBackend.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        shown(m).getView().findViewById(R.id.home_sign).performClick(); // signed once a day
        TestBackend.waitFor(() -> decor.findViewById(R.id.sign_sign) != null && "今日已签到".equals(((TextView) decor.findViewById(R.id.sign_sign)).getText().toString()));
    }
}
