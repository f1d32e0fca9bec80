/*
 * Tests the past-lives tab of a profile page opened with message 3. pastLives signs in with the
 * given mobile, builds the profile screen, instantiates the pager's third page as the history
 * fragment and waits for two rows. One test plays a recording and deletes an entry while signed in
 * as the profile's owner. The other signs in as another account and checks that row 0's delete
 * control is hidden.
 */
package com.zenmeto.meeting.fragment;

import static com.zenmeto.meeting.LiveSupport.row;
import static com.zenmeto.meeting.LiveSupport.rows;
import static com.zenmeto.meeting.LiveSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmeto.meeting.LiveSupport;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.HistoryVideoPlayActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HistoryVideosTest {

    /** The past-lives tab of 王芳's page. */
    private RecyclerView pastLives(String mobile) throws Exception {
        LiveSupport.start(mobile);
        PersonalMsgActivity p = Robolectric.buildActivity(PersonalMsgActivity.class,
                new Intent().putExtra("message", "3")).setup().get();
        ViewPager vp = p.findViewById(R.id.act_per_msg_viewpager);
        // Index 2 is the third page; instantiateItem creates or returns that fragment without the
        // pager being swiped to it.
        HistoryVideosFragment f = (HistoryVideosFragment) vp.getAdapter().instantiateItem(vp, 2);
        // The fragment has no view until the fragment manager attaches it on the main looper.
        TestBackend.waitFor(() -> f.getView() != null);
        return rows(f.getView().findViewById(R.id.live_item_recycler), 2);
    }

    private int background(View v) {
        // Gives the drawable resource the background was created from, so the play and pause icons
        // can be told apart by id.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pastLivesListPlayAndDelete() throws Exception {
        RecyclerView rv = pastLives("13800000003");
        assertEquals("夜景拍摄回放", text(rv, 0, R.id.his_live_title));
        assertEquals("2024-04-10", text(rv, 1, R.id.his_live_time));

        row(rv, 0, R.id.rl_play).performClick();
        Intent play = LiveSupport.next();
        // The play intent carries a full URL made of the server address TestBackend set and the
        // media path.
        assertEquals(System.getProperty("meeting.server") + "/media/videos/rec4.mp4", play.getStringExtra("message"));
        HistoryVideoPlayActivity h = Robolectric.buildActivity(HistoryVideoPlayActivity.class, play).setup().get();
        // Half a second in, the button shows the pause icon.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.record_pause, background(h.findViewById(R.id.hvp_start_pic)));
        // Two seconds later it shows the start icon again and the time label reads zero over zero.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(R.drawable.record_start, background(h.findViewById(R.id.hvp_start_pic)));
        assertEquals("00:00:00/00:00:00", ((TextView) h.findViewById(R.id.hvp_progress_time)).getText().toString());

        // rows(rv, 2) confirms two rows before the delete; after the success toast, rows(rv, 1)
        // waits until one row is left.
        row(rows(rv, 2), 0, R.id.his_live_delete_live).performClick();
        TestBackend.waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("街拍技巧回放", text(rows(rv, 1), 0, R.id.his_live_title));
    }

    @Test
    public void onlyTheAnchorMayDelete() throws Exception {
        RecyclerView rv = pastLives("13800000001");
        assertEquals(View.GONE, row(rv, 0, R.id.his_live_delete_live).getVisibility());
    }
}
