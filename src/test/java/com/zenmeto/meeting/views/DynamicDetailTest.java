/*
 * Robolectric tests that drive the post detail screen against a local test backend as a signed-in
 * user. Each test opens a post through an Intent that carries a string list and waits for the
 * asynchronous load to put text on screen. It then clicks views and checks both the screen and the
 * backend's own record, read back through SignedIn.server. The static helpers open activities,
 * read a TextView by id, make sure a RecyclerView row exists before it is touched, and fill and
 * send the reply dialog. The asserted counts and states depend on the backend's seeded posts,
 * replies, likes, favourites and follows.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

    /**
     * The backend is started before signing in, so every test here begins signed in as the same
     * mobile number.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        SignedIn.as("13800000001");
    }

    /**
     * Builds the activity, runs it through setup (create, start, resume) and passes the strings as
     * the "message" string-list extra. For example, open(DynamicDetailActivity2.class, "0", "3")
     * passes ["0","3"], which openPost3 uses to show post 3. It returns as soon as setup ends,
     * before any network load has finished.
     */
    static <T extends Activity> T open(Class<T> cls, String... message) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putStringArrayListExtra("message", new ArrayList<>(Arrays.asList(message)));
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Looks the id up from the window's decor view and casts the result to TextView. The id must
     * therefore name a TextView or a subclass, and an id missing from the window throws a
     * NullPointerException.
     */
    static String text(Activity act, int id) {
        return ((TextView) act.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView only creates holders for positions it has laid out, so the list is scrolled
     * first. The method then waits until the holder at that adapter position exists and returns
     * the row's root view.
     */
    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the reply dialog the screen has opened and sends it. */
    static void reply(Activity act, String content) {
        // The edit field and send button are looked up in the decor view, so the reply dialog must
        // already be open; otherwise the cast call throws on null.
        View decor = act.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.reply_et)).setText(content);
        // Sending is not awaited here, so callers wait afterwards on a toast, a count or the list.
        decor.findViewById(R.id.reply_send).performClick();
    }

    /**
     * The header showing two replies marks the moment the post's data have arrived. Every test on
     * post 3 starts from that loaded state.
     */
    DynamicDetailActivity2 openPost3() throws Exception {
        DynamicDetailActivity2 act = open(DynamicDetailActivity2.class, "0", "3");
        TestBackend.waitFor(() -> "全部评论 (2)".equals(text(act, R.id.total_reply_num)));
        return act;
    }

    @Test
    public void postOpensWithRepliesAndLikeCollectFollowReachTheStandIn() throws Exception {
        DynamicDetailActivity2 act = openPost3();
        assertEquals("周末去白云山徒步，风景太美了！", text(act, R.id.detail_content));
        assertEquals("王芳", text(act, R.id.detail_name));
        RecyclerView replies = act.findViewById(R.id.reply_recycler);
        // There are three items while the header counts two replies: position 0 holds the post
        // itself, including its picture list, and positions 1 and 2 hold the replies.
        assertEquals(3, replies.getAdapter().getItemCount());
        assertEquals("风景真好，下次一起去！", ((TextView) row(replies, 1).findViewById(R.id.reply_content)).getText().toString());
        RecyclerView pics = row(replies, 0).findViewById(R.id.detail_pic_recycler);
        assertEquals(2, pics.getAdapter().getItemCount());
        // Clicking the second picture starts the big-picture screen, and its "posi" extra carries
        // that picture's index, 1.
        row(pics, 1).performClick();
        Intent big = SignedIn.next();
        assertEquals(1, big.getBundleExtra("message").getInt("posi"));
        // Launches the recorded Intent to check that the big-picture screen sets up from it.
        Robolectric.buildActivity(ShowBigPicActivity.class, big).setup();

        // The like button toggles. It goes from 9 to 10 on the first click, back to 9 on the
        // second and to 10 on the third, so both directions are seen to complete.
        act.findViewById(R.id.detail_zan).performClick();
        TestBackend.waitFor(() -> "10".equals(text(act, R.id.detail_zan)));
        // The backend's praise list records user id 1, the signed-in account.
        assertTrue(SignedIn.server("/posts/3/praises").contains("\"user_id\":1"));
        act.findViewById(R.id.detail_zan).performClick();
        TestBackend.waitFor(() -> "9".equals(text(act, R.id.detail_zan)));
        act.findViewById(R.id.detail_zan).performClick();
        TestBackend.waitFor(() -> "10".equals(text(act, R.id.detail_zan)));

        // 13800000001 has collected post 3 and follows its author in the stand-in
        assertEquals("已收藏", text(act, R.id.collect_icon));
        assertEquals("已关注", text(act, R.id.detail_attention));
        // The collect and follow views are reached through the decor view, like the other
        // window-level lookups.
        act.getWindow().getDecorView().findViewById(R.id.collect_icon).performClick();
        TestBackend.waitFor(() -> "收藏".equals(text(act, R.id.collect_icon)));
        // The trailing comma in the pattern stops post_id 3 from also matching ids such as 30.
        assertFalse(SignedIn.server("/users/posts/favorites").contains("\"post_id\":3,"));
        act.getWindow().getDecorView().findViewById(R.id.detail_attention).performClick();
        TestBackend.waitFor(() -> "关注".equals(text(act, R.id.detail_attention)));
        assertFalse(SignedIn.server("/users/favorites").contains("{\"user_id\":1,\"to\":3}"));

        // Opening the post again checks that the un-collect and un-follow were stored by the
        // backend and are not only held in the first activity.
        DynamicDetailActivity2 again = openPost3();
        assertEquals("收藏", text(again, R.id.collect_icon));
        assertEquals("关注", text(again, R.id.detail_attention));
        again.getWindow().getDecorView().findViewById(R.id.collect_icon).performClick();
        TestBackend.waitFor(() -> "已收藏".equals(text(again, R.id.collect_icon)));
        // After collecting again, post 3 is expected at the head of the favourites data.
        assertTrue(SignedIn.server("/users/posts/favorites").startsWith("{\"data\":[{\"post_id\":3,"));

        // another user sees the post with their own state and the likes counted
        JobsWallet.login("13800000002");
        // Collect and follow are kept per user, while the like count of 10 left by the first user
        // is shared; the second user's like takes it to 11.
        DynamicDetailActivity2 other = openPost3();
        assertEquals("收藏", text(other, R.id.collect_icon));
        assertEquals("关注", text(other, R.id.detail_attention));
        assertEquals("10", text(other, R.id.detail_zan));
        other.findViewById(R.id.detail_zan).performClick();
        TestBackend.waitFor(() -> "11".equals(text(other, R.id.detail_zan)));
    }

    @Test
    public void replyIsSentAndShownButAnEmptyReplyIsRefused() throws Exception {
        DynamicDetailActivity2 act = openPost3();
        act.findViewById(R.id.detail_comment).performClick();
        // A reply of only spaces is refused with a toast, and nothing is sent.
        reply(act, "  ");
        assertEquals("说点什么吧…", ShadowToast.getTextOfLatestToast());
        reply(act, "我也想去");
        // The count rises from 2 to 3 once the backend accepts the reply.
        TestBackend.waitFor(() -> "全部评论 (3)".equals(text(act, R.id.total_reply_num)));
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        RecyclerView replies = act.findViewById(R.id.reply_recycler);
        // The new reply is read at position 1, directly after the post item, so it is listed ahead
        // of the older replies.
        assertEquals("我也想去", ((TextView) row(replies, 1).findViewById(R.id.reply_content)).getText().toString());
        assertTrue(SignedIn.server("/posts/3/replies").contains("\"contents\":\"我也想去\""));
    }

    @Test
    public void replyToAReplyJoinsItsThread() throws Exception {
        DynamicDetailActivity2 act = openPost3();
        RecyclerView replies = act.findViewById(R.id.reply_recycler);
        // one's own reply cannot be answered; 李四's can, on the reply screen
        row(replies, 1).findViewById(R.id.reply_comment).performClick();
        assertEquals("不能回复自己的评论", ShadowToast.getTextOfLatestToast());
        // Clicking the row itself, rather than its reply button, starts the thread screen for that
        // reply.
        row(replies, 1).performClick();
        Intent intent = SignedIn.next();
        assertEquals(Reply2Activity.class.getName(), intent.getComponent().getClassName());
        Reply2Activity thread = Robolectric.buildActivity(Reply2Activity.class, intent).setup().get();
        RecyclerView list = thread.findViewById(R.id.reply2_list);
        // The thread holds two items once it has loaded; after the answer below it holds three.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("好呀，下次约！", ((TextView) row(list, 1).findViewById(R.id.reply2_2content)).getText().toString());

        // The reply button on the thread's second item opens the reply dialog on the thread
        // screen, which reply() then fills.
        row(list, 1).findViewById(R.id.reply2_2reply).performClick();
        reply(thread, "@王芳 周六见");
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The answer is stored under reply 2's own replies, not directly under the post.
        assertTrue(SignedIn.server("/posts/replies/2/replies").contains("\"contents\":\"@王芳 周六见\""));
    }

    @Test
    public void rewardGoesToThePaymentAndStaysUnpaid() throws Exception {
        DynamicDetailActivity2 act = openPost3();
        act.findViewById(R.id.detail_reward).performClick();
        View decor = act.getWindow().getDecorView();
        // Sending with no amount chosen is refused on the device with a toast.
        decor.findViewById(R.id.dia_reward_reward).performClick();
        assertEquals("请输入打赏金额!", ShadowToast.getTextOfLatestToast());
        // Clicking these two amount options leaves an amount selected before sending.
        decor.findViewById(R.id.dia_reward_rb2).performClick();
        decor.findViewById(R.id.dia_reward_rb5).performClick();
        decor.findViewById(R.id.dia_reward_reward).performClick();
        // The payment request fails against the test backend. The reward button keeps its plain
        // label, so the post is not shown as rewarded.
        TestBackend.waitFor(() -> "打赏失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打赏", text(act, R.id.detail_reward));
    }

    @Test
    public void ownPostCanBeDeleted() throws Exception {
        // Post 5 belongs to the signed-in user, so the delete button shows and the follow button
        // is gone.
        DynamicDetailActivity2 act = open(DynamicDetailActivity2.class, "0", "5");
        TestBackend.waitFor(() -> "求推荐广州好吃的早茶店～".equals(text(act, R.id.detail_content)));
        View delete = act.getWindow().getDecorView().findViewById(R.id.detail_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, act.getWindow().getDecorView().findViewById(R.id.detail_attention).getVisibility());
        delete.performClick();
        // Confirms in the tip dialog, whose button id comes from the library module's R class.
        act.getWindow().getDecorView().findViewById(com.cydador.mylibrary.R.id.tip_right).performClick();
        // A successful delete finishes the activity; waiting on isFinishing covers the
        // asynchronous request.
        TestBackend.waitFor(act::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The trailing comma keeps post_id 5 from matching longer ids that start with 5.
        assertFalse(SignedIn.server("/posts").contains("\"post_id\":5,"));
    }

    @Test
    public void aVideoPostKeepsItsPlayerWhenResumed() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity2.class)
                .putStringArrayListExtra("message", new ArrayList<>(Arrays.asList("0", "4")));
        // The controller is kept so the test can pause and resume the same activity later.
        ActivityController<DynamicDetailActivity2> c = Robolectric.buildActivity(DynamicDetailActivity2.class, i).setup();
        DynamicDetailActivity2 act = c.get();
        // orientationUtils stays null until the video post's detail has loaded, so its appearance
        // marks the player as ready.
        TestBackend.waitFor(() -> act.orientationUtils != null);
        OrientationUtils helper = act.orientationUtils;
        act.video_view.getStartButton().performClick();
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, act.video_view.getCurrentState());
        TextView zan = act.findViewById(R.id.detail_zan);
        // Clearing the like count leaves a marker that only a fresh fetch of the detail fills
        // again.
        zan.setText("");
        c.pause().resume(); // the detail is fetched again
        TestBackend.waitFor(() -> !zan.getText().toString().isEmpty());
        // Identity, not equality: the refetch must reuse the same OrientationUtils, and the player
        // must not fall back to the normal idle state.
        assertTrue(helper == act.orientationUtils);
        assertTrue(act.video_view.getCurrentState() != GSYVideoPlayer.CURRENT_STATE_NORMAL);
    }
}
