/*
 * Robolectric tests for login and the remember-me path. login fills the mobile, password and
 * remember box of a fresh LoginActivity and clicks the login button. Results are read from the
 * next started activity via StartTest.next, from the SPHelper keys "role" and "isRemb", and from
 * toasts and field errors. The remember tests then build LoginSelectActivity to act as the next
 * app start and check whether it forwards to login.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns as soon as the click is made, without waiting, so a test that needs the server reply
     * must wait for it itself.
     */
    LoginActivity login(String mobile, String pwd, boolean remember) {
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.act_login_two_phone)).setText(mobile);
        ((EditText) act.findViewById(R.id.act_login_two_pwd)).setText(pwd);
        ((CheckBox) act.findViewById(R.id.act_login_two_remb)).setChecked(remember);
        act.findViewById(R.id.act_login_two_login).performClick();
        return act;
    }

    @Test
    public void rememberedLoginOpensMainWindowAgainOnNextStart() throws Exception {
        login("13800000003", "123456", true);
        // After a remembered login, role "3" and the remember flag are kept in preferences.
        assertEquals(MainActivity.class.getName(), StartTest.next(app).getComponent().getClassName());
        assertEquals("3", SPHelper.get(app, "role", ""));
        assertTrue((Boolean) SPHelper.get(app, "isRemb", false));

        // started again: login select forwards to login, which logs in by itself
        Robolectric.buildActivity(LoginSelectActivity.class).setup();
        // The forwarded intent is built as LoginActivity, which must fill in the saved mobile and
        // reach MainActivity without a click.
        Intent again = StartTest.next(app);
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        assertEquals("13800000003", ((EditText) act.findViewById(R.id.act_login_two_phone)).getText().toString());
        assertEquals(MainActivity.class.getName(), StartTest.next(app).getComponent().getClassName());
    }

    @Test
    public void loginWithoutRememberingLeavesTheNextStartAtLoginSelect() throws Exception {
        // Built through a controller rather than through login, so the test can pause and stop the
        // activity and then confirm that isRemb is still false.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.act_login_two_phone)).setText("13800000001");
        ((EditText) c.get().findViewById(R.id.act_login_two_pwd)).setText("123456");
        c.get().findViewById(R.id.act_login_two_login).performClick();
        assertEquals(MainActivity.class.getName(), StartTest.next(app).getComponent().getClassName());
        c.pause().stop();
        assertFalse((Boolean) SPHelper.get(app, "isRemb", false));

        // started again: login select stays
        Robolectric.buildActivity(LoginSelectActivity.class).setup();
        // No activity is started, so the app stays on the login select screen.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        login("13800000001", "000000", false);
        // The message text comes from the server reply, so it is waited for. No screen is started
        // after a failed login.
        TestBackend.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void emptyMobileIsRefusedByTheScreen() {
        // Both refusals show up as field errors: an empty mobile, then a 3-character password
        // below the 6-character minimum.
        LoginActivity act = login("", "123456", false);
        assertEquals("手机号不能为空！", ((EditText) act.findViewById(R.id.act_login_two_phone)).getError().toString());
        act = login("13800000001", "123", false);
        assertEquals("密码长度至少6位", ((EditText) act.findViewById(R.id.act_login_two_pwd)).getError().toString());
    }
}
