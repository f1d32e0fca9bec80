/*
 * Checks the shop tab of the main screen against the seeded backend. After logging in through
 * Shop, the test opens MainActivity, switches to the shop tab and waits for the banner pager and
 * the section list to fill. It then checks the section rows. Finally it checks that tapping a
 * goods row, a section's more button and each top-bar control starts the expected activity.
 * Shop.next is read right after each click, so each assertion sees the activity that click
 * started.
 */
package com.zenmeto.meeting.anewshop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.anewshop.adapter.HomeSectionAdapter;
import com.zenmeto.meeting.anewshop.bean.HomeSection;
import com.zenmeto.meeting.model.GoodsSortModel;
import com.zenmeto.meeting.views.GoodsCartActivity;
import com.zenmeto.meeting.views.GoodsDetailActivity;
import com.zenmeto.meeting.views.GoodsListActivity;
import com.zenmeto.meeting.views.GoodsSortActivity;
import com.zenmeto.meeting.views.MainActivity;
import com.zenmeto.meeting.views.SearchGoodsActivity;
import com.zenmeto.meeting.views.SellerLocationActivity;
import com.zenmeto.meeting.views.order.CollageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewShopFragmentTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the main screen opens signed in.
        Shop.login();
    }

    @Test
    public void shopTabShowsBannerAndSectionsAndLeadsOn() throws Exception {
        MainActivity main = Shop.open(MainActivity.class, null);
        main.findViewById(R.id.button_shop).performClick();
        Shop.idle();
        // The banner id names a container; its first child is taken as the pager that holds the
        // banner pages.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.frag_home_banner)).getChildAt(0);
        // The banner pages come from the server reply, so the test waits for the adapter to exist
        // and hold three pages.
        TestBackend.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        // two categories of the seed, each a header with its goods
        RecyclerView rv = Shop.rows(main.findViewById(R.id.frag_home_recycler), 5);
        // Positions checked here: 0 and 2 are category headers, whose header field is set, and 1
        // and 3 are goods rows, whose t field holds the goods.
        @SuppressWarnings("unchecked")
        List<HomeSection> data = ((HomeSectionAdapter) rv.getAdapter()).getData();
        assertEquals("相机", data.get(0).header);
        assertEquals("入门单反相机套装", data.get(1).t.getTitle());
        assertEquals("支架灯光", data.get(2).header);
        assertEquals("¥159.0", Shop.text(rv, 3, R.id.goods_recom_price));

        Shop.row(rv, 3, 0).performClick(); // an ordinary goods: its detail
        // The detail screen receives the goods id as a string in the message extra, here the id of
        // the goods in row 3.
        Intent detail = Shop.next();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("message"));
        Shop.row(rv, 1, 0).performClick(); // a group-buy goods
        assertEquals(CollageDetailActivity.class.getName(), Shop.next().getComponent().getClassName());
        // The more button in the second header opens that category's list.
        Shop.row(rv, 2, R.id.header_more).performClick();
        Intent list = Shop.next();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        // The category id travels inside a serialized GoodsSortModel stored in a bundle extra, not
        // as a plain extra.
        Bundle b = list.getBundleExtra("message");
        assertEquals(12, ((GoodsSortModel) b.getSerializable("model")).getCate_id());

        // ids and screens are parallel: clicking ids[i] must start the class screens[i].
        int[] ids = {R.id.frag_home_search, R.id.goods_recom_type, R.id.goods_recom_shop_car, R.id.iv_location};
        Class<?>[] screens = {SearchGoodsActivity.class, GoodsSortActivity.class, GoodsCartActivity.class, SellerLocationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), Shop.next().getComponent().getClassName());
        }
    }
}
