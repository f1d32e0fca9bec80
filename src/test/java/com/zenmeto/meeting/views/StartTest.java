/*
 * Robolectric tests of the startup flow run against TestBackend. The first start with permissions
 * granted goes from splash to guide to login select and records that the guide was seen, and a
 * second start skips the guide. A start after a real login signs the user in to the Tencent IM
 * SDK. When permissions are missing, splash asks for them, explains a denial in a dialog and
 * carries on once they are granted. The next(app) helper is shared with UserProtocolTest.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.cydador.mylibrary.utils.SPHelper;
import com.tencent.imsdk.TIMManager;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.config.Constans;
import com.zenmeto.meeting.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The Robolectric application, whose shadow records started activities and granted
     * permissions.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until some activity has been started, then removes and returns its intent, so a later
     * call sees only an activity started after this one.
     */
    static Intent next(Application app) throws Exception {
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesThroughGuideOnce() throws Exception {
        // Granting the needed permissions up front keeps splash from asking for them.
        shadowOf(app).grantPermissions(Constans.needPermissions);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guide = next(app);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // Splash has already stored a user model before it opens the guide.
        assertNotNull(SPHelper.readObj(app, "usermodel"));

        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        g.findViewById(R.id.goToMain).performClick();
        assertEquals(LoginSelectActivity.class.getName(), next(app).getComponent().getClassName());
        // "isFirst" is read with a default of true, so false shows that the guide saved it.
        assertFalse((Boolean) SPHelper.get(app, "isFirst", true));

        // started again: no guide, straight to login select
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginSelectActivity.class.getName(), next(app).getComponent().getClassName());
    }

    @Test
    public void startAfterLoginRefreshesTokenAndLogsIntoIm() throws Exception {
        shadowOf(app).grantPermissions(Constans.needPermissions);
        // Marking the app as started before skips the guide in this test.
        SPHelper.put(app, "isFirst", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.act_login_two_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.act_login_two_pwd)).setText("123456");
        login.findViewById(R.id.act_login_two_login).performClick();
        // A successful login with the seeded password opens the main screen and stores the user
        // model read below.
        assertEquals(MainActivity.class.getName(), next(app).getComponent().getClassName());
        UserModel um = (UserModel) SPHelper.readObj(app, "usermodel");

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginSelectActivity.class.getName(), next(app).getComponent().getClassName());
        // The IM SDK's logged-in user is the app user id as a string.
        assertEquals("" + um.getUser_id(), TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void splashAsksForPermissionsAndExplainsADenial() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permissions are granted in this test, so splash must request them; the wait covers a
        // request made after setup.
        TestBackend.waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // The request may ask for more, but it must include every permission listed in
        // Constans.needPermissions.
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Constans.needPermissions)));
        shadowOf(app).getNextStartedActivity(); // the system's permission screen

        // Every permission is denied, so splash is expected to show its explanation dialog and
        // start nothing.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(0, asked, denied);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        // A new int array is filled with zeros, which is PackageManager.PERMISSION_GRANTED, so
        // this reports every permission as granted; with no "isFirst" saved, the guide opens next.
        int[] granted = new int[asked.length];
        splash.onRequestPermissionsResult(0, asked, granted);
        assertEquals(GuideActivity.class.getName(), next(app).getComponent().getClassName());
    }
}
