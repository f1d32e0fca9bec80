/*
 * Robolectric tests for ordering: buying from a goods page, picking a delivery address, choosing a
 * payment method and adding an address. Shop handles login, opening screens and waiting. forResult
 * and result replay Android's start-for-result round trip: the first checks and opens the screen
 * that was started for a result, and the second hands the finished screen's result code and intent
 * back to its caller. Outcomes are checked on screen, through toasts, and by reading the server's
 * unpaid orders.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        Shop.login();
    }

    /** The screen the activity started for a result, opened. */
    static <T extends Activity> T forResult(Activity by, Class<T> cls) throws Exception {
        Shop.next();
        // peek leaves the intent queued, and result later takes it with
        // getNextStartedActivityForResult. forResult must therefore run before result for the same
        // caller.
        Intent started = shadowOf(by).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Shop.open(cls, started);
    }

    /** Hands what the finished screen set back to the screen that started it for a result. */
    static void result(Activity from, Activity to) {
        ShadowActivity.IntentForResult started = shadowOf(to).getNextStartedActivityForResult();
        // The original intent goes back with the result, so the caller's onActivityResult matches
        // the request code it started with.
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void buyNowThenPickAnAddressAndPayStaysUnpaid() throws Exception {
        GoodsDetailActivity g = Shop.open(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("message", "2"));
        TestBackend.waitFor(() -> "便携三脚架".equals(Shop.text(g, R.id.goods_detail_title)));
        // Buy now opens the sku chooser, and idling lets it show before its footer is clicked.
        g.findViewById(R.id.buy_now).performClick();
        Shop.idle();
        g.findViewById(R.id.tv_footer).performClick(); // the first sku, preselected
        OrderDetailActivity d = Shop.follow(OrderDetailActivity.class);
        assertEquals("广东省广州市天河区体育西路100号", Shop.text(d, R.id.address_addr)); // the default address
        assertEquals("合计：¥169.0（运费：10.0）", Shop.text(d, R.id.order_detail_goods_all_price));

        d.findViewById(R.id.top_address).performClick();
        // Picking row 1 selects the second address. The unpaid order on the server must then point
        // at addr_id 2.
        AddressListActivity list = forResult(d, AddressListActivity.class);
        Shop.row(Shop.rows(list.findViewById(R.id.address_recycler), 2), 1, 0).performClick();
        result(list, d);
        TestBackend.waitFor(() -> "广东省深圳市南山区科技园8号".equals(Shop.text(d, R.id.address_addr)));
        assertTrue(Shop.server("/malls/orders?status=unpaid").contains("\"receive_addr\":{\"addr_id\":2"));

        Shop.rows(d.findViewById(R.id.order_goods_recycler), 3); // the shop, the goods, the payment choice
        // Submitting with no payment method chosen only shows a toast.
        d.findViewById(R.id.order_detail_goods_submit).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.radio_btn_02).performClick(); // 支付宝
        d.findViewById(R.id.order_detail_goods_submit).performClick();
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isFinishing());
        Shop.rows(d.findViewById(R.id.order_goods_recycler), 3);
        d.findViewById(R.id.radio_btn_01).performClick(); // 微信: no WeChat here, nothing is paid
        d.findViewById(R.id.order_detail_goods_submit).performClick();
        TestBackend.waitFor(() -> "微信支付".equals(ShadowToast.getTextOfLatestToast()));
        // Splitting on the marker leaves one more piece than it has matches, so "a M b M c" gives
        // 3 pieces, which is 2 orders. Both payment attempts leave the order unpaid.
        assertEquals(2, Shop.server("/malls/orders?status=unpaid").split("\"status\":\"unpaid\"").length - 1);
    }

    @Test
    public void aNewAddressJoinsTheList() throws Exception {
        // Opened with a null intent, since the address list needs no extras here.
        AddressListActivity list = Shop.open(AddressListActivity.class, null);
        RecyclerView rv = Shop.rows(list.findViewById(R.id.address_recycler), 2);
        list.findViewById(R.id.add_address).performClick();
        AddAddressActivity add = AddAddressActivityTest.fill(forResult(list, AddAddressActivity.class), "王五", "13900000009");
        add.findViewById(R.id.add_addr_submit_addr).performClick();
        // The add screen finishes once the server stores the address. Its result is then handed to
        // the list, which grows to 3 rows with the new name at row 0.
        TestBackend.waitFor(add::isFinishing);
        result(add, list);
        Shop.rows(rv, 3);
        assertEquals("王五", Shop.text(rv, 0, R.id.address_list_name));
    }
}
