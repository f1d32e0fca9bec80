package com.zenmeto.meeting.views.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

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
public class CollectJobActivityTest {
    CollectJobActivity a;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
        a = Robolectric.buildActivity(CollectJobActivity.class).setup().get();
    }

    @Test
    public void listsCollectedJobsAndCancelsTheChosenOne() throws Exception {
        RecyclerView rv = JobsWallet.rows(a.findViewById(R.id.job_collect_recycle), 3);
        assertEquals("Android开发工程师", JobsWallet.text(rv, 0, R.id.job_item_name));
        JobsWallet.row(rv, 0, R.id.rl_selection).performClick();
        a.findViewById(R.id.collect_cancel).performClick();
        TestBackend.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(JobsSeeker.record("/recruit/cancel-collection", "position_ids", "3"));
    }

    @Test
    public void nothingChosenAsksToChooseAJob() throws Exception {
        JobsWallet.rows(a.findViewById(R.id.job_collect_recycle), 3);
        a.findViewById(R.id.collect_cancel).performClick();
        assertEquals("请选择岗位", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.collect_send).performClick();
        assertEquals("请选择岗位", ShadowToast.getTextOfLatestToast());
    }
}
