/*
 * Robolectric tests of the goods detail screen for goods 2, opened with "2" as the "message"
 * extra, against the test backend. setUp waits for the title so that every test starts from the
 * loaded goods. One test follows the links to the full review list and the seller's shop. The
 * other test picks a SKU in the cart popup, adds it to the cart and collects the goods, checking
 * the backend afterwards.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    GoodsDetailActivity a;

    @Before
    public void setUp() throws Exception {
        Shop.login();
        a = Shop.open(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("message", "2"));
        // The title appears only after the goods have loaded.
        TestBackend.waitFor(() -> "便携三脚架".equals(Shop.text(a, R.id.goods_detail_title)));
    }

    @Test
    public void showsTheGoodsItsReviewsAndItsSeller() throws Exception {
        assertEquals("¥ 159.0", Shop.text(a, R.id.goods_detail_price));
        assertEquals("快递：10.0", Shop.text(a, R.id.goods_detail_express));
        assertEquals("王芳摄影器材店", Shop.text(a, R.id.goods_detail_shop_name));
        TestBackend.waitFor(() -> "评价(3)".equals(Shop.text(a, R.id.tv_appraise_count)));
        // The detail screen lists two reviews even though the count says three; the full list
        // opened next shows all three.
        RecyclerView shown = Shop.rows(a.findViewById(R.id.comm_recycler), 2); // two of the three
        assertEquals("做工精致，附上实拍。", Shop.text(shown, 0, R.id.goods_appraise_content));

        a.findViewById(R.id.tv_appraise_show_more).performClick();
        GoodsAppraiseListActivity all = Shop.follow(GoodsAppraiseListActivity.class);
        RecyclerView rv = Shop.rows(all.findViewById(R.id.goods_appraise_list_recycler), 3);
        assertEquals("李四", Shop.text(rv, 2, R.id.goods_appraise_name));
        assertEquals(View.VISIBLE, Shop.row(rv, 0, R.id.goods_appraise_ll_image).getVisibility()); // its picture

        // The detail activity is still usable after the review list was built, so its shop-name
        // link is clicked next.
        a.findViewById(R.id.goods_detail_shop_name).performClick();
        SellerShopActivity shop = Shop.follow(SellerShopActivity.class);
        Shop.rows(shop.findViewById(R.id.rv_goods), 3); // the shop's goods
        assertEquals("王芳摄影器材店", Shop.text(shop, R.id.tv_shop_name));
    }

    @Test
    public void aChosenSkuGoesIntoTheCartAndTheGoodsIntoTheFavourites() throws Exception {
        a.findViewById(R.id.add_shop_car).performClick();
        // Lets pending UI work run so the SKU popup is attached to the window before its tags are
        // read.
        Shop.idle();
        ViewGroup tags = a.getWindow().getDecorView().findViewById(R.id.item_flowlayout);
        assertEquals(2, tags.getChildCount());
        // The first tag starts selected, so clicking it deselects it. Selecting the second tag
        // shows its price of ¥209.0, which the backend stores as 20900.
        tags.getChildAt(0).performClick(); // 标准版 off
        tags.getChildAt(1).performClick(); // 豪华版 on
        assertEquals("￥209.0", Shop.text(a, R.id.price));
        // Raises the quantity, then the footer button adds the chosen SKU to the cart.
        a.findViewById(R.id.tag_item_jia).performClick();
        a.findViewById(R.id.tv_footer).performClick();
        TestBackend.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String cart = Shop.server("/malls/carts/1");
        assertTrue(cart, cart.contains("\"goods_id\":2,\"title\":\"便携三脚架\"") && cart.contains("{\"name\":\"豪华版\",\"price\":20900}"));

        a.findViewById(R.id.btn_collect).performClick();
        TestBackend.waitFor(() -> "已收藏".equals(Shop.text(a, R.id.btn_collect)));
        assertTrue(Shop.server("/malls/getcollect").contains("便携三脚架"));
    }
}
