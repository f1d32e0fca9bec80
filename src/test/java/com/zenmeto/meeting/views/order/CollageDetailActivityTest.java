/*
 * Covers group-buy goods in the shop part of the app, with Shop helpers used for login, opening
 * activities, following started Intents and reading the server. The first test loads group-buy 1
 * from its "message" extra and checks the price, the title and the single open group. It then
 * visits the shop page, joins that group and follows the footer into an order detail. The second
 * test starts from the user's own group-buy list and checks that a row leads back to the detail
 * screen with the same id.
 */
package com.zenmeto.meeting.views.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.OrderDetailActivity;
import com.zenmeto.meeting.views.SellerShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        Shop.login();
    }

    @Test
    public void aGroupBuyShowsItsGroupsAndJoiningOneMakesAnOrder() throws Exception {
        CollageDetailActivity a = Shop.open(CollageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollageDetailActivity.class).putExtra("message", "1"));
        // The price is polled because the detail loads asynchronously, and here it is shown with a
        // space after the currency sign, unlike the list row format checked in the second test.
        TestBackend.waitFor(() -> "¥ 3279.0".equals(Shop.text(a, R.id.goods_detail_price)));
        assertEquals("入门单反相机套装", Shop.text(a, R.id.goods_detail_title));
        assertEquals("1人在拼单", Shop.text(a, R.id.tv_collage_num));
        // The single row is the one existing group that this user can join.
        RecyclerView groups = Shop.rows(a.findViewById(R.id.rv_collage_people), 1);
        assertEquals("李四", Shop.text(groups, 0, R.id.tv_user_name));

        a.findViewById(R.id.goods_detail_shop_name).performClick(); // the shop, with its goods
        SellerShopActivity shop = Shop.follow(SellerShopActivity.class);
        Shop.rows(shop.findViewById(R.id.rv_goods), 3);
        assertEquals("王芳摄影器材店", Shop.text(shop, R.id.tv_shop_name));

        Shop.row(groups, 0, R.id.tv_to_collage).performClick(); // 去拼单
        // Lets the pending main-thread work from the join click run before the footer is pressed.
        Shop.idle();
        a.findViewById(R.id.tv_footer).performClick();
        OrderDetailActivity d = Shop.follow(OrderDetailActivity.class);
        assertEquals("共1件商品", Shop.text(d, R.id.order_detail_goods_num));
        // The new order must appear among the server's unpaid orders, matched by goods title in
        // the raw JSON.
        assertTrue(Shop.server("/malls/orders?status=unpaid").contains("\"title\":\"入门单反相机套装\""));
    }

    @Test
    public void myGroupBuysLeadToTheirGoods() throws Exception {
        CollageOrderActivity a = Shop.open(CollageOrderActivity.class, null);
        RecyclerView rv = Shop.rows(a.findViewById(R.id.rv_my_collage), 2);
        assertEquals("入门单反相机套装", Shop.text(rv, 0, R.id.tv_collage_title));
        assertEquals("¥3279.00", Shop.text(rv, 0, R.id.tv_price));
        assertEquals("1人", Shop.text(rv, 0, R.id.tv_surplus_people));
        Shop.row(rv, 0, R.id.ll_collage_detail).performClick();
        // The detail screen is opened with the group-buy id as its "message" extra, the same "1"
        // that the first test passes.
        assertEquals("1", Shop.follow(CollageDetailActivity.class).getIntent().getStringExtra("message"));
    }
}
