/*
 * Opens the ranking screen and walks two levels of ViewPager: the outer first page, then the inner
 * day list inside its fragment. Each page is committed by calling instantiateItem and is used only
 * once the fragment's view exists. It then checks the second fan's row and unfollows from it.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.LiveSupport.row;
import static com.zenmeto.meeting.LiveSupport.rows;
import static com.zenmeto.meeting.LiveSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zenmeto.meeting.LiveSupport;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @Test
    public void rankListsShowAndFollow() throws Exception {
        LiveSupport.start("13800000001");
        RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
        ViewPager vp = a.findViewById(R.id.rank_viewPager);
        assertEquals("收礼", vp.getAdapter().getPageTitle(0));
        // instantiateItem adds the fragment, but its view is created later, so the next line waits
        // for getView.
        Fragment detail = (Fragment) vp.getAdapter().instantiateItem(vp, 0);
        TestBackend.waitFor(() -> detail.getView() != null);
        ViewPager lists = detail.getView().findViewById(R.id.rank_detail_viewPager);
        // The inner pager holds three lists, and the first is the day list.
        assertEquals(3, lists.getAdapter().getCount());
        assertEquals("日榜", lists.getAdapter().getPageTitle(0));
        Fragment day = (Fragment) lists.getAdapter().instantiateItem(lists, 0);
        TestBackend.waitFor(() -> day.getView() != null);
        // rows is asked for two rows in the fragment's list.
        RecyclerView rv = rows(day.getView().findViewById(R.id.fenlei_detail), 2); // 张三's fans
        assertEquals("王芳", text(rv, 1, R.id.rank_name));
        // The second row shows position 2.
        assertEquals("2", text(rv, 1, R.id.rank_posi));
        assertEquals("取消", text(rv, 1, R.id.rank_attention));

        // The button reads 取消 for an account already followed; after the server confirms, it
        // switches to 关注.
        row(rv, 1, R.id.rank_attention).performClick();
        TestBackend.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", text(rv, 1, R.id.rank_attention));
    }
}
