/*
 * Tests the shop favourites list: opening a favourite's goods, removing a favourite, and paging.
 * The first test checks that the goods page marks the item as collected, and that deleting it
 * removes it from the list and from the server's favourites. The second test restarts the backend
 * with a seed grown by ten more favourites and checks that a load-more request adds the rest after
 * a first page of ten.
 */
package com.zenmeto.meeting.views.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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
        // The goods page loads its state asynchronously, so the test waits for the collected
        // label.
        TestBackend.waitFor(() -> "已收藏".equals(Shop.text(d, R.id.btn_collect)));

        Shop.row(rv, 0, R.id.collect_btn_delete).performClick();
        TestBackend.waitFor(() -> "删除收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Shop.rows(rv, 1);
        String left = Shop.server("/malls/getcollect");
        // The server's raw reply serves as the failure message, so a failing run shows what was
        // left.
        assertFalse(left, left.contains("入门单反相机套装"));
    }

    @Test
    public void aFullPageOfFavouritesLoadsTheNextPage() throws Exception {
        // The seed path is relative to the working directory, so the file resolves only when the
        // test runs from the directory that contains stubs/.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/standin/backend/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray collected = seed.getAsJsonArray("/malls/collect");
        for (int i = 0; i < 10; i++) {
            // The copies alternate between the first two seeded favourites, and deepCopy makes
            // each added element independent of its source.
            collected.add(collected.get(i % 2).getAsJsonObject().deepCopy());
        }
        // The backend starts again with the grown seed before the screen opens, so the first load
        // sees all twelve favourites.
        TestBackend.start(seed.toString());
        ShopCollectActivity a = Shop.open(ShopCollectActivity.class, null);
        // There are 12 favourites in all (2 seeded plus 10 copies), so the first page is expected
        // to show 10 and onLoadMoreRequested should bring the total to 12.
        Shop.rows(a.findViewById(R.id.my_collect_recycler), 10);
        a.onLoadMoreRequested();
        Shop.rows(a.findViewById(R.id.my_collect_recycler), 12);
    }
}
