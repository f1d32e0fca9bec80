/*
 * Hosts TotalFragment with type_name latest in a bare activity and checks its post feed against
 * the test backend. It covers row contents, paging, the taps that open detail, topic and video
 * screens, and like, favourite and follow requests along with what the server records. Each test
 * starts after setUp has signed in and waited for the first page of five posts. row scrolls to a
 * position and waits for its view holder, because unbound rows have none. Several tests tap two
 * rows before the first reply arrives, to check that each reply updates only the row that was
 * tapped.
 */
package com.zenmeto.meeting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.custom.suspend.SuspendActivity;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.views.DynamicDetailActivity2;
import com.zenmeto.meeting.views.TopicListActivity;
import com.zenmeto.meeting.views.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class TotalFragmentTest {
    /**
     * The feed's recycler, set in setUp and used by each test through the row helper.
     */
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        SignedIn.as("13800000001");
        // the home page's first tab, as HomeFragment adds it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TotalFragment feed = new TotalFragment();
        Bundle b = new Bundle();
        b.putString("type_name", "latest");
        feed.setArguments(b);
        // commitNow runs the transaction at once, so total_recycler can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        list = host.findViewById(R.id.total_recycler);
        // Five rows is the first page, so each test starts with page one loaded and page two not
        // yet requested.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    /**
     * Scrolls first because RecyclerView binds holders only for laid-out positions, and
     * findViewHolderForAdapterPosition returns null until the scroll has run, hence the wait. The
     * returned view belongs to that holder at that moment and may be rebound later, which is why
     * tests call row again after a reply.
     */
    View row(int position) throws Exception {
        list.scrollToPosition(position);
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedListsPostsWithAuthorsPicturesAndCountsAndPagesOn() throws Exception {
        View first = row(0);
        assertEquals("王芳", text(first, R.id.total_name));
        assertEquals("分享一组秋天的照片，银杏叶黄了。", text(first, R.id.total_content));
        assertEquals("# 摄影", text(first, R.id.total_topic));
        assertEquals("12", text(first, R.id.total_zan));
        // The first post's nested picture list is expected to hold three cells.
        assertEquals(3, ((RecyclerView) first.findViewById(R.id.ll_pic_reclcyer)).getAdapter().getItemCount());
        View video = row(2);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_video).getVisibility());
        // the last row of page one asks for page two (5 a page, 6 posts)
        row(4);
        // Binding row 4 triggers the load of page two, which adds the one remaining post and takes
        // the count from 5 to 6.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("公司团队建设活动视频，欢迎大家加入我们！", text(row(5), R.id.total_content));

        row(0).performClick();
        assertEquals(DynamicDetailActivity2.class.getName(), SignedIn.next().getComponent().getClassName());
    }

    @Test
    public void topicOpensItsPostsAndAVideoOpensTheVideoList() throws Exception {
        row(0).findViewById(R.id.total_topic).performClick();
        Intent topic = SignedIn.next();
        // Builds TopicListActivity from the intent the topic tap started, so it receives the same
        // extras the feed passed.
        TopicListActivity posts = Robolectric.buildActivity(TopicListActivity.class, topic).setup().get();
        assertEquals("# 摄影", ((TextView) posts.findViewById(R.id.middle_text1)).getText().toString());
        RecyclerView topicList = posts.findViewById(R.id.total_recycler);
        TestBackend.waitFor(() -> topicList.getAdapter().getItemCount() > 1);

        row(2).findViewById(R.id.ll_video).performClick();
        Intent video = SignedIn.next();
        assertEquals(SuspendActivity.class.getName(), video.getComponent().getClassName());
        // The video screen receives the post id as a string extra.
        assertEquals("4", video.getStringExtra("message"));
    }

    @Test
    public void eachTopicRowTakesTheReplyToItsOwnTap() throws Exception {
        row(0).findViewById(R.id.total_topic).performClick();
        TopicListActivity posts = Robolectric.buildActivity(TopicListActivity.class, SignedIn.next()).setup().get();
        // rows waits until the topic list has two rows laid out before the taps.
        RecyclerView topicList = JobsWallet.rows(posts.findViewById(R.id.total_recycler), 2);
        View first = topicList.findViewHolderForAdapterPosition(0).itemView;
        // a favourite on the first post, then a like on the second before the replies come
        first.findViewById(R.id.total_collect_icon).performClick();
        topicList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.total_zan).performClick();
        BaseQuickAdapter adapter = (BaseQuickAdapter) topicList.getAdapter();
        // Both conditions are awaited so neither reply is still pending during the checks. The
        // second post's like flag reaching 1 shows that the like reply landed on that row.
        TestBackend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && ((DynamicModel) adapter.getData().get(1)).getIs_zan() == 1);
        assertEquals("已收藏", text(first, R.id.total_collect_icon));
        // The first post's like flag is still 0, so the favourite reply left it alone.
        assertEquals(0, ((DynamicModel) adapter.getData().get(0)).getIs_zan());
    }

    @Test
    public void likeCollectAndFollowReachTheStandIn() throws Exception {
        View first = row(0);
        first.findViewById(R.id.total_zan).performClick();
        // A like takes the count from 12 to 13 and puts user id 1 in post 6's praise list; the
        // second tap removes both again. Calling row(0) inside the condition fetches the holder
        // again each time, since the reply may rebind the row.
        TestBackend.waitFor(() -> "13".equals(text(row(0), R.id.total_zan)));
        assertTrue(SignedIn.server("/posts/6/praises").contains("\"user_id\":1"));
        row(0).findViewById(R.id.total_zan).performClick();
        TestBackend.waitFor(() -> "12".equals(text(row(0), R.id.total_zan)));
        assertFalse(SignedIn.server("/posts/6/praises").contains("\"user_id\":1"));

        row(0).findViewById(R.id.total_collect_icon).performClick();
        TestBackend.waitFor(() -> "已收藏".equals(text(row(0), R.id.total_collect_icon)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // After the collect tap, the favourites endpoint must list post 6 first, with its text.
        assertTrue(SignedIn.server("/users/posts/favorites").startsWith("{\"data\":[{\"post_id\":6,\"details\":\"分享一组秋天的照片"));

        // 13800000001 follows 王芳 in the stand-in
        assertEquals("已关注", text(row(0), R.id.total_attention));
        // Tapping an already followed author unfollows: the label returns to 关注 and the server's
        // follow list drops the user 1 to 3 entry.
        row(0).findViewById(R.id.total_attention).performClick();
        TestBackend.waitFor(() -> "关注".equals(text(row(0), R.id.total_attention)));
        assertFalse(SignedIn.server("/users/favorites").contains("{\"user_id\":1,\"to\":3}"));
    }

    @Test
    public void aLikeRefusedOnAnotherRowLeavesThatRowAlone() throws Exception {
        View first = row(0), second = row(1);
        String count = text(second, R.id.total_zan);
        // A second like while the first is still pending is refused on the client with a toast.
        // The refused row's count must stay as recorded, while the first row still receives its
        // reply and shows 13.
        first.findViewById(R.id.total_zan).performClick();
        // tapped before the first like has its answer
        second.findViewById(R.id.total_zan).performClick();
        assertEquals("请勿频繁点赞!", ShadowToast.getTextOfLatestToast());
        TestBackend.waitFor(() -> "13".equals(text(row(0), R.id.total_zan)));
        assertEquals(count, text(row(1), R.id.total_zan));
    }

    @Test
    public void eachFeedRowTakesTheReplyToItsOwnTap() throws Exception {
        View first = row(0), second = row(1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Records the second post's flags before any tap, so the later checks compare against that
        // row's own starting values.
        int favourite = ((DynamicModel) adapter.getData().get(1)).getIs_favorite(), liked = ((DynamicModel) adapter.getData().get(1)).getIs_zan();
        first.findViewById(R.id.total_collect_icon).performClick();
        second.findViewById(R.id.total_zan).performClick(); // before the favourite's reply
        // The second post's like flag moving away from its start shows the like reply arrived.
        // Then the first post must be favourited and the second's favourite flag left unchanged.
        TestBackend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && ((DynamicModel) adapter.getData().get(1)).getIs_zan() != liked);
        assertEquals(1, ((DynamicModel) adapter.getData().get(0)).getIs_favorite());
        assertEquals(favourite, ((DynamicModel) adapter.getData().get(1)).getIs_favorite());
    }
}
