/*
 * Drives the logged-in seeker's résumé list through the app screens against a backend started for
 * each test, and checks both the UI and the stored records. setUp starts the backend, logs in and
 * then builds the activity, so the list loads from an account seeded with two résumés. One test
 * moves the default flag from the first résumé to the second and then deletes the first through a
 * confirm dialog. The other follows the preview button into the résumé view and its video button
 * into the player, reading each started Intent in turn.
 */
package com.zenmeto.meeting.views.normal_person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.WatchVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyResumeListActivityTest {
    /**
     * setUp rebuilds this before each test, so every test starts from a freshly created screen.
     */
    MyResumeListActivity a;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
        // Login comes before the build so that the first load of the list runs as that account.
        a = Robolectric.buildActivity(MyResumeListActivity.class).setup().get();
    }

    /**
     * Returns the résumé RecyclerView, with n as the row count the caller expects it to show;
     * list(2) and later list(1) therefore also check that a deletion took effect.
     */
    RecyclerView list(int n) throws Exception {
        return JobsWallet.rows(a.findViewById(R.id.resume_recycler), n);
    }

    @Test
    public void setsTheDefaultResumeAndDeletesOne() throws Exception {
        RecyclerView rv = list(2);
        assertEquals("Java开发求职", JobsWallet.text(rv, 1, R.id.myresume_list_title));
        assertEquals(View.VISIBLE, JobsWallet.row(rv, 0, R.id.myresume_list_mr2).getVisibility());

        JobsWallet.row(rv, 1, R.id.myresume_list_mr).performClick();
        // The default flag changes on the server asynchronously, so the test polls until record 2
        // reads "1" and then checks that record 1 dropped to "0", leaving one default at a time.
        TestBackend.waitFor(() -> "1".equals(JobsSeeker.record("/personal/resumes", "resume_id", "2").get("is_default").getAsString()));
        assertEquals("0", JobsSeeker.record("/personal/resumes", "resume_id", "1").get("is_default").getAsString());
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // list(2) is fetched again because the rows are rebound after the change, and the default
        // mark is now expected on row 1.
        TestBackend.waitFor(() -> JobsWallet.row(list(2), 1, R.id.myresume_list_mr2).getVisibility() == View.VISIBLE);

        JobsWallet.row(list(2), 0, R.id.myresume_list_sc).performClick();
        // The delete runs only when the right button of the library's confirm dialog is pressed.
        JobsWallet.dialogView(a, com.cydador.mylibrary.R.id.tip_right).performClick();
        assertEquals("Java开发求职", JobsWallet.text(list(1), 0, R.id.myresume_list_title));
        // Once the record is deleted, JobsSeeker.record finds nothing for resume_id 1 and returns
        // null.
        assertNull(JobsSeeker.record("/personal/resumes", "resume_id", "1"));
    }

    @Test
    public void previewsAResumeAndPlaysItsVideo() throws Exception {
        JobsWallet.row(list(2), 0, R.id.myresume_list_yl).performClick();
        // JobsWallet.next yields the Intent the list started, and the test uses it to build the
        // next screen by hand.
        Intent preview = JobsWallet.next();
        assertEquals(MyResumeViewActivity.class.getName(), preview.getComponent().getClassName());
        MyResumeViewActivity v = Robolectric.buildActivity(MyResumeViewActivity.class, preview).setup().get();
        TextView name = v.findViewById(R.id.my_resume_name);
        TestBackend.waitFor(() -> "张三".equals(name.getText().toString()));
        assertEquals("2016年07月01日", ((TextView) v.findViewById(R.id.my_resume_time)).getText().toString());
        // When opened from the list as a preview, the view hides its send button and its right
        // icon.
        assertEquals(View.GONE, v.findViewById(R.id.tv_send).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.right_icon).getVisibility());

        v.findViewById(R.id.iv_upload_video).performClick();
        Intent watch = JobsWallet.next();
        assertEquals(WatchVideoActivity.class.getName(), watch.getComponent().getClassName());
        // The expected URL is the server base from the meeting.server system property plus the
        // media path, so it follows whichever server the build points to.
        assertEquals(System.getProperty("meeting.server") + "/media/videos/resume1.mp4", watch.getStringExtra("url"));
        WatchVideoActivity w = Robolectric.buildActivity(WatchVideoActivity.class, watch).setup().get();
        StandardGSYVideoPlayer player = w.findViewById(R.id.video_player);
        // Playback is expected to have started as soon as the player screen is set up, without a
        // tap.
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals("视频介绍", ((TextView) w.findViewById(R.id.middle_text1)).getText().toString());
    }
}
