package probe15;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Probe15Test {
    static {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) {}
            @Override public void checkPermission(java.security.Permission perm, Object ctx) {}
            @Override public void checkConnect(String host, int port) { System.out.println("PROBE connect " + host + ":" + port); }
            @Override public void checkConnect(String host, int port, Object ctx) { System.out.println("PROBE connect " + host + ":" + port); }
        });
    }

    @Test
    public void mapView() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            com.amap.api.maps.MapView mv = new com.amap.api.maps.MapView(a);
            System.out.println("PROBE mapview constructed");
            mv.onCreate(null);
            System.out.println("PROBE onCreate");
            com.amap.api.maps.AMap map = mv.getMap();
            System.out.println("PROBE map " + map);
            map.moveCamera(com.amap.api.maps.CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(23.1, 113.3)));
            System.out.println("PROBE moved");
            com.amap.api.maps.model.Marker m = map.addMarker(new com.amap.api.maps.model.MarkerOptions().icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888))).position(new com.amap.api.maps.model.LatLng(23.1, 113.3)));
            m.setObject(0);
            System.out.println("PROBE marker obj " + m.getObject());
            mv.onResume();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(5000);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            mv.onPause(); mv.onDestroy();
            System.out.println("PROBE map lifecycle done");
            System.out.println("PROBE marker " + m);
        } catch (Throwable t) {
            System.out.println("PROBE map failed: " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void payTask() throws Exception {
        final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] res = new Object[1];
        Thread t = new Thread(() -> {
            try {
                res[0] = new com.alipay.sdk.app.PayTask(a).payV2("app_id=1&biz_content=x&sign=y", true);
            } catch (Throwable e) {
                res[0] = e;
                e.printStackTrace(System.out);
            }
        });
        t.start();
        t.join(60000);
        System.out.println("PROBE pay alive=" + t.isAlive() + " result=" + res[0]);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("PROBE clock " + android.os.SystemClock.elapsedRealtime() + " uptime " + android.os.SystemClock.uptimeMillis());
        Thread t2 = new Thread(() -> {
            try {
                res[0] = new com.alipay.sdk.app.PayTask(a).payV2("app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%221%22%2C%22total_amount%22%3A%220.01%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%7D&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=2024-05-01+10%3A00%3A00&version=1.0&sign=abc", true);
            } catch (Throwable e) {
                res[0] = e;
                e.printStackTrace(System.out);
            }
        });
        t2.start();
        for (int i = 0; i < 300 && t2.isAlive(); i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        System.out.println("PROBE pay2 alive=" + t2.isAlive() + " result=" + res[0] + " next=" + org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }
}
