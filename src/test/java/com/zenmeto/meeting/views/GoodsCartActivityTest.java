/*
 * Robolectric tests of the shopping cart against the test backend, run as the user that Shop.login
 * logs in, whose cart has one shop with two lines. Each test reads rows through Shop.rows, which
 * waits for the expected row count. It then changes a quantity, deletes in edit mode or checks
 * out, and confirms the result in the cart JSON fetched by Shop.server. In edit mode the submit
 * button deletes the checked lines; otherwise it settles them into an order.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.OrderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsCartActivityTest {
    /**
     * Opened fresh in setUp for every test; a test that changes the cart on the backend first
     * reopens it.
     */
    GoodsCartActivity a;
    RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        Shop.login();
        a = Shop.open(GoodsCartActivity.class, null);
        rv = Shop.rows(a.findViewById(R.id.goods_cart_recycler), 3); // the shop, then its two lines
    }

    @Test
    public void quantityChangesAndDeletionReachTheServer() throws Exception {
        assertEquals("王芳摄影器材店", Shop.text(rv, 0, R.id.order_detail_header_name));
        assertEquals("¥159.0", Shop.text(rv, 1, R.id.goods_cart_item_price));
        assertEquals("版本 : 标准版", Shop.text(rv, 1, R.id.guige));
        // The plus button raises the quantity from 1 to 2. The backend line then shows quantity 2
        // at price 15900, which is the displayed ¥159.0 in hundredths.
        Shop.row(rv, 1, R.id.goods_cart_item_jia).performClick();
        assertEquals("2", Shop.text(rv, 1, R.id.goods_cart_item_num));
        TestBackend.waitFor(() -> Shop.server("/malls/carts/1").contains("\"sold_num\":22,\"shop_id\":1,\"price\":15900,\"quantity\":2"));

        a.findViewById(R.id.right_text).performClick(); // 编辑
        // Rows are fetched again after switching to edit mode, and row 2 is the cart's second
        // line.
        Shop.row(Shop.rows(rv, 3), 2, R.id.goods_cart_item_check_box).performClick();
        a.findViewById(R.id.goods_cart_submit).performClick(); // 删除
        TestBackend.waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list shrinks to two rows, the shop header and the one remaining line.
        Shop.rows(rv, 2);
        assertFalse(Shop.server("/malls/carts/1").contains("补光灯直播套装"));
    }

    @Test
    public void deletingOneVersionKeepsTheOtherVersionOfTheSameGoods() throws Exception {
        // the same goods in its other version, as GoodsDetailActivity adds it
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("meeting.server")
                + "/malls/carts?goods_id=3&quantity=1&sku=" + java.net.URLEncoder.encode("标准版", "UTF-8")).openConnection();
        c.setRequestMethod("PUT");
        c.setRequestProperty("Authorization", "Bearer " + SPHelper.get(RuntimeEnvironment.getApplication(), "token", ""));
        assertEquals(200, c.getResponseCode());
        a = Shop.open(GoodsCartActivity.class, null);
        // Four rows now: the shop header and three lines, with the added standard version last.
        rv = Shop.rows(a.findViewById(R.id.goods_cart_recycler), 4);
        assertEquals("版本 : 标准版", Shop.text(rv, 3, R.id.guige));
        a.findViewById(R.id.right_text).performClick(); // 编辑
        Shop.row(rv, 3, R.id.goods_cart_item_check_box).performClick();
        a.findViewById(R.id.goods_cart_submit).performClick(); // 删除
        TestBackend.waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        String cart = Shop.server("/malls/carts");
        assertTrue(cart.contains("\"title\":\"补光灯直播套装\"") && cart.contains("豪华版"));
        // Only the standard-version line is gone; the deluxe line of the same goods remains.
        assertFalse(cart.contains("\"name\":\"标准版\",\"price\":29900"));
    }

    @Test
    public void checkedLinesBecomeAnOrder() throws Exception {
        // Select-all checks both lines and gives ¥857.0 for the goods; the order screen adds 10.0
        // freight for a total of ¥867.0.
        a.findViewById(R.id.goods_cart_check_box).performClick();
        assertEquals("总价：¥857.0", Shop.text(a, R.id.goods_cart_all_price));
        assertEquals("结算(2)", Shop.text(a, R.id.goods_cart_submit));
        a.findViewById(R.id.goods_cart_submit).performClick();
        OrderDetailActivity d = Shop.follow(OrderDetailActivity.class);
        assertEquals("共2件商品", Shop.text(d, R.id.order_detail_goods_num));
        assertEquals("合计：¥867.0（运费：10.0）", Shop.text(d, R.id.order_detail_goods_all_price));
        // The new order is saved in preferences with status "unpaid", and the backend cart for
        // shop 1 is emptied.
        @SuppressWarnings("unchecked")
        List<OrderModel> orders = (List<OrderModel>) SPHelper.readObj(RuntimeEnvironment.getApplication(), "order_model_list");
        assertEquals("unpaid", orders.get(0).getStatus());
        assertTrue(Shop.server("/malls/carts/1").contains("\"data\":[]"));
    }

    @Test
    public void anEmptiedCartLeadsBackHome() throws Exception {
        a.findViewById(R.id.right_text).performClick(); // 编辑
        // Select-all followed by delete empties the cart, which shows the go-home button; clicking
        // it finishes the cart screen.
        a.findViewById(R.id.goods_cart_check_box).performClick();
        a.findViewById(R.id.goods_cart_submit).performClick(); // 删除
        TestBackend.waitFor(() -> a.findViewById(R.id.go_home).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.go_home).performClick(); // 首页
        assertTrue(a.isFinishing());
    }
}
