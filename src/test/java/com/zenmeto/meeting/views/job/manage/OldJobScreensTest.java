/*
 * Smoke-tests older job screens with the company account. Each list fragment is hosted on its own
 * in a bare FragmentActivity by host and must fill to six rows. The first one is also checked for
 * its room id and for opening the video chat. One more fragment is only hosted, and three
 * activities only need to survive setup without finishing.
 */
package com.zenmeto.meeting.views.job.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.chatroom.VideoChatViewActivity;
import com.zenmeto.meeting.views.job.manager_xiang.XiangFragment;
import com.zenmeto.meeting.views.job.manager_xiang.XiangFragment1;
import com.zenmeto.meeting.views.job.newmanager.TDXActivity;
import com.zenmeto.meeting.views.job.work.CompanyCollectActivity;
import com.zenmeto.meeting.views.zhibo.InitWatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OldJobScreensTest {
    /**
     * commitNow attaches the fragment synchronously and idling runs its queued main-thread work,
     * so its view and list exist when the list is looked up.
     */
    RecyclerView host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ShadowLooper.idleMainLooper();
        return f.getView().findViewById(R.id.recycler);
    }

    @Test
    public void oldInterviewListsShowInterviewsAndEnterTheRoom() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000002");
        // The first list is checked beyond its row count: its first row shows a room id and its
        // room button starts the video chat.
        RecyclerView rv = JobsWallet.rows(host(new ManageFragment()), 6);
        assertEquals("iv6", JobsWallet.text(rv, 0, R.id.chatroom_id));
        JobsWallet.row(rv, 0, R.id.in_room).performClick();
        assertEquals(VideoChatViewActivity.class.getName(), JobsWallet.next().getComponent().getClassName());
        // Each of these lists only has to fill to six rows.
        for (Fragment f : new Fragment[] {new ManageFragment2(), new ManageFragment3(), new XiangFragment()}) {
            JobsWallet.rows(host(f), 6);
        }
        // Only hosted; its list is not checked.
        host(new XiangFragment1());
        // Each activity passes if setup leaves it not finishing.
        for (Class<? extends Activity> c : new Class[] {TDXActivity.class, InitWatchActivity.class, CompanyCollectActivity.class}) {
            assertFalse(Robolectric.buildActivity(c).setup().get().isFinishing());
        }
    }
}
