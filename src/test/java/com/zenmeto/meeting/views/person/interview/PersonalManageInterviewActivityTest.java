/*
 * Tests the seeker's interview manager, a ViewPager whose fragments each list interviews in a
 * RecyclerView, along with the screens it leads to. tab switches the pager, lets the looper run
 * and returns that page's list once it shows the expected row count. The tests accept an interview
 * time and add a remark on the first tab, and they rebuild the screen as the system would. They
 * also rate a finished interview and follow the rating to the company's page and its comment list.
 */
package com.zenmeto.meeting.views.person.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.CommentListActivity;
import com.zenmeto.meeting.views.InterviewCommentActivity;
import com.zenmeto.meeting.views.company.CompanyDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalManageInterviewActivityTest {
    /**
     * Built again in setUp after login, so each test starts on a freshly loaded pager.
     */
    PersonalManageInterviewActivity a;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
        a = Robolectric.buildActivity(PersonalManageInterviewActivity.class).setup().get();
    }

    /**
     * The fragment is taken by index from the activity's own list, so i must match the pager
     * position, and the looper is idled so that the page's view exists before it is searched.
     */
    RecyclerView tab(int i, int rows) throws Exception {
        ((ViewPager) a.findViewById(R.id.vp_interview)).setCurrentItem(i);
        ShadowLooper.idleMainLooper();
        return JobsWallet.rows(a.getmFragments().get(i).getView().findViewById(R.id.rv_personal_manage), rows);
    }

    JsonObject interview(String id) throws Exception {
        return JobsSeeker.record("/personal/interviews", "interview_id", id);
    }

    /**
     * Searches depth-first for the first EditText under v, including v itself, and returns null
     * when there is none, which lets the loop go on to the next child.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // The ViewGroup check sits in the loop condition, so a view that is neither an EditText
        // nor a ViewGroup ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void agreesToATimeAndLeavesARemark() throws Exception {
        RecyclerView toConfirm = tab(0, 2);
        assertEquals("同意", JobsWallet.text(toConfirm, 0, R.id.btn_function_left));
        JobsWallet.row(toConfirm, 0, R.id.btn_function_left).performClick();
        TestBackend.waitFor(() -> "1".equals(interview("12").get("is_confirmed").getAsString()));
        // After the agreement, interview 12 leaves the to-confirm list, which now shows one row,
        // and the second tab is expected to show two rows.
        JobsWallet.rows(toConfirm, 1);
        tab(1, 2);

        // The remaining row is interview 11, and its right button opens the dialog tagged
        // "EditDialog".
        JobsWallet.row(toConfirm, 0, R.id.btn_function_right).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("EditDialog");
        // The dialog's text field is found by walking its window's view tree, so the test needs no
        // id for it.
        edit(dialog.getDialog().getWindow().getDecorView()).setText("希望改到下午");
        JobsWallet.press(a, "EditDialog", "right");
        TestBackend.waitFor(() -> "备注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("希望改到下午", interview("11").get("remark").getAsString());
        // The row is rebound with the remark, shown after the "备注信息：" prefix.
        TestBackend.waitFor(() -> JobsWallet.text(JobsWallet.rows(toConfirm, 1), 0, R.id.tv_remark).endsWith("备注信息：希望改到下午"));
    }

    @Test
    public void aRecreatedScreenListsItsTabsAgain() throws Exception {
        ActivityController<PersonalManageInterviewActivity> c = Robolectric.buildActivity(PersonalManageInterviewActivity.class).setup();
        // the system rebuilds the screen and its pages from their saved state, e.g. on rotation
        c.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation the pager's fragments are restored under the tag format
        // FragmentPagerAdapter uses, "android:switcher:" plus the pager id and position, so the
        // first page is found without tab and must show its two rows again.
        Fragment toConfirm = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_interview + ":0");
        JobsWallet.rows(toConfirm.getView().findViewById(R.id.rv_personal_manage), 2);
    }

    @Test
    public void ratesTheInterviewer() throws Exception {
        // The third tab holds finished interviews, where the first row still awaits a rating and
        // the second already has an offer.
        RecyclerView done = tab(2, 2);
        assertEquals("去评价", JobsWallet.text(done, 0, R.id.tv_comment));
        assertEquals("已发offer", JobsWallet.text(done, 1, R.id.tv_other_info));
        JobsWallet.row(done, 0, R.id.tv_comment).performClick();
        Intent rate = JobsWallet.next();
        assertEquals(InterviewCommentActivity.class.getName(), rate.getComponent().getClassName());
        InterviewCommentActivity c = Robolectric.buildActivity(InterviewCommentActivity.class, rate).setup().get();
        // the bound clicks are debounced until the main looper runs again
        for (int star : new int[] {R.id.iv_normal_star4, R.id.iv_normal_star8}) {
            c.findViewById(star).performClick();
            ShadowLooper.idleMainLooper();
        }
        ((EditText) c.findViewById(R.id.edt_comment_content)).setText("面试官很耐心");
        c.findViewById(R.id.btn_commit).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit closes the rating screen.
        assertTrue(c.isFinishing());
        JsonObject stored = interview("9");
        assertEquals("1", stored.get("is_p_evaluate").getAsString());
        assertEquals("4", stored.get("p_interviewer").getAsString());
        assertEquals("3", stored.get("p_env").getAsString());
        assertEquals("面试官很耐心", stored.get("p_evaluate").getAsString());

        // the rating shows on the page of the interview's company
        CompanyDetailActivity page = Robolectric.buildActivity(CompanyDetailActivity.class, new Intent().putExtra("message", "1")).setup().get();
        TextView count = page.findViewById(R.id.tv_position_number);
        // The company's count is expected to reach 3 once this comment is included, and it is
        // polled because the page loads asynchronously.
        TestBackend.waitFor(() -> "面试评价(3)".equals(count.getText().toString()));
        page.findViewById(R.id.iv_more).performClick();
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, JobsWallet.next()).setup().get();
        RecyclerView comments = list.findViewById(R.id.rv_comment_list);
        TestBackend.waitFor(() -> comments.getAdapter() != null);
        // In the full list of three comments, the new one is expected in the second row.
        assertEquals("面试官很耐心", JobsWallet.text(JobsWallet.rows(comments, 3), 1, R.id.tv_comment));
    }
}
