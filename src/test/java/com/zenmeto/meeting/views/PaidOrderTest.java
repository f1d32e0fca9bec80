/*
 * Takes an order from unpaid to paid with Alipay's PayTask shadowed so that payV2 reports success.
 * The test pays the first unpaid order from its detail screen and waits for the success toast. It
 * then checks that the detail screen is finishing and that the manager's pager shows index 1, the
 * paid tab.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.fragment.OrderManagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The paid path, which only a test can take: here the billing client answers paid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidOrderTest.PaidBilling.class)
public class PaidOrderTest {
    /**
     * Installed through the Config on the test class; payV2 ignores its arguments and returns only
     * resultStatus 9000, Alipay's success status.
     */
    @Implements(PayTask.class)
    public static class PaidBilling {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> paid = new HashMap<>();
            paid.put("resultStatus", "9000");
            return paid;
        }
    }

    @Before
    public void setUp() throws Exception {
        Shop.login();
    }

    @Test
    public void payingAnUnpaidOrderTurnsTheOrdersToThePaidTab() throws Exception {
        OrderManagerActivity m = Shop.open(OrderManagerActivity.class, null);
        Shop.idle();
        // The first fragment is taken as the unpaid tab, so this depends on the tab order.
        OrderManagerFragment unpaid = (OrderManagerFragment) m.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = Shop.rows(unpaid.getView().findViewById(R.id.frag_order_manager_recycler), 1);
        Shop.row(rv, 0, R.id.tv_btn_right).performClick(); // 付款
        OrderDetailActivity d = Shop.follow(OrderDetailActivity.class);
        // The detail screen must list three goods rows before paying.
        Shop.rows(d.findViewById(R.id.order_goods_recycler), 3);
        // radio_btn_02 selects Alipay, whose payV2 call reaches the shadow above.
        d.findViewById(R.id.radio_btn_02).performClick(); // 支付宝
        d.findViewById(R.id.order_detail_goods_submit).performClick();
        TestBackend.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isFinishing());
        assertEquals(1, ((ViewPager) m.findViewById(R.id.order_manager_viewpager)).getCurrentItem()); // 已付款
    }
}
