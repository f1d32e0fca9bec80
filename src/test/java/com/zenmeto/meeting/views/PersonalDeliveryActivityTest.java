/*
 * Covers the job delivery screens against the test backend, logged in as 13800000001 in setUp.
 * PersonalDeliveryActivity pages two fragments through a FragmentPagerAdapter: page 0 lists the
 * user's applications and page 1 the invitations, each in an rv_deliver list. The tests agree to
 * an invitation and check the server record. They apply for a job and find it in the user's list
 * and, after switching to 13800000002, in TouDiActivity's box. One test closes the screen right
 * after agreeing and checks that a new screen still shows the agreement.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.job.TouDiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalDeliveryActivityTest {

    @Before
    public void setUp() throws Exception {
        // The backend restarts from its default seed before login, so each test begins on the same
        // data.
        TestBackend.start();
        JobsWallet.login("13800000001");
    }

    @Test
    public void listsApplicationsAndInvitationsAndAgreesToOne() throws Exception {
        PersonalDeliveryActivity a = Robolectric.buildActivity(PersonalDeliveryActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_personal_delivery);
        // Fragments are reached through getItem and their views read directly, so getItem must
        // return the attached fragments; one without a view would fail here.
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals("我的投递", tabs.getPageTitle(0));

        RecyclerView mine = JobsWallet.rows(tabs.getItem(0).getView().findViewById(R.id.rv_deliver), 2);
        assertEquals("Android开发工程师", JobsWallet.text(mine, 0, R.id.tv_user_name));
        assertEquals("已查看", JobsWallet.text(mine, 0, R.id.tv_status));
        // The second application shows no left button.
        assertEquals(View.GONE, JobsWallet.row(mine, 1, R.id.btn_function_left).getVisibility());

        RecyclerView invited = JobsWallet.rows(tabs.getItem(1).getView().findViewById(R.id.rv_deliver), 2);
        assertEquals("待查看", JobsWallet.text(invited, 0, R.id.tv_status));
        assertEquals("已同意", JobsWallet.text(invited, 1, R.id.tv_status));
        // Agreeing to the first invitation must show the toast and set the server record for
        // delivery 2 to status "2".
        JobsWallet.row(invited, 0, R.id.btn_function_left).performClick();
        TestBackend.waitFor(() -> "邀约已同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", JobsSeeker.record("/personal/deliveries", "delivery_id", "2").get("status").getAsString());
        // The list then reloads to two rows with the first shown as agreed.
        TestBackend.waitFor(() -> "已同意".equals(JobsWallet.text(JobsWallet.rows(invited, 2), 0, R.id.tv_status)));
    }

    @Test
    public void anApplicationShowsToTheSeekerAndInTheCompanysBox() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("message", "2");
        JobDetailActivity job = Robolectric.buildActivity(JobDetailActivity.class, i).setup().get();
        // The job name must load before applying, so submit acts on a loaded job.
        TestBackend.waitFor(() -> ((TextView) job.findViewById(R.id.jobs_detail_name)).getText().length() > 0);
        job.findViewById(R.id.jobs_detail_submit).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        PersonalDeliveryActivity a = Robolectric.buildActivity(PersonalDeliveryActivity.class).setup().get();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_personal_delivery)).getAdapter();
        // After applying, the user's list holds three rows with the new job first.
        assertEquals("UI设计师", JobsWallet.text(JobsWallet.rows(tabs.getItem(0).getView().findViewById(R.id.rv_deliver), 3), 0, R.id.tv_user_name));

        // Logging in as 13800000002 opens the box as that account; it must hold four rows, the
        // newest one awaiting view.
        JobsWallet.login("13800000002");
        TouDiActivity box = Robolectric.buildActivity(TouDiActivity.class).setup().get();
        RecyclerView rv = JobsWallet.rows(box.findViewById(R.id.rv_deliver), 4);
        assertEquals("张三", JobsWallet.text(rv, 0, R.id.tv_user_name));
        assertEquals("待查看", JobsWallet.text(rv, 0, R.id.tv_other_info));
    }

    @Test
    public void anAnswerArrivingAfterTheBoxIsClosedIsDropped() throws Exception {
        ActivityController<PersonalDeliveryActivity> c = Robolectric.buildActivity(PersonalDeliveryActivity.class).setup();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) c.get().findViewById(R.id.vp_personal_delivery)).getAdapter();
        // Agree is clicked on the first invitation, and the screen is destroyed before the answer
        // is awaited.
        JobsWallet.row(JobsWallet.rows(tabs.getItem(1).getView().findViewById(R.id.rv_deliver), 2), 0, R.id.btn_function_left).performClick(); // 同意
        c.pause().stop().destroy();
        PersonalDeliveryActivity again = Robolectric.buildActivity(PersonalDeliveryActivity.class).setup().get();
        FragmentPagerAdapter shown = (FragmentPagerAdapter) ((ViewPager) again.findViewById(R.id.vp_personal_delivery)).getAdapter();
        RecyclerView invited = JobsWallet.rows(shown.getItem(1).getView().findViewById(R.id.rv_deliver), 2);
        // A new screen must still show the invitation as agreed, so the agreement reached the
        // server without the first screen.
        TestBackend.waitFor(() -> "已同意".equals(JobsWallet.text(JobsWallet.rows(invited, 2), 0, R.id.tv_status)));
    }
}
