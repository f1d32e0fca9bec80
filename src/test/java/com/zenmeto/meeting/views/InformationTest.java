/*
 * Robolectric tests for the article screens: the category pager in InformationActivity, an
 * article's comment list in InfoDetailActivity, and a comment's reply thread in
 * InfoReply2Activity. Server replies reach the views only after setup returns, so each step that
 * depends on one polls with TestBackend.waitFor before asserting. The helpers text and page read a
 * TextView's text and a pager tab's fragment view. openArticle1 builds the detail screen from the
 * server's own article record, so its extra has the same shape a click in the list would send.
 * Each action is checked twice: in the views, and by reading the server's state back through
 * SignedIn.server.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.InfomationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    /**
     * Runs before every test, so each test starts the backend and signs in with the same mobile
     * number before it builds any screen.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        SignedIn.as("13800000001");
    }

    /**
     * Casts without a check: the id must name a TextView inside v. A missing id gives a
     * NullPointerException, and a view of another type gives a ClassCastException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while the tab's fragment is not yet created or has no view, and the waits below
     * poll on that. The cast only works if the pager's adapter is a FragmentPagerItemAdapter.
     */
    static View page(ViewPager pager, int tab) {
        Fragment f = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab);
        return f == null ? null : f.getView();
    }

    @Test
    public void categoriesComeFromTheStandInAndEachTabListsItsArticles() throws Exception {
        InformationActivity act = Robolectric.buildActivity(InformationActivity.class).setup().get();
        ViewPager pager = act.findViewById(R.id.info_viewpager);
        // The pager may have no adapter until the categories load, and getCount below would then
        // throw on null.
        TestBackend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount()); // the text categories
        assertEquals("职场技巧", pager.getAdapter().getPageTitle(1));
        // Tab 0 should hold a banner plus two articles, and tab 1 a banner plus one article, hence
        // 3 - t rows. t is an effectively final copy of tab, because the lambdas cannot capture
        // the loop variable.
        for (int tab = 0; tab < 2; tab++) {
            pager.setCurrentItem(tab);
            int t = tab;
            TestBackend.waitFor(() -> page(pager, t) != null);
            RecyclerView articles = page(pager, tab).findViewById(R.id.live_item_recycler);
            // a banner header, then the tab's articles
            TestBackend.waitFor(() -> articles.getAdapter().getItemCount() == 3 - t);
        }
        // Row 1 is the first article in tab 0, since row 0 is the banner.
        pager.setCurrentItem(0);
        RecyclerView first = page(pager, 0).findViewById(R.id.live_item_recycler);
        View row = DynamicDetailTest.row(first, 1);
        assertTrue(text(row, R.id.info_title).endsWith("今年互联网行业招聘趋势"));
        // The click should start the detail screen, carrying the clicked article's model with
        // article_id 1 as the "message" extra.
        row.performClick();
        Intent detail = SignedIn.next();
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((InfomationModel) detail.getSerializableExtra("message")).getArticle_id());
    }

    /**
     * Keeps only the data object of the /articles/1 reply and maps it to an InfomationModel. Three
     * comment rows mean a header plus the article's two comments.
     */
    static InfoDetailActivity openArticle1() throws Exception {
        String json = new JsonParser().parse(SignedIn.server("/articles/1")).getAsJsonObject().get("data").toString();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class)
                .putExtra("message", new Gson().fromJson(json, InfomationModel.class));
        InfoDetailActivity act = Robolectric.buildActivity(InfoDetailActivity.class, i).setup().get();
        RecyclerView comments = act.findViewById(R.id.info_detail_recycler);
        TestBackend.waitFor(() -> comments.getAdapter().getItemCount() == 3);
        return act;
    }

    @Test
    public void articleOpensWithCommentsAndCommentLikeCollectReachTheStandIn() throws Exception {
        InfoDetailActivity act = openArticle1();
        RecyclerView comments = act.findViewById(R.id.info_detail_recycler);
        View header = DynamicDetailTest.row(comments, 0);
        // The header's total counts the two existing comments.
        assertEquals("全部评论 (2)", text(header, R.id.total_reply_num));
        assertEquals("写得很实用", text(DynamicDetailTest.row(comments, 1), R.id.reply_content));

        // An empty reply is refused with a toast, and the same reply dialog is then used to send
        // real text.
        act.findViewById(R.id.info_detail_ll_reply).performClick();
        DynamicDetailTest.reply(act, "");
        assertEquals("说点什么吧…", ShadowToast.getTextOfLatestToast());
        DynamicDetailTest.reply(act, "很有用，谢谢");
        // Four rows after posting: the header, the new comment placed at row 1 ahead of the older
        // ones, then the two existing comments.
        TestBackend.waitFor(() -> comments.getAdapter().getItemCount() == 4);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("很有用，谢谢", text(DynamicDetailTest.row(comments, 1), R.id.reply_content));
        assertTrue(SignedIn.server("/articles/1/comments").contains("\"content\":\"很有用，谢谢\""));

        // Like and collect sit in the header row. The like count is expected to reach 7 and the
        // collect label to change only after the server answers, so both are waited for.
        View h = DynamicDetailTest.row(comments, 0);
        h.findViewById(R.id.info_detail_zan).performClick();
        TestBackend.waitFor(() -> "7".equals(text(h, R.id.info_detail_zan)));
        assertTrue(SignedIn.server("/articles/1/praises").contains("\"user_id\":1"));
        h.findViewById(R.id.info_detail_collect).performClick();
        TestBackend.waitFor(() -> "已收藏".equals(text(h, R.id.info_detail_collect)));
        assertTrue(SignedIn.server("/users/articles/favorites").startsWith("{\"data\":[{\"article_id\":1,\"title\":\"今年互联网行业招聘趋势\""));
    }

    @Test
    public void replyToACommentShowsOnItsPage() throws Exception {
        // Row 1's reply button opens the comment's thread. Its list shows the comment at row 0 and
        // one existing reply, so 2 rows, and 3 after replying to row 0.
        InfoDetailActivity act = openArticle1();
        RecyclerView comments = act.findViewById(R.id.info_detail_recycler);
        DynamicDetailTest.row(comments, 1).findViewById(R.id.reply_comment).performClick();
        Intent intent = SignedIn.next();
        assertEquals(InfoReply2Activity.class.getName(), intent.getComponent().getClassName());
        InfoReply2Activity thread = Robolectric.buildActivity(InfoReply2Activity.class, intent).setup().get();
        RecyclerView list = thread.findViewById(R.id.reply2_list);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("同感", text(DynamicDetailTest.row(list, 1), R.id.reply2_2content));
        DynamicDetailTest.row(list, 0).findViewById(R.id.reply2_comment).performClick();
        DynamicDetailTest.reply(thread, "说得对");
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A reply to comment 2 is stored under that comment's own path.
        assertTrue(SignedIn.server("/articles/comments/2/comments").contains("\"content\":\"说得对\""));
    }

    @Test
    public void aReplyLikedAndScrolledAwayBeforeTheAnswerKeepsItsCount() throws Exception {
        // Copies the first reply under comment 2 nine times, with ids 100 to 108. Together with
        // the comment and the original reply, the thread then has 11 rows, enough to scroll row 1
        // out of view.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("stubs/standin/backend/seed.json")), "UTF-8")).getAsJsonObject();
        JsonArray thread = seed.getAsJsonArray("/articles/comments/2/comments");
        for (int id = 100; id < 109; id++) { // nine more replies under the comment
            JsonObject more = thread.get(0).getAsJsonObject().deepCopy();
            more.addProperty("id", id);
            thread.add(more);
        }
        // setUp already started a backend, so it is started again with the enlarged seed and the
        // user signs in again.
        TestBackend.start(seed.toString());
        SignedIn.as("13800000001");
        InfoDetailActivity act = openArticle1();
        DynamicDetailTest.row(act.findViewById(R.id.info_detail_recycler), 1).findViewById(R.id.reply_comment).performClick();
        InfoReply2Activity a = Robolectric.buildActivity(InfoReply2Activity.class, SignedIn.next()).setup().get();
        RecyclerView list = a.findViewById(R.id.reply2_list);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Row 1's like is sent now, and its reply comes back only after the scroll below.
        DynamicDetailTest.row(list, 1).findViewById(R.id.reply2_2zan).performClick();
        // the list is scrolled to its end before the like's answer arrives
        list.scrollToPosition(10);
        // Measuring and laying out by hand applies the scroll at once. The null view holder then
        // confirms that the liked row has no bound view when the answer lands.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(null, list.findViewHolderForLayoutPosition(1));
        // The private flag isReplyZaning is read by reflection until the like request is done. Row
        // 1, bound again on the way back, must show the updated count of 2.
        TestBackend.waitFor(() -> !JobsWallet.<Boolean>field(a, "isReplyZaning"));
        assertEquals("2", text(DynamicDetailTest.row(list, 1), R.id.reply2_2zan));
    }
}
