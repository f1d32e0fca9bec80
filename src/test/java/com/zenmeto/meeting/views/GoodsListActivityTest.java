/*
 * Robolectric tests of the goods list screen, reached either from a category Bundle or from a
 * keyword search, against the test backend. The category test checks the default order and the
 * orders chosen by price and by sales, each of which refetches the list. The search test checks
 * that an empty keyword starts nothing and that a searched keyword can be reused from the history
 * list. Clicking a row or a history item is checked by the Intent it starts.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.GoodsSortModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {
    @Before
    public void setUp() throws Exception {
        Shop.login();
    }

    /**
     * Joins the first two rows' titles, so one assertion checks the order of both items.
     */
    static String titles(RecyclerView rv) {
        return Shop.text(rv, 0, R.id.goods_recom_intro) + "," + Shop.text(rv, 1, R.id.goods_recom_intro);
    }

    @Test
    public void aCategoryListsItsGoodsInTheChosenOrder() throws Exception {
        Bundle b = new Bundle();
        b.putSerializable("type", "sort");
        b.putSerializable("model", new GoodsSortModel(12, "支架灯光"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("message", b);
        GoodsListActivity a = Shop.open(GoodsListActivity.class, i);
        RecyclerView rv = Shop.rows(a.findViewById(R.id.goods_list_recycler), 2);
        // By default, category 12 lists its two goods by price, highest first.
        assertEquals("补光灯直播套装,便携三脚架", titles(rv)); // price, highest first
        assertEquals("¥299.0", Shop.text(rv, 0, R.id.goods_recom_price));

        a.findViewById(R.id.type_01).performClick(); // price picker: 价格↑
        Shop.idle();
        // Confirming the picker's positive button reorders the list by price, lowest first, after
        // a refetch; the test waits for the new first row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> "便携三脚架".equals(Shop.text(Shop.rows(rv, 2), 0, R.id.goods_recom_intro)));
        assertEquals("价格↑", Shop.text(a, R.id.type_01));

        // Sales order puts the other goods first again.
        a.findViewById(R.id.type_02).performClick(); // sales, most first
        TestBackend.waitFor(() -> "补光灯直播套装".equals(Shop.text(Shop.rows(rv, 2), 0, R.id.goods_recom_intro)));

        // In sales order the second row is goods 2, and clicking it passes "2" to the detail
        // screen.
        Shop.row(rv, 1, 0).performClick();
        assertEquals("2", Shop.follow(GoodsDetailActivity.class).getIntent().getStringExtra("message"));
    }

    @Test
    public void searchListsMatchingGoodsAndKeepsTheKeyword() throws Exception {
        SearchGoodsActivity s = Shop.open(SearchGoodsActivity.class, null);
        s.findViewById(R.id.goods_search_search).performClick();
        // With an empty keyword no activity is started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()); // empty keyword
        ((EditText) s.findViewById(R.id.goods_search_edit)).setText("三脚架");
        s.findViewById(R.id.goods_search_search).performClick();
        GoodsListActivity list = Shop.follow(GoodsListActivity.class);
        RecyclerView rv = Shop.rows(list.findViewById(R.id.goods_list_recycler), 1);
        assertEquals("便携三脚架", Shop.text(rv, 0, R.id.goods_recom_intro));

        // The search screen, opened again, lists the earlier keyword in its history, and clicking
        // it searches with that keyword.
        SearchGoodsActivity again = Shop.open(SearchGoodsActivity.class, null); // the keyword is in the history
        RecyclerView history = Shop.rows(again.findViewById(R.id.goods_search_history_recycler), 1);
        Shop.row(history, 0, 0).performClick();
        assertEquals("三脚架", Shop.follow(GoodsListActivity.class).getIntent().getBundleExtra("message").getString("keyword"));
    }
}
