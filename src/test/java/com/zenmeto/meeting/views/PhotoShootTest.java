/*
 * Books and pays for a photo shoot place. start rewrites the seed so the store list has places
 * only for the simulated latitude, and it gives the first user a chosen balance. book grants
 * location, simulates 23.13, 113.32, books the second place and fills the form. pay picks a pay
 * way, lays the window out at 320x470 and taps the confirm button only once it is wholly on
 * screen. With a 120.00 balance, a ten-digit phone is refused and the eleven-digit one pays; with
 * Alipay the booking ends with the failure toast.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.JobsWallet.row;
import static com.zenmeto.meeting.JobsWallet.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PhotoShootTest {
    /** The seed with its shooting places only near 23.13, 113.32 and the balance given. */
    static void start(String money) throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/standin/backend/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // near keeps the seed's answer; nowhere is a copy with empty data that becomes the
        // default, so a request without the latitude gets no places.
        JsonObject near = seed.getAsJsonObject("POST /point/getStoreList"), nowhere = near.deepCopy();
        nowhere.add("data", new JsonArray());
        seed.add("POST /point/getStoreList", nowhere);
        // The answer with places is filed under a key holding lat=23.13, the latitude simulated in
        // book.
        seed.add("POST /point/getStoreList lat=23.13", near);
        // The balance is stored as a string on the first seeded user.
        seed.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("amount", money);
        TestBackend.start(seed.toString());
        JobsWallet.login("13800000001");
    }

    /** Books the second place near the user; the booking screen is returned once its price is shown. */
    static OrderNetPointActivity book() throws Exception {
        // Granting the permission lets the place screen read the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.32);
        // Both providers are enabled and one location is simulated, so the position is 23.13,
        // 113.32 whichever provider the screen uses.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        PhotographPlaceActivity p = Robolectric.buildActivity(PhotographPlaceActivity.class).setup().get();
        // Index 3 is the second of the two places, after the header and the booked order.
        RecyclerView rv = rows(p.findViewById(R.id.rv_photograph_point), 4); // header, the booked order, two places
        assertEquals("越秀拍摄点", JobsWallet.text(rv, 3, R.id.tv_name));
        row(rv, 3, R.id.btn_buy).performClick();
        Intent order = JobsWallet.next();
        // The booking screen gets the place id "2".
        assertEquals("2", order.getStringExtra("message"));
        OrderNetPointActivity o = Robolectric.buildActivity(OrderNetPointActivity.class, order).setup().get();
        // The fee comes from the server; 99.00 marks it as loaded before the form is filled.
        TestBackend.waitFor(() -> "99.00元".equals(((TextView) o.findViewById(R.id.tv_fee)).getText().toString()));
        ((EditText) o.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) o.findViewById(R.id.edt_time)).setText("2024-06-01 10:00");
        return o;
    }

    /** Picks the pay way, then at 320x470 scrolls 确定 wholly into the window and taps it. */
    static void pay(OrderNetPointActivity o, int way, String phone) {
        ((EditText) o.findViewById(R.id.edt_phone)).setText(phone);
        o.findViewById(way).performClick();
        // Idling runs the pay way click's effects before layout.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = o.getWindow().getDecorView();
        // A fixed 320x470 window makes the check below test visibility in a small window.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        TextView ok = o.findViewById(R.id.tv_confirm_pay);
        // With immediate set to true, the parents scroll the whole button into view at once.
        ok.requestRectangleOnScreen(new Rect(0, 0, ok.getWidth(), ok.getHeight()), true);
        Rect shown = new Rect();
        // Passes only if no part of the button is clipped and it is at least one text line tall.
        assertTrue(ok.getGlobalVisibleRect(shown) && shown.height() == ok.getHeight() && ok.getHeight() >= ok.getLineHeight());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeNearbyIsBookedAndPaidFromTheBalance() throws Exception {
        start("120.00");
        OrderNetPointActivity o = book();
        // "1380000000" has ten digits and is refused; the second call uses eleven and goes on to
        // pay.
        pay(o, R.id.ll_balance, "1380000000");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        pay(o, R.id.ll_balance, "13800000001");
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(o.isFinishing());
    }

    @Test
    public void bookingPaidByAlipayStaysUnpaid() throws Exception {
        // 50.00 is below the 99.00 fee. This class, unlike PaidOrderTest, has no PayTask shadow,
        // and the booking ends with the failure toast.
        start("50.00");
        OrderNetPointActivity o = book();
        pay(o, R.id.ll_alipay, "13800000001");
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
