/*
 * Tests how the push receiver turns JPush notification broadcasts into notifications. Each
 * notification's tap target is chosen by the code in the extra JSON and by the role of the
 * signed-in account. push builds the intent the push service would send, broadcasts it, idles the
 * main looper and reads back notification id 1. target checks that notification's text and returns
 * the class its pending intent would start. The logged-out case checks that nothing is posted and
 * that calling the tap handler directly leads to the login choice screen.
 */
package com.zenmeto.meeting.components.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zenmeto.meeting.MeQa;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.MyWalletNewActivity;
import com.zenmeto.meeting.views.OrderManagerActivity;
import com.zenmeto.meeting.views.PersonalDeliveryActivity;
import com.zenmeto.meeting.views.company.CompanyManageInterviewActivity;
import com.zenmeto.meeting.views.job.TouDiActivity;
import com.zenmeto.meeting.views.person.interview.PersonalManageInterviewActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    Application app;
    NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Sends JPush's notification intent (as the push service does) and returns the heads-up shown, if any. */
    Notification push(int code) {
        // Cleared first so a notification left by an earlier push cannot pass for this one's
        // result.
        nm.cancelAll();
        // setPackage limits delivery to this app's receivers; the incoming id is 7, while the
        // result is read back under id 1.
        Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新消息")
                .putExtra(JPushInterface.EXTRA_ALERT, "push " + code)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"code\":\"" + code + "\"}");
        app.sendBroadcast(i);
        // The broadcast and the receiver's work run on the main looper, so it is idled before
        // checking.
        ShadowLooper.idleMainLooper();
        // Returns null when nothing was posted under id 1, which the logged-out test relies on.
        return shadowOf(nm).getNotification(1);
    }

    String target(int code) {
        Notification n = push(code);
        // n must be non-null here, so a missing notification fails the test at this line.
        assertEquals("push " + code, n.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is the one wrapped in the PendingIntent, so its component is the screen
        // a tap would open.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void eachPushOpensItsScreenForThePersonalRole() throws Exception {
        MeQa.login("13800000001");
        assertEquals(PersonalDeliveryActivity.class.getName(), target(1001));
        // Codes 1002 and 1006 both lead to the personal interview screen.
        assertEquals(PersonalManageInterviewActivity.class.getName(), target(1002));
        assertEquals(PersonalManageInterviewActivity.class.getName(), target(1006));
        assertEquals(MyWalletNewActivity.class.getName(), target(1003));
        assertEquals(OrderManagerActivity.class.getName(), target(1005));
    }

    @Test
    public void jobPushesOpenTheCompanyScreensForACompany() throws Exception {
        MeQa.login("13800000002");
        assertEquals(TouDiActivity.class.getName(), target(1001));
        // For the company account the same code 1001 opens another screen, and its message extra
        // carries the company role.
        assertEquals("企业", shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getStringExtra("message"));
        assertEquals(CompanyManageInterviewActivity.class.getName(), target(1002));
    }

    @Test
    public void loggedOutAPushShowsNothingAndATapLeadsToLoginSelect() throws Exception {
        // There is no login step in this test, and push finds no notification for code 1003.
        assertNull(push(1003));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get(); // a heads-up tapped after logging out
        JPushViewControler.handleClick(a, 1003, "2", false);
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The queue is empty after one pop, so the tap started exactly one activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
