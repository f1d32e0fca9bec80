/*
 * Adds PersonalCenterFragment to a bare activity the way a tab host does, signed in as a personal,
 * company or merchant user. It checks the header text, the rows each role gets, the screens those
 * rows and header icons open, role switching, and the share dialog. open logs in, adds the
 * fragment hidden, shows it, and returns the list once it has the expected row count.
 * assertRowsOpen taps rows in order and reads each started intent.
 */
package com.zenmeto.meeting.fragment.personal;

import static com.zenmeto.meeting.MeQa.rows;
import static com.zenmeto.meeting.MeQa.server;
import static com.zenmeto.meeting.MeQa.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.MeQa;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.ChooseJueSeActivity;
import com.zenmeto.meeting.views.MessageListActivity;
import com.zenmeto.meeting.views.MyWalletNewActivity;
import com.zenmeto.meeting.views.PersonalActivity;
import com.zenmeto.meeting.views.PersonalDeliveryActivity;
import com.zenmeto.meeting.views.PhotographPlaceActivity;
import com.zenmeto.meeting.views.SettingActivity;
import com.zenmeto.meeting.views.company.CompanyManageInterviewActivity;
import com.zenmeto.meeting.views.job.CollectJobActivity;
import com.zenmeto.meeting.views.job.CollectTalentActivity;
import com.zenmeto.meeting.views.job.TouDiActivity;
import com.zenmeto.meeting.views.job.work.IntroduceCompanyActivity;
import com.zenmeto.meeting.views.job.work.PositionManagerActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeListActivity;
import com.zenmeto.meeting.views.person.interview.PersonalManageInterviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {
    /**
     * The hosting activity; its shadow queues the intents started by row and icon taps.
     */
    FragmentActivity host;
    PersonalCenterFragment me;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // a click debounced at the end of an earlier test is re-enabled by a post that never ran
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The me tab as a tab host shows it: added hidden, then shown. */
    RecyclerView open(String mobile, int rows) throws Exception {
        MeQa.login(mobile);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        me = new PersonalCenterFragment();
        // Adding hidden and then showing in a second commit sends the fragment through
        // onHiddenChanged, as in the app, and not only through its first creation.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).hide(me).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(me).commitNow();
        return rows(me.getView().findViewById(R.id.rv_personal_center), rows);
    }

    /** Taps each row and returns the screens they open, by title. */
    void assertRowsOpen(RecyclerView rv, Object... titleAndScreen) throws Exception {
        // Arguments come in pairs of title then activity class, so the row index is i / 2; for
        // example, i = 4 checks row 2 against the class at index 5.
        for (int i = 0; i < titleAndScreen.length; i += 2) {
            rows(rv, i / 2 + 1); // laid out again: the person info reply redraws the rows
            assertEquals(titleAndScreen[i], text(rv, i / 2, R.id.tv_title));
            rv.findViewHolderForAdapterPosition(i / 2).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // screen its own tap started.
            Intent started = shadowOf(host).getNextStartedActivity();
            // The row title is the assertion message, so a failure names the row.
            assertEquals((String) titleAndScreen[i], ((Class<?>) titleAndScreen[i + 1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void showsThePersonalUserAndOpensTheirRows() throws Exception {
        RecyclerView rv = open("13800000001", 9);
        View view = me.getView();
        // The header's job line arrives with the person info reply, so it is awaited before the
        // name is read.
        TestBackend.waitFor(() -> "Android开发求职 · 3-5年".equals(((TextView) view.findViewById(R.id.tv_job)).getText().toString()));
        assertEquals("张三", ((TextView) view.findViewById(R.id.tv_nickname_male)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_nickname_male).getVisibility());
        assertRowsOpen(rv, "我的简历", MyResumeListActivity.class, "投递岗位", PersonalDeliveryActivity.class,
                "面试管理", PersonalManageInterviewActivity.class, "岗位收藏", CollectJobActivity.class,
                "我的钱包", MyWalletNewActivity.class, "网点拍摄预约", PhotographPlaceActivity.class,
                "实名认证", ChooseJueSeActivity.class);
        // Row 8, the ninth, opens SettingActivity and is checked apart from the pairs above; row 7
        // is share, tested separately.
        assertEquals("系统设置", text(rows(rv, 9), 8, R.id.tv_title));
        rv.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        int[] icons = {R.id.frag_per_message, R.id.frag_per_setting, R.id.iv_personal_info}; // as the binding wires them
        Class<?>[] screens = {MessageListActivity.class, SettingActivity.class, PersonalActivity.class};
        for (int i = 0; i < icons.length; i++) {
            view.findViewById(icons[i]).performClick();
            ShadowLooper.idleMainLooper(); // the binding's click debounce
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded as on a device
    public void theRowsShowTheirIcons() throws Exception {
        RecyclerView rv = open("13800000001", 9);
        // The drawable is non-null only once Glide has decoded the picture, which is why this test
        // runs in native graphics mode.
        TestBackend.waitFor(() -> ((ImageView) MeQa.row(rv, 0, R.id.iv_img)).getDrawable() != null); // loaded by Glide
    }

    @Test
    public void showsTheCompanyRows() throws Exception {
        // A company user has ten rows, against nine for the personal user; the name is read from
        // tv_nickname_female.
        RecyclerView rv = open("13800000002", 10);
        View view = me.getView(); // the company user's own name and intro
        TestBackend.waitFor(() -> "招聘经理，欢迎投递".equals(((TextView) view.findViewById(R.id.tv_job)).getText().toString()));
        assertEquals("李四", ((TextView) view.findViewById(R.id.tv_nickname_female)).getText().toString());
        assertRowsOpen(rv, "岗位管理", PositionManagerActivity.class, "公司介绍", IntroduceCompanyActivity.class,
                "人才收藏", CollectTalentActivity.class, "投递箱", TouDiActivity.class,
                "面试管理", CompanyManageInterviewActivity.class);
    }

    @Test
    public void aCertifiedUserSwitchesRole() throws Exception {
        open("13800000001", 9);
        me.getView().findViewById(R.id.btn_switch_role).performClick();
        // The switch is confirmed only when the server's reply brings the toast.
        TestBackend.waitFor(() -> "切换成功".equals(ShadowToast.getTextOfLatestToast()));
        rows(me.getView().findViewById(R.id.rv_personal_center), 10); // now the company rows
        // The saved role becomes 5 both locally in SPHelper and on the server's user record.
        assertEquals("5", SPHelper.get(RuntimeEnvironment.getApplication(), "role", ""));
        assertTrue(server("/users?uid=1").contains("\"role\":5"));
    }

    @Test
    public void anUncertifiedRoleIsNotSwitched() throws Exception {
        open("13800000003", 5); // a merchant has only the common rows
        me.getView().findViewById(R.id.btn_switch_role).performClick();
        // The refusal toast is read without waiting, and the saved role stays 3.
        assertEquals("您还没有认证", ShadowToast.getTextOfLatestToast());
        assertEquals("3", SPHelper.get(RuntimeEnvironment.getApplication(), "role", ""));
    }

    @Test
    public void shareReportsThatItWasNotDone() throws Exception {
        open("13800000001", 9);
        // The dialog is reopened for each target, and the toast is reset so a toast left from the
        // previous pass cannot satisfy the check.
        for (String target : new String[] {"微信好友", "QQ好友"}) {
            ShadowToast.reset();
            RecyclerView rv = rows(me.getView().findViewById(R.id.rv_personal_center), 9);
            assertEquals("分享", text(rv, 7, R.id.tv_title));
            rv.findViewHolderForAdapterPosition(7).itemView.performClick();
            // The dialog's content root holds its layout. Its second child, under the title, is
            // the grid of share targets, matched by each cell's text.
            ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup grid = (ViewGroup) root.getChildAt(1); // under the title
            View cell = null;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (target.equals(((TextView) grid.getChildAt(i)).getText().toString())) {
                    cell = grid.getChildAt(i);
                }
            }
            cell.performClick();
            ShadowLooper.idleMainLooper();
            // Each target is expected to report 分享失败 once the main looper has run.
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
