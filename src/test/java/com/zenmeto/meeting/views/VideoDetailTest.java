/*
 * Robolectric test that follows a video from a category list of the home page to its detail
 * screen. It plays the video, then attempts a reward that fails at payment. It logs in through
 * SignedIn.as against TestBackend and shares row and text helpers with DynamicDetailTest and
 * InformationTest.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.custom.gsyplayer.SampleVideo;
import com.zenmeto.meeting.fragment.VideoListItemFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        SignedIn.as("13800000001");
    }

    @Test
    public void videoListOpensTheDetailThatPlaysWithItsComments() throws Exception {
        // a video tab of the home page, as HomeFragment adds it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment reads its category from the "cate_id" argument, here "3".
        VideoListItemFragment videos = new VideoListItemFragment();
        Bundle b = new Bundle();
        b.putString("cate_id", "3");
        videos.setArguments(b);
        // commitNow attaches the fragment at once, so its RecyclerView can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        RecyclerView list = host.findViewById(R.id.live_item_recycler);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2); // the category's videos
        View row = DynamicDetailTest.row(list, 0);
        // endsWith allows text placed before the title in this view.
        assertTrue(InformationTest.text(row, R.id.video_title).endsWith("夜景拍摄的五个技巧"));
        row.performClick();
        Intent intent = SignedIn.next();
        // The tapped row is expected to open VideoDetailActivity2, which is then built from the
        // same intent.
        assertEquals(VideoDetailActivity2.class.getName(), intent.getComponent().getClassName());

        VideoDetailActivity2 act = Robolectric.buildActivity(VideoDetailActivity2.class, intent).setup().get();
        RecyclerView comments = act.findViewById(R.id.info_detail_recycler);
        // Three items are the detail header plus two comments, and the header must show the
        // comment count and the title before it is used.
        TestBackend.waitFor(() -> comments.getAdapter().getItemCount() == 3
                && "全部评论 (2)".equals(InformationTest.text(DynamicDetailTest.row(comments, 0), R.id.video_detail_reply_num))
                && "夜景拍摄的五个技巧".equals(InformationTest.text(DynamicDetailTest.row(comments, 0), R.id.video_detail_title)));
        View header = DynamicDetailTest.row(comments, 0);
        SampleVideo player = header.findViewById(R.id.video_detail_video_view);
        player.getStartButton().performClick();
        // Tapping the player's start button must put it in the playing state.
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // a reward goes to the payment, which stays unpaid
        header.findViewById(R.id.video_detail_reward).performClick();
        // The reward choices are found in the activity's own window rather than in a separate
        // dialog window.
        View decor = act.getWindow().getDecorView();
        decor.findViewById(R.id.dia_reward_rb1).performClick();
        decor.findViewById(R.id.dia_reward_rb5).performClick();
        decor.findViewById(R.id.dia_reward_reward).performClick();
        // Payment fails, so a failure toast is shown.
        TestBackend.waitFor(() -> "打赏失败".equals(ShadowToast.getTextOfLatestToast()));
        // The button still reads "打赏", and the server still records the article as not rewarded.
        assertEquals("打赏", InformationTest.text(header, R.id.video_detail_reward));
        assertTrue(SignedIn.server("/articles").contains("\"is_rewarded\":0"));
    }
}
