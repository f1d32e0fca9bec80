/*
 * Tests the video post list screen, opened with message 4 and signed in as the first seeded user.
 * The first test waits for two rows and checks that row 0 plays without a tap and that completion
 * moves playback to row 1. It also checks that a like updates the count and reaches the server.
 * The second test taps like on row 0 and follow on row 1 before the first reply arrives. It then
 * checks that each reply changes only its own row.
 */
package com.zenmeto.meeting.custom.suspend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuspendActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        SignedIn.as("13800000001");
    }

    @Test
    public void videoPostsAreListedAndTheOneInTheMiddlePlaysByItself() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SuspendActivity.class).putExtra("message", "4");
        SuspendActivity act = Robolectric.buildActivity(SuspendActivity.class, i).setup().get();
        RecyclerView list = act.findViewById(R.id.act_suspend_recycler);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list fills from a server reply; the extra half second of looper time lets playback
        // start after the rows are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("夜景延时摄影，珠江边的晚上。", ((TextView) first.findViewById(R.id.isv_content)).getText().toString());
        SampleCoverVideo player = first.findViewById(R.id.video_item_player);
        // Row 0's player reaches the playing state without any tap on it.
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // when it ends, the next one plays
        player.onAutoCompletion();
        // onAutoCompletion above acts as the video ending; 600 ms of looper time lets the list
        // start row 1's player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        SampleCoverVideo next = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_item_player);
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, next.getCurrentState());

        first.findViewById(R.id.isv_zan).performClick();
        // The row is looked up again on each poll because the adapter may rebind row 0 when the
        // like's reply arrives.
        TestBackend.waitFor(() -> "6".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.isv_zan)).getText().toString()));
        // Reading the server's praises for post 4 shows the like was stored for user 1, not only
        // shown.
        assertTrue(SignedIn.server("/posts/4/praises").contains("\"user_id\":1"));
    }

    /**
     * The row must be laid out, since findViewHolderForAdapterPosition returns null for rows with
     * no bound view.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aLikeAndAFollowTappedOnTwoRowsEachReachTheirOwnRow() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SuspendActivity.class).putExtra("message", "4");
        RecyclerView list = Robolectric.buildActivity(SuspendActivity.class, i).setup().get().findViewById(R.id.act_suspend_recycler);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Row 1's like count and follow label are captured before any tap so they can be compared
        // after both replies.
        String secondLikes = text(list, 1, R.id.isv_zan), followed = text(list, 1, R.id.isv_attention);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.isv_zan).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.isv_attention).performClick(); // before the like's reply
        // Both replies must land: row 0 shows the new like count and row 1 a changed follow label.
        TestBackend.waitFor(() -> "6".equals(text(list, 0, R.id.isv_zan)) && !followed.equals(text(list, 1, R.id.isv_attention)));
        // Row 1's like count is unchanged, so the like reply updated row 0 only.
        assertEquals(secondLikes, text(list, 1, R.id.isv_zan));
    }
}
