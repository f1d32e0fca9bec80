/*
 * Drives the company's interview-management screen under Robolectric against the test backend,
 * with the company account logged in before each test. Pages of the interview pager are reached
 * through page, which switches the pager, waits for that fragment's view and then for its list to
 * hold a given row count. The helper in digs pickers out of dialog windows. The tests walk an
 * interview through its stages: invited from a resume and given a time that the seeker's own list
 * also shows, entered as a video room and ended, then offered, refused and rated, and finally
 * refused entry when its seeded time is swapped.
 */
package com.zenmeto.meeting.views.company;

import static com.zenmeto.meeting.JobsWallet.ok;
import static com.zenmeto.meeting.JobsWallet.row;
import static com.zenmeto.meeting.JobsWallet.rows;
import static com.zenmeto.meeting.JobsWallet.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.chatroom.VideoChatViewActivity;
import com.zenmeto.meeting.views.InterviewCommentActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeViewActivity;
import com.zenmeto.meeting.views.person.interview.PersonalManageInterviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CompanyInterviewsTest {
    /**
     * Reassigned inside tests that invite or reseed, so later page calls read from a screen set up
     * after the data changed.
     */
    CompanyManageInterviewActivity a;

    @Before
    public void setUp() throws Exception {
        // Started before the login and before the activity is built, so both have a backend to
        // talk to.
        TestBackend.start();
        JobsWallet.login("13800000002");
        a = Robolectric.buildActivity(CompanyManageInterviewActivity.class).setup().get();
    }

    /** The list of the page (0 待确认, 1 待面试, 2 已面试, 3 已完成) once it holds n rows. */
    RecyclerView page(int i, int n) throws Exception {
        ((ViewPager) a.findViewById(R.id.vp_manage_interview)).setCurrentItem(i, false);
        // ViewPager creates page views lazily, so the fragment's view can still be null right
        // after setCurrentItem; the next line would fail without this wait.
        TestBackend.waitFor(() -> a.getmFragments().get(i).getView() != null);
        return rows(a.getmFragments().get(i).getView().findViewById(R.id.rv_deliver), n);
    }

    /** The first view of the class under v. */
    static <T extends View> T in(View v, Class<T> c) {
        // Depth-first search: the loop runs only while v is not itself a match and is a ViewGroup,
        // so a matching v skips straight to the return; children are tried in index order and the
        // first non-null result wins.
        for (int i = 0; !c.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = in(((ViewGroup) v).getChildAt(i), c);
            if (t != null) {
                return t;
            }
        }
        // Reached when v itself matches, is a leaf, or is a group with no match below; the last
        // two give null.
        return c.isInstance(v) ? c.cast(v) : null;
    }

    @Test
    public void interviewTimeIsSetForBothSides() throws Exception {
        // the company invites 张三 from his resume: a row with no time yet
        Intent cv = new Intent(RuntimeEnvironment.getApplication(), MyResumeViewActivity.class).putExtra("resume_view_id", "1");
        MyResumeViewActivity resume = Robolectric.buildActivity(MyResumeViewActivity.class, cv).setup().get();
        // Waits for the resume to load before tapping send, so the invitation is made from a
        // loaded resume.
        TestBackend.waitFor(() -> "张三".equals(((TextView) resume.findViewById(R.id.my_resume_name)).getText().toString()));
        resume.findViewById(R.id.tv_send).performClick();
        // Rebuilt after the invitation so the first page is loaded with the new row, expected at
        // index 0 of two.
        a = Robolectric.buildActivity(CompanyManageInterviewActivity.class).setup().get();
        RecyclerView rv = page(0, 2);
        assertEquals("张三", text(rv, 0, R.id.tv_user_name));
        assertEquals("未选择", text(rv, 0, R.id.tv_other_info));
        row(rv, 0, R.id.btn_function_third).performClick();
        // Idles the main looper so the dialog opened by the click is showing before its window is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // DatePicker months are zero-based, so month 3 comes out as 04 in the remark checked
        // below.
        in(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), DatePicker.class).updateDate(2030, 3, 2);
        ok();
        // Looked up only after the date is confirmed, because the lookup always takes the latest
        // dialog, which is now the time dialog.
        TimePicker clock = in(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), TimePicker.class);
        clock.setHour(9);
        clock.setMinute(0);
        ok();
        // rows sits inside the lambda so the list is re-read on every poll until the status flips
        // from 未选择 to 已选择.
        TestBackend.waitFor(() -> "已选择".equals(text(rows(rv, 2), 0, R.id.tv_other_info)));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("面试时间：2030-04-02 09:00", text(rv, 0, R.id.tv_remark));
        // Switches to the seeker account to check the seeker's own first list, which holds three
        // rows, shows the same time as the company side.
        JobsWallet.login("13800000001");
        PersonalManageInterviewActivity seeker = Robolectric.buildActivity(PersonalManageInterviewActivity.class).setup().get();
        TestBackend.waitFor(() -> seeker.getmFragments().get(0).getView() != null);
        assertEquals("面试时间：2030-04-02 09:00", text(rows(seeker.getmFragments().get(0).getView().findViewById(R.id.rv_personal_manage), 3), 0, R.id.tv_remark));
    }

    @Test
    public void videoInterviewStartsAndEnds() throws Exception {
        // Page 1's first row carries the room id that the click passes on as the message extra.
        RecyclerView rv = page(1, 2);
        row(rv, 0, R.id.btn_enter_interview).performClick();
        // Robolectric records started activities without launching them, so the chat is built by
        // hand from the captured intent.
        Intent chat = JobsWallet.next();
        assertEquals(VideoChatViewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("iv5", chat.getStringExtra("message"));
        VideoChatViewActivity v = Robolectric.buildActivity(VideoChatViewActivity.class, chat).setup().get();
        assertEquals("房间号：iv5", ((TextView) v.findViewById(R.id.tv_room)).getText().toString());
        // Ending the call finishes the interview: the wait below is for the end toast, then page 1
        // must drop to one row and page 2 grow to three with this candidate first.
        v.findViewById(R.id.btn_end_call).performClick();
        TestBackend.waitFor(() -> "面试结束".equals(ShadowToast.getTextOfLatestToast()));
        rows(rv, 1);
        assertEquals("赵六", text(page(2, 3), 0, R.id.tv_user_name));
    }

    @Test
    public void candidatesAreEmployedRefusedAndRated() throws Exception {
        // On page 2 the left button sends an offer and the right one refuses; the offered row
        // leaves the list while the refused one stays with a refused status.
        RecyclerView rv = page(2, 2);
        row(rv, 0, R.id.btn_function_left).performClick();
        TestBackend.waitFor(() -> "已发offer".equals(ShadowToast.getTextOfLatestToast()));
        rows(rv, 1);
        row(rv, 0, R.id.btn_function_right).performClick();
        TestBackend.waitFor(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        // The list keeps one row after the refusal, so the wait checks its status text rather than
        // a count.
        TestBackend.waitFor(() -> "已拒绝".equals(text(rows(rv, 1), 0, R.id.tv_other_info)));
        // The finished page then holds two rows.
        assertEquals(2, page(3, 2).getAdapter().getItemCount());

        // The comment link on the refused row opens the rating screen, again built from the
        // captured intent.
        row(rv, 0, R.id.tv_comment).performClick();
        Intent rate = JobsWallet.next();
        assertEquals(InterviewCommentActivity.class.getName(), rate.getComponent().getClassName());
        InterviewCommentActivity c = Robolectric.buildActivity(InterviewCommentActivity.class, rate).setup().get();
        c.findViewById(R.id.iv_normal_star3).performClick();
        // Lets the star click's queued main-thread work run before the rating is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        c.findViewById(R.id.btn_commit).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // initData is called by hand to reload page 2, so the comment link reflects the stored
        // rating.
        a.getmFragments().get(2).initData();
        TestBackend.waitFor(() -> "查看评价".equals(text(rows(rv, 1), 0, R.id.tv_comment)));
    }

    @Test
    public void interviewCannotStartBeforeItsTime() throws Exception {
        // Reads the backend seed file as UTF-8 so the backend can be restarted below with one
        // interview_time value swapped for another.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/standin/backend/seed.json")), StandardCharsets.UTF_8);
        TestBackend.start(seed.replace("\"interview_time\":\"1714543200\"", "\"interview_time\":\"4102444800\""));
        // Logs in again and rebuilds the screen against the restarted backend, since setUp's login
        // and screen belong to the first start.
        JobsWallet.login("13800000002");
        a = Robolectric.buildActivity(CompanyManageInterviewActivity.class).setup().get();
        row(page(1, 2), 0, R.id.btn_enter_interview).performClick();
        // Asserted right after the click with no wait, so the refusal toast is expected at once
        // instead of a chat intent.
        assertEquals("直播时间还未到达", ShadowToast.getTextOfLatestToast());
    }
}
