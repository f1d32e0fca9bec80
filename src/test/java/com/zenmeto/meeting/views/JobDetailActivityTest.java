/*
 * Robolectric tests for the job detail screen and the company and rating screens it leads to.
 * setUp starts TestBackend and logs in through JobsWallet. open builds JobDetailActivity for a
 * position id passed as the "message" extra and waits until the job name is filled, which shows
 * the detail reply has been applied. Each test then clicks through the screens and checks the
 * views, the intents taken with JobsWallet.next, and the records the server stored, read through
 * JobsSeeker.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.google.gson.JsonObject;
import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.company.CompanyDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
    }

    /**
     * Without the wait, a caller would read empty fields, because setup returns before the
     * backend's answer arrives.
     */
    JobDetailActivity open(String positionId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("message", positionId);
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class, i).setup().get();
        TextView name = a.findViewById(R.id.jobs_detail_name);
        TestBackend.waitFor(() -> name.getText().length() > 0);
        return a;
    }

    @Test
    public void collectThenApplyReachTheServer() throws Exception {
        JobDetailActivity a = open("3");
        assertEquals("Android开发工程师", ((TextView) a.findViewById(R.id.jobs_detail_name)).getText().toString());
        assertEquals("知行科技有限公司", ((TextView) a.findViewById(R.id.jobs_company_title)).getText().toString());

        // right_icon collects the job. The label only changes after the server confirms, and a
        // collection record for position 3 must then exist.
        a.findViewById(R.id.right_icon).performClick();
        TextView label = a.findViewById(R.id.right_text);
        TestBackend.waitFor(() -> "已收藏".equals(label.getText().toString()));
        assertNotNull(JobsSeeker.record("/recruit/collection", "position_id", "3"));

        // Applying finishes the screen at once, before the server answers, so isFinishing is
        // asserted first. The toast and the stored delivery record are waited for afterwards.
        a.findViewById(R.id.jobs_detail_submit).performClick();
        assertTrue(a.isFinishing());
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject applied = JobsSeeker.stored("/personal/deliveries").get(0).getAsJsonObject();
        assertEquals("3", applied.get("position_id").getAsString());
        assertEquals("1", applied.get("resume_id").getAsString());
    }

    @Test
    public void unverifiedUserIsToldToVerifyFirst() throws Exception {
        // The role is overwritten after login, so the apply button only shows the verify toast and
        // the screen stays open.
        SPHelper.put(RuntimeEnvironment.getApplication(), "role", "1");
        JobDetailActivity a = open("2");
        a.findViewById(R.id.jobs_detail_submit).performClick();
        assertEquals("请先认证", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void companyPageShowsTheCompanyAndItsRatings() throws Exception {
        JobDetailActivity a = open("3");
        // show1 should start CompanyDetailActivity, and the company name there is filled after its
        // own server reply.
        a.findViewById(R.id.show1).performClick();
        Intent company = JobsWallet.next();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        CompanyDetailActivity c = Robolectric.buildActivity(CompanyDetailActivity.class, company).setup().get();
        TextView title = c.findViewById(R.id.tv_company_name);
        TestBackend.waitFor(() -> "知行科技有限公司".equals(title.getText().toString()));
        assertEquals("面试评价(2)", ((TextView) c.findViewById(R.id.tv_position_number)).getText().toString());

        // iv_more opens the full rating list, marked by "seeInterviewee" in the "message" extra.
        c.findViewById(R.id.iv_more).performClick();
        Intent ratings = JobsWallet.next();
        assertEquals("seeInterviewee", ratings.getStringExtra("message"));
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, ratings).setup().get();
        RecyclerView comments = list.findViewById(R.id.rv_comment_list);
        TestBackend.waitFor(() -> comments.getAdapter() != null);
        RecyclerView rv = JobsWallet.rows(comments, 2);
        assertEquals("公司环境", JobsWallet.text(rv, 0, R.id.tv_tite2));
        assertEquals("面试官很专业", JobsWallet.text(rv, 0, R.id.tv_comment));
    }

    @Test
    public void aRatingLightsAsManyStarsAsItsScore() throws Exception {
        // Builds by hand the extras the company page sends, for company id 1.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("message", "seeInterviewee").putExtra("id", "1");
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, i).setup().get();
        RecyclerView comments = list.findViewById(R.id.rv_comment_list);
        TestBackend.waitFor(() -> comments.getAdapter() != null);
        RecyclerView rv = JobsWallet.rows(comments, 2);
        // Stars 1 to 5 show the first score and stars 6 to 10 the second. An environment score of
        // 4 lights stars 6 to 9, so star 9 is visible and star 10 is invisible.
        assertEquals("面试官很专业", JobsWallet.text(rv, 0, R.id.tv_comment)); // interviewer 5, environment 4
        assertEquals(View.VISIBLE, JobsWallet.row(rv, 0, R.id.iv_select_star5).getVisibility());
        assertEquals(View.VISIBLE, JobsWallet.row(rv, 0, R.id.iv_select_star9).getVisibility());
        assertEquals(View.INVISIBLE, JobsWallet.row(rv, 0, R.id.iv_select_star10).getVisibility());
    }

    @Test
    public void aCompanyPageClosedBeforeItsReplyStaysClosed() throws Exception {
        // The first instance is destroyed right after create, with its request still open. A
        // second instance must still load and show the company once the replies arrive.
        Intent company = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("message", "1");
        Robolectric.buildActivity(CompanyDetailActivity.class, company).create().destroy();
        CompanyDetailActivity again = Robolectric.buildActivity(CompanyDetailActivity.class, company).setup().get();
        TestBackend.waitFor(() -> "知行科技有限公司".equals(((TextView) again.findViewById(R.id.tv_company_name)).getText().toString()));
    }
}
