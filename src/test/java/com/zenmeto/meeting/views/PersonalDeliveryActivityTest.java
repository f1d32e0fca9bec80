package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalDeliveryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
    }

    @Test
    public void listsApplicationsAndInvitationsAndAgreesToOne() throws Exception {
        PersonalDeliveryActivity a = Robolectric.buildActivity(PersonalDeliveryActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_personal_delivery);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals("我的投递", tabs.getPageTitle(0));

        RecyclerView mine = JobsWallet.rows(tabs.getItem(0).getView().findViewById(R.id.rv_deliver), 2);
        assertEquals("Android开发工程师", JobsWallet.text(mine, 0, R.id.tv_user_name));
        assertEquals("已查看", JobsWallet.text(mine, 0, R.id.tv_status));
        assertEquals(View.GONE, JobsWallet.row(mine, 1, R.id.btn_function_left).getVisibility());

        RecyclerView invited = JobsWallet.rows(tabs.getItem(1).getView().findViewById(R.id.rv_deliver), 2);
        assertEquals("待查看", JobsWallet.text(invited, 0, R.id.tv_status));
        assertEquals("已同意", JobsWallet.text(invited, 1, R.id.tv_status));
        JobsWallet.row(invited, 0, R.id.btn_function_left).performClick();
        TestBackend.waitFor(() -> "邀约已同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", JobsSeeker.record("/personal/deliveries", "delivery_id", "2").get("status").getAsString());
        TestBackend.waitFor(() -> "已同意".equals(JobsWallet.text(JobsWallet.rows(invited, 2), 0, R.id.tv_status)));
    }
}
