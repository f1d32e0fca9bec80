/*
 * Exercises the order manager screen against the test backend. Each test logs in through Shop,
 * opens OrderManagerActivity, and finds a tab's list by matching each OrderManagerFragment's state
 * field. Actions are row button clicks, checked on screen, in the next started activity returned
 * by Shop.follow, or in the server's JSON for a path. The review tests reach AppraiseGoodsActivity
 * from a received order's goods row, answer its album or camera request with a real PNG file, and
 * send text. pickAPicture must run on an open review screen before sendAndCheck.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.fragment.OrderManagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest {
    /**
     * Screen under test; the last test reassigns it after restarting the backend, so tab() reads
     * the reopened screen.
     */
    OrderManagerActivity a;

    @Before
    public void setUp() throws Exception {
        // Login comes first so the opened screen loads the orders of a logged-in user.
        Shop.login();
        a = Shop.open(OrderManagerActivity.class, null);
    }

    /** The list of the tab with the given state, once it holds n orders. */
    RecyclerView tab(String state, int n) throws Exception {
        // Pending work runs first so the fragments are attached and have views before they are
        // scanned.
        Shop.idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Tabs are found by their state field, not their position; the cast fails on any
            // fragment that is not an OrderManagerFragment.
            if (state.equals(((OrderManagerFragment) f).state)) {
                return Shop.rows(f.getView().findViewById(R.id.frag_order_manager_recycler), n);
            }
        }
        // No tab has that state: the test fails with the state it asked for as the message.
        throw new AssertionError(state);
    }

    @Test
    public void eachTabListsItsOrdersWhoseButtonsCancelTrackReceiveAndDelete() throws Exception {
        // The unpaid tab must show one order before its left button cancels it.
        RecyclerView unpaid = tab("unpaid", 1);
        assertEquals("待支付", Shop.text(unpaid, 0, R.id.order_manager_item_state));
        assertEquals("已付款", Shop.text(tab("paid", 1), 0, R.id.order_manager_item_state));
        Shop.row(unpaid, 0, R.id.tv_btn_left).performClick(); // 取消订单
        Shop.rows(unpaid, 0);
        // The trailing comma keeps "order_id":1 from also matching ids such as 10 or 12.
        assertFalse(Shop.server("/malls/orders").contains("\"order_id\":1,"));

        RecyclerView delivered = tab("delivered", 1);
        Shop.row(delivered, 0, R.id.tv_btn_left).performClick(); // 查看物流
        // The delivered order's left button must start the express detail screen, whose list has
        // to reach two rows.
        ExpressDetailActivity express = Shop.follow(ExpressDetailActivity.class);
        assertEquals("物流公司：顺丰速运", Shop.text(express, R.id.express_name));
        assertEquals("已签收", Shop.text(Shop.rows(express.findViewById(R.id.express_recycler), 2), 0, R.id.express_item_detail));

        Shop.row(delivered, 0, R.id.tv_btn_right).performClick(); // 确认收货
        // Idling lets the confirm dialog appear before its right button is clicked.
        Shop.idle();
        a.findViewById(com.cydador.mylibrary.R.id.tip_right).performClick();
        // After confirming, the received tab grows from one order to two and the pager moves to
        // index 3.
        RecyclerView received = tab("received", 2);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.order_manager_viewpager)).getCurrentItem());
        Shop.rows(delivered, 0);
        // Row 1 is the order just received; its nested goods list must hold one item, whose name
        // is read.
        assertEquals("便携三脚架", Shop.text(Shop.rows(Shop.row(received, 1, R.id.order_manager_item_recycler), 1), 0, R.id.order_detail_name));

        // The count is checked again before the first received order, order 4, is deleted, leaving
        // one row.
        Shop.row(Shop.rows(received, 2), 0, R.id.tv_btn_left).performClick(); // 删除订单
        Shop.rows(received, 1);
        assertFalse(Shop.server("/malls/orders").contains("\"order_id\":4,"));
    }

    @Test
    public void aReceivedGoodsGetsAReviewWithAPicture() throws Exception {
        // Goods of an order sit in a RecyclerView nested inside the order row.
        RecyclerView goods = (RecyclerView) Shop.row(tab("received", 1), 0, R.id.order_manager_item_recycler);
        Shop.rows(goods, 1);
        Shop.row(goods, 0, R.id.tv_appraise).performClick(); // 评价
        AppraiseGoodsActivity r = Shop.follow(AppraiseGoodsActivity.class);
        // The review screen gets the order id as the string "4".
        assertEquals("4", r.getIntent().getStringExtra("order_id"));
        pickAPicture(r);
        sendAndCheck(r);
    }

    /** Picks a picture from the album on the review screen; the picture row then holds it and the add slot. */
    private static void pickAPicture(AppraiseGoodsActivity r) throws Exception {
        // The picture row starts with one slot; tapping it opens the photo dialog, which idling
        // lets appear.
        Shop.row(Shop.rows(r.findViewById(R.id.publishing_pic_recycler), 1), 0, R.id.pub_pic_image).performClick();
        Shop.idle();
        r.findViewById(com.cydador.mylibrary.R.id.photo_select_album).performClick();
        // No album runs: the intent started for a result is captured and answered directly.
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        // The PNG is real, 8x8, so whatever reads the returned Uri finds a decodable image.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "review.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        // Two rows afterwards: the picked picture and the add slot.
        Shop.rows(r.findViewById(R.id.publishing_pic_recycler), 2);
    }

    /** Types a review and sends it; the goods' comments on the server then hold its text and its picture. */
    private static void sendAndCheck(AppraiseGoodsActivity r) throws Exception {
        ((EditText) r.findViewById(R.id.publishing_ed)).setText("灯光很亮");
        r.findViewById(R.id.publishing_submit).performClick();
        // Sending is asynchronous, so the server is read only after the success toast.
        TestBackend.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        String comments = Shop.server("/malls/goods/3/comments");
        assertTrue(comments, comments.contains("\"body\":\"灯光很亮\"") && comments.contains("\"pics\":[\"http://"));
    }

    @Test
    public void aPhotoTakenWhileTheReviewScreenIsRecreatedIsKept() throws Exception {
        RecyclerView goods = (RecyclerView) Shop.row(tab("received", 1), 0, R.id.order_manager_item_recycler);
        Shop.row(Shop.rows(goods, 1), 0, R.id.tv_appraise).performClick(); // 评价
        // The started intent is built into a controller, not followed, so the same screen can be
        // recreated later.
        ActivityController<AppraiseGoodsActivity> c = Robolectric.buildActivity(AppraiseGoodsActivity.class, Shop.next()).setup();
        Shop.row(Shop.rows(c.get().findViewById(R.id.publishing_pic_recycler), 1), 0, R.id.pub_pic_image).performClick();
        Shop.idle();
        c.get().findViewById(com.cydador.mylibrary.R.id.photo_take_photo).performClick();
        Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        // The camera request carries an EXTRA_OUTPUT Uri; the PNG is written to a cache file of
        // that Uri's last path segment, as the camera would write it.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream o = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), out.getLastPathSegment()))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        c.recreate(); // the screen turns while the camera is open
        // The result goes to the recreated instance, with null data as a camera returns. The row
        // must still reach two, so the output location has to survive recreation.
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
        Shop.rows(c.get().findViewById(R.id.publishing_pic_recycler), 2);
    }

    @Test
    public void aReviewSentAfterAnEmptyTextKeepsItsPicture() throws Exception {
        RecyclerView goods = (RecyclerView) Shop.row(tab("received", 1), 0, R.id.order_manager_item_recycler);
        Shop.rows(goods, 1);
        Shop.row(goods, 0, R.id.tv_appraise).performClick(); // 评价
        AppraiseGoodsActivity r = Shop.follow(AppraiseGoodsActivity.class);
        pickAPicture(r);
        // An empty text is refused with a prompt toast. The later send must still carry the
        // picture picked before it.
        r.findViewById(R.id.publishing_submit).performClick(); // no text yet
        assertEquals("说点什么吧…", ShadowToast.getTextOfLatestToast());
        sendAndCheck(r);
    }

    @Test
    public void eachGoodsOfAReceivedOrderOpensItsOwnReview() throws Exception {
        // The seed file is read from the working directory and changed before the backend starts.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/standin/backend/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The first seeded order is the received order 4; its items array is changed in place.
        JsonArray items = seed.getAsJsonArray("/malls/orders").get(0).getAsJsonObject().getAsJsonArray("items"); // order 4, received
        // A copy of its first item with goods_id 2 gives the order two goods.
        JsonObject tripod = items.get(0).getAsJsonObject().deepCopy();
        tripod.addProperty("goods_id", 2);
        items.add(tripod);
        TestBackend.start(seed.toString());
        // The screen opened in setUp still shows the old seed, so a new one is opened.
        a = Shop.open(OrderManagerActivity.class, null);
        RecyclerView goods = Shop.rows(Shop.row(tab("received", 1), 0, R.id.order_manager_item_recycler), 2);
        Shop.row(goods, 1, R.id.tv_appraise).performClick(); // 评价 on the order's second goods
        // The second goods row must pass its own goods id, 2, not the first row's.
        assertEquals("2", Shop.follow(AppraiseGoodsActivity.class).getIntent().getStringExtra("message"));
    }
}
