/*
 * Checks the company's delivery box with the company account logged in. The first test refuses one
 * delivery and invites another at the pickers' preset time. It then reads the stored interview
 * time back from the backend and checks that both the company's and the seeker's interview lists
 * show it, and that tapping a row opens the candidate's resume. The second test recreates the box
 * the way the system does on a configuration change and checks that only one list fragment is
 * hosted and that it still loads its three rows.
 */
package com.zenmeto.meeting.views.job;

import static com.zenmeto.meeting.JobsWallet.ok;
import static com.zenmeto.meeting.JobsWallet.row;
import static com.zenmeto.meeting.JobsWallet.rows;
import static com.zenmeto.meeting.JobsWallet.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.company.CompanyManageInterviewActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeViewActivity;
import com.zenmeto.meeting.views.person.interview.PersonalManageInterviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveryBoxTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000002");
    }

    @Test
    public void deliveriesAreRefusedOrInvitedAtATime() throws Exception {
        TouDiActivity a = Robolectric.buildActivity(TouDiActivity.class).setup().get();
        // Three deliveries are expected, the first unviewed and the second viewed.
        RecyclerView rv = rows(a.findViewById(R.id.rv_deliver), 3);
        assertEquals("待查看", text(rv, 0, R.id.tv_other_info));
        assertEquals("已查看", text(rv, 1, R.id.tv_other_info));
        // The third row's option panel is hidden, so only the first two rows are acted on below.
        assertEquals(View.GONE, row(rv, 2, R.id.cl_delivery_option).getVisibility());

        row(rv, 0, R.id.btn_refuse).performClick();
        // rows is re-read inside the lambda so each poll sees the rebound first row.
        TestBackend.waitFor(() -> "已拒绝".equals(text(rows(rv, 3), 0, R.id.tv_other_info)));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Confirms the picker dialogs twice without changing them, so the stored time is not known
        // in advance and is read back from the backend below.
        row(rv, 1, R.id.btn_select_time).performClick();
        ok();
        ok();
        TestBackend.waitFor(() -> "已邀约".equals(text(rows(rv, 3), 1, R.id.tv_other_info)));
        // the invitation is one interview that both sides list with the time the company set
        String time = "面试时间：" + OtherUtils.stampToDate(JobsSeeker.stored("/personal/interviews").get(0).getAsJsonObject().get("interview_time").getAsString());
        // The company's first interview page must show that stored time on its first of two rows.
        CompanyManageInterviewActivity company = Robolectric.buildActivity(CompanyManageInterviewActivity.class).setup().get();
        TestBackend.waitFor(() -> company.getmFragments().get(0).getView() != null);
        assertEquals(time, text(rows(company.getmFragments().get(0).getView().findViewById(R.id.rv_deliver), 2), 0, R.id.tv_remark));
        JobsWallet.login("13800000001");
        // The seeker's first list, holding three rows, must show the same time on its first row.
        PersonalManageInterviewActivity seeker = Robolectric.buildActivity(PersonalManageInterviewActivity.class).setup().get();
        TestBackend.waitFor(() -> seeker.getmFragments().get(0).getView() != null);
        assertEquals(time, text(rows(seeker.getmFragments().get(0).getView().findViewById(R.id.rv_personal_manage), 3), 0, R.id.tv_remark));

        // Tapping the second row's body opens that candidate's resume with id 1, captured rather
        // than launched.
        row(rv, 1, R.id.ll_click).performClick();
        Intent resume = JobsWallet.next();
        assertEquals(MyResumeViewActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("1", resume.getStringExtra("resume_view_id"));
    }

    @Test
    public void aRecreatedBoxListsItsDeliveriesOnce() throws Exception {
        // The controller is kept, not just the activity, so the same activity can be recreated.
        ActivityController<TouDiActivity> c = Robolectric.buildActivity(TouDiActivity.class).setup();
        // the system rebuilds the screen and its list from their saved state, e.g. on rotation
        c.recreate();
        // Lets the restored fragments finish their queued main-thread work before they are
        // counted.
        ShadowLooper.idleMainLooper();
        // The FragmentManager restores fragments on recreate, so a screen that also added a fresh
        // list fragment would count two here.
        int lists = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            lists += f.getId() == R.id.toudi_content ? 1 : 0;
        }
        assertEquals(1, lists);
        // The single list must still load its three deliveries.
        rows(c.get().findViewById(R.id.rv_deliver), 3);
    }
}
