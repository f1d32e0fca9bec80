/*
 * Robolectric test of the category screen: the left list holds the categories, and the right list
 * shows the subcategories of the one selected. Picking a subcategory starts the goods list with
 * its GoodsSortModel in the "message" Bundle.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.model.GoodsSortModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsSortActivityTest {
    @Before
    public void setUp() throws Exception {
        Shop.login();
    }

    @Test
    public void categoriesShowTheirSubcategoriesWhichListTheirGoods() throws Exception {
        GoodsSortActivity a = Shop.open(GoodsSortActivity.class, null);
        RecyclerView left = Shop.rows(a.findViewById(R.id.store_sort_recycler), 2);
        assertEquals("直播配件", Shop.text(left, 1, R.id.left_cy_text));
        // Lets pending work finish so the right list shows the first category's subcategories.
        Shop.idle();
        assertEquals("相机", Shop.text(Shop.rows(a.findViewById(R.id.fenlei_detail), 1), 0, R.id.goods_recom_intro));

        // Selecting the second category replaces the right list with its subcategories.
        Shop.row(left, 1, 0).performClick();
        Shop.idle();
        RecyclerView detail = Shop.rows(a.findViewById(R.id.fenlei_detail), 1);
        assertEquals("支架灯光", Shop.text(detail, 0, R.id.goods_recom_intro));
        Shop.row(detail, 0, 0).performClick();
        Bundle b = Shop.follow(GoodsListActivity.class).getIntent().getBundleExtra("message");
        // The started goods list gets subcategory 12 in the "model" entry.
        assertEquals(12, ((GoodsSortModel) b.getSerializable("model")).getCate_id());
    }
}
