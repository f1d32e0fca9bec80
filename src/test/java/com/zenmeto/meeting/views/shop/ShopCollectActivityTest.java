package com.zenmeto.meeting.views.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopCollectActivityTest {
    @Before
    public void setUp() throws Exception {
        Shop.login();
    }

    @Test
    public void favouritesLeadToTheGoodsAndCanBeRemoved() throws Exception {
        ShopCollectActivity a = Shop.open(ShopCollectActivity.class, null);
        RecyclerView rv = Shop.rows(a.findViewById(R.id.my_collect_recycler), 2);
        assertEquals("入门单反相机套装", Shop.text(rv, 0, R.id.collect_item_name));
        Shop.row(rv, 0, 0).performClick();
        GoodsDetailActivity d = Shop.follow(GoodsDetailActivity.class);
        TestBackend.waitFor(() -> "已收藏".equals(Shop.text(d, R.id.btn_collect)));

        Shop.row(rv, 0, R.id.collect_btn_delete).performClick();
        TestBackend.waitFor(() -> "删除收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Shop.rows(rv, 1);
        String left = Shop.server("/malls/getcollect");
        assertFalse(left, left.contains("入门单反相机套装"));
    }
}
