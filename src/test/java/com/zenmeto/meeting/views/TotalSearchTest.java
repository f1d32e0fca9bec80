/*
 * Robolectric tests of the combined search screen, run against TestBackend after MeQa.login. The
 * screen's ViewPager holds three tabs, goods, lives and jobs, each with its own RecyclerView.
 * search() selects a tab, enters a keyword, taps search and waits for the tab's list to reach a
 * given size. count() reads the adapter's data size for a list. A second test repeats a goods
 * search after the activity is recreated, when the pager shows the restored fragments.
 */
package com.zenmeto.meeting.views;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.zenmeto.meeting.MeQa;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TotalSearchTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        MeQa.login("13800000001");
    }

    /**
     * The list's adapter is a BaseQuickAdapter, and its data size is the number of results loaded.
     */
    static int count(TotalSearchActivity a, int list) {
        RecyclerView rv = a.findViewById(list);
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    /** Searches the tab for the keyword and waits for the number of results. */
    static void search(TotalSearchActivity a, int tab, String keyword, int list, int results) throws Exception {
        ((ViewPager) a.findViewById(R.id.vp_total_search)).setCurrentItem(tab);
        ((EditText) a.findViewById(R.id.edt_total_search)).setText(keyword);
        // The search reply is asynchronous, so the caller's expected count is awaited rather than
        // asserted once.
        a.findViewById(R.id.tv_total_search).performClick();
        TestBackend.waitFor(() -> count(a, list) == results);
    }

    @Test
    public void searchesGoodsLivesAndJobs() throws Exception {
        TotalSearchActivity a = Robolectric.buildActivity(TotalSearchActivity.class).setup().get();
        // Before searching, the goods tab must hold its three initial items and the live tab more
        // than one.
        TestBackend.waitFor(() -> count(a, R.id.goods_recom_recycler) == 3 && count(a, R.id.live_item_recycler) > 1);
        // Tab 0 is goods, tab 1 is lives and tab 2 is jobs, and each keyword is expected to match
        // exactly one item.
        search(a, 0, "三脚架", R.id.goods_recom_recycler, 1);
        search(a, 1, "闲聊", R.id.live_item_recycler, 1);
        search(a, 2, "设计", R.id.rv_job_list, 1);
    }

    @Test
    public void searchesAfterTheScreenIsRecreated() throws Exception {
        ActivityController<TotalSearchActivity> c = Robolectric.buildActivity(TotalSearchActivity.class).setup();
        TestBackend.waitFor(() -> count(c.get(), R.id.goods_recom_recycler) == 3);
        // a rotation: the pager shows the fragments the manager restores
        c.recreate();
        TotalSearchActivity a = c.get();
        // The recreated activity must load the goods list again before it can be searched.
        TestBackend.waitFor(() -> count(a, R.id.goods_recom_recycler) == 3);
        search(a, 0, "三脚架", R.id.goods_recom_recycler, 1);
    }
}
