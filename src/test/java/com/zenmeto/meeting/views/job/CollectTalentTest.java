/*
 * Checks the company's saved-talent screen, which setUp opens with the company account once its
 * list holds three rows. One test selects the second talent, invites it, then drops it from the
 * saved list and checks the next talent moves up. The other taps send with nothing selected and
 * expects a choose-a-talent prompt.
 */
package com.zenmeto.meeting.views.job;

import static com.zenmeto.meeting.JobsWallet.row;
import static com.zenmeto.meeting.JobsWallet.rows;
import static com.zenmeto.meeting.JobsWallet.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
public class CollectTalentTest {
    CollectTalentActivity a;
    RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000002");
        a = Robolectric.buildActivity(CollectTalentActivity.class).setup().get();
        // Every test starts with the three saved rows already loaded.
        rv = rows(a.findViewById(R.id.job_collect_recycle), 3);
    }

    @Test
    public void collectedTalentIsInvitedOrDropped() throws Exception {
        assertEquals("人才收藏", ((TextView) a.findViewById(R.id.middle_text1)).getText().toString());
        assertEquals("赵六", text(rv, 1, R.id.name));
        // Selects the second row; both the send and the cancel below act on this selection.
        row(rv, 1, R.id.rl_selection).performClick();
        a.findViewById(R.id.collect_send).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        // Cancel runs after the invite succeeded, on the same still-selected row.
        a.findViewById(R.id.collect_cancel).performClick();
        TestBackend.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list falls to two rows and the next saved talent moves up into index 1.
        assertEquals("钱七", text(rows(rv, 2), 1, R.id.name));
    }

    @Test
    public void nothingSelectedIsRefused() {
        // Checked with no wait: the refusal is expected as soon as send is tapped.
        a.findViewById(R.id.collect_send).performClick();
        assertEquals("请选择人才", ShadowToast.getTextOfLatestToast());
    }
}
