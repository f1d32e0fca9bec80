/*
 * Robolectric tests for the collections screen and the medical-records list. The collections pager
 * holds three tabs: posts, videos and articles. Each tab's page is awaited before its list is
 * read, and rows open their detail screens through the intents that SignedIn.next returns. The
 * records test opens one record in a WebView and checks the loaded address.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectAndRecordsTest {

    @Before
    public void setUp() throws Exception {
        // The backend starts before signing in, since the sign-in and every list load go through
        // it.
        TestBackend.start();
        SignedIn.as("13800000001");
    }

    @Test
    public void collectedPostsAndArticlesAreListedAndOpen() throws Exception {
        MyCollectActivity act = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ViewPager pager = act.findViewById(R.id.my_collect_viewpager);
        // A pager page may not exist yet, so InformationTest.page is polled until it returns one.
        TestBackend.waitFor(() -> InformationTest.page(pager, 0) != null);
        RecyclerView posts = InformationTest.page(pager, 0).findViewById(R.id.total_recycler);
        TestBackend.waitFor(() -> posts.getAdapter().getItemCount() == 2);
        View first = DynamicDetailTest.row(posts, 0);
        assertEquals("周末去白云山徒步，风景太美了！", InformationTest.text(first, R.id.total_content));
        first.performClick();
        // The post row starts DynamicDetailActivity, which is built from that intent to check it
        // loads the same text.
        Intent intent = SignedIn.next();
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> "周末去白云山徒步，风景太美了！".equals(DynamicDetailTest.text(detail, R.id.detail_content)));

        // Switching tabs makes the pager create the videos page, which is awaited next.
        pager.setCurrentItem(1);
        TestBackend.waitFor(() -> InformationTest.page(pager, 1) != null);
        RecyclerView videos = InformationTest.page(pager, 1).findViewById(R.id.live_item_recycler);
        TestBackend.waitFor(() -> videos.getAdapter().getItemCount() == 2); // the user's own, by type
        DynamicDetailTest.row(videos, 0).performClick();
        Intent video = SignedIn.next();
        // The video row opens VideoDetailActivity.
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, video).setup().get();
        RecyclerView comments = player.findViewById(R.id.info_detail_recycler);
        // The opened video shows three comment rows.
        TestBackend.waitFor(() -> comments.getAdapter().getItemCount() == 3);

        // The third tab holds the collected articles.
        pager.setCurrentItem(2);
        TestBackend.waitFor(() -> InformationTest.page(pager, 2) != null);
        RecyclerView articles = InformationTest.page(pager, 2).findViewById(R.id.live_item_recycler);
        // a banner header, then the articles
        TestBackend.waitFor(() -> articles.getAdapter().getItemCount() == 3);
    }

    @Test
    public void medicalRecordsAreListedAndOneOpensInItsWebPage() throws Exception {
        IllActivity act = Robolectric.buildActivity(IllActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.act_ill_recycler);
        // Two records are listed; the first is opened.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = DynamicDetailTest.row(list, 0);
        assertEquals("病历1", InformationTest.text(first, R.id.item_ill_name));
        first.performClick();
        Intent intent = SignedIn.next();
        // The record's id is passed as the "message" extra.
        assertEquals("2", intent.getStringExtra("message"));
        IllWebActivity web = Robolectric.buildActivity(IllWebActivity.class, intent).setup().get();
        // The web screen's title reads "view medical record".
        assertEquals("查看病历", DynamicDetailTest.text(web, R.id.middle_text1));
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL must carry id=2 and a non-empty token query parameter.
        assertTrue(url, url.matches("https://www\\.clinic\\.example/mobile/mdetails/clinichistory\\?id=2&token=.+"));
    }
}
