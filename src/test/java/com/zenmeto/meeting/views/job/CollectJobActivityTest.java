/*
 * Checks the seeker's saved-jobs screen with the seeker account logged in. The first test saves a
 * job from its detail screen, finds it as the only saved row, selects it, cancels it and checks
 * the backend has no collection record left for that position. The second test taps cancel and
 * send with nothing selected, and both must answer with the same choose-a-job prompt.
 */
package com.zenmeto.meeting.views.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.JobDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectJobActivityTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
    }

    @Test
    public void listsTheCollectedJobAndCancelsIt() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("message", "2");
        JobDetailActivity job = Robolectric.buildActivity(JobDetailActivity.class, i).setup().get();
        TextView label = job.findViewById(R.id.right_text);
        // Waits for the job's name to load before tapping the save icon, so the tap acts on a
        // loaded job.
        TestBackend.waitFor(() -> ((TextView) job.findViewById(R.id.jobs_detail_name)).getText().length() > 0);
        job.findViewById(R.id.right_icon).performClick();
        // The label beside the icon is held from before the click and polled until it shows the
        // saved text.
        TestBackend.waitFor(() -> "已收藏".equals(label.getText().toString()));

        CollectJobActivity a = Robolectric.buildActivity(CollectJobActivity.class).setup().get();
        // The saved job must be the only row in the list.
        RecyclerView rv = JobsWallet.rows(a.findViewById(R.id.job_collect_recycle), 1);
        assertEquals("UI设计师", JobsWallet.text(rv, 0, R.id.job_item_name));
        // The row is selected before cancel is tapped, since cancel acts on the selection.
        JobsWallet.row(rv, 0, R.id.rl_selection).performClick();
        a.findViewById(R.id.collect_cancel).performClick();
        TestBackend.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A null record for position 2 shows the cancel reached the backend and not just the list.
        assertNull(JobsSeeker.record("/recruit/collection", "position_id", "2"));
    }

    @Test
    public void nothingChosenAsksToChooseAJob() throws Exception {
        CollectJobActivity a = Robolectric.buildActivity(CollectJobActivity.class).setup().get();
        a.findViewById(R.id.collect_cancel).performClick();
        // Both buttons are checked with no wait, so the prompt is expected at once when nothing is
        // selected.
        assertEquals("请选择岗位", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.collect_send).performClick();
        assertEquals("请选择岗位", ShadowToast.getTextOfLatestToast());
    }
}
