/*
 * Robolectric tests drive the seller screens against TestBackend after Shop.login(). They cover
 * the nearby-seller list with its count, its search and the tap through to a shop page, then the
 * shop page with its goods and goods search, and a shop page destroyed before its replies come
 * back. The Shop helpers open activities, take an expected row count for a list, read text from
 * views or rows, and return the next activity started.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.amap.InfoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellerShopActivityTest {
    @Before
    public void setUp() throws Exception {
        Shop.login();
    }

    @Test
    public void nearbySellersAreListedAndSearchedAndLeadToTheirShop() throws Exception {
        SellerLocationActivity a = Shop.open(SellerLocationActivity.class, null);
        // The seeded backend is expected to give two nearby sellers, which the header count states
        // as "附近共有2家商家".
        RecyclerView rv = Shop.rows(a.findViewById(R.id.rv_location), 2);
        assertEquals("附近共有2家商家", Shop.text(a, R.id.tv_location_num));
        assertEquals("电话：020-66668888", Shop.text(rv, 1, R.id.tv_tel));
        assertEquals("王芳摄影器材店", InfoAdapter.models.get(0).getShop_name()); // what the map's info windows show

        ((EditText) a.findViewById(R.id.edt_search)).setText("李四");
        a.findViewById(R.id.iv_search).performClick();
        // The search reply arrives asynchronously, so the test waits for the header count to drop
        // from 2 to 1 before touching the list.
        TestBackend.waitFor(() -> "附近共有1家商家".equals(Shop.text(a, R.id.tv_location_num)));
        // The list now holds the one matching seller, and clicking that row is what starts the
        // shop page.
        Shop.row(Shop.rows(rv, 1), 0, 0).performClick();
        // The shop page gets the seller's id as a string in the "message" extra; the search hit is
        // seller "2", while the next test opens shop "1" directly.
        assertEquals("2", Shop.follow(SellerShopActivity.class).getIntent().getStringExtra("message"));
    }

    @Test
    public void theShopPageShowsTheShopAndFindsItsGoods() throws Exception {
        SellerShopActivity a = Shop.open(SellerShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellerShopActivity.class).putExtra("message", "1"));
        // Shop "1" is expected to list three goods, and row 0 shows its price with two decimals.
        RecyclerView rv = Shop.rows(a.findViewById(R.id.rv_goods), 3);
        assertEquals("王芳摄影器材店", Shop.text(a, R.id.tv_shop_name));
        assertEquals("联系电话：020-88886666", Shop.text(a, R.id.tv_shop_phone));
        assertEquals("¥3289.00", Shop.text(rv, 0, R.id.goods_recom_price));
        ((EditText) a.findViewById(R.id.job_recom_edit)).setText("三脚架");
        a.findViewById(R.id.iv_search).performClick();
        // After the goods search, the same list must narrow to one row, whose intro contains the
        // keyword.
        Shop.rows(rv, 1);
        assertTrue(Shop.text(rv, 0, R.id.goods_recom_intro).contains("三脚架"));
    }

    @Test
    public void aShopPageClosedBeforeItsReplyStaysClosed() throws Exception {
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), SellerShopActivity.class).putExtra("message", "1");
        // The first page is destroyed straight after create, while its requests are still
        // outstanding; a second page built from the same intent must then fill its three goods
        // rows normally.
        Robolectric.buildActivity(SellerShopActivity.class, shop).create().destroy();
        Shop.rows(Shop.open(SellerShopActivity.class, shop).findViewById(R.id.rv_goods), 3); // both replies are back
    }
}
