/*
 * Robolectric tests of password reset against the test backend. In the main path the test requests
 * an SMS code, reads it back from the backend, enters two matching new passwords and then logs in
 * with the new one. Two other cases are refused: mismatched passwords are rejected on the device,
 * and an unregistered number gets the backend's message on the alternate password screen. reset()
 * works on either screen because both use the same field ids.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
    /**
     * Set in setUp and used by StartTest.next and SPHelper to reach the application's started
     * Intents and preferences.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    static void fill(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Waits for the "sent" toast before reading the code, so the backend has handled the code
     * request by then. It then fills both passwords and submits without waiting for the result,
     * leaving callers to wait for the outcome toast.
     */
    static void reset(Activity act, String mobile, String pwd1, String pwd2) throws Exception {
        fill(act, R.id.act_forget_pwd_phone, mobile);
        act.findViewById(R.id.act_forget_pwd_tv_security).performClick();
        TestBackend.waitFor(() -> "短信已下发……".equals(ShadowToast.getTextOfLatestToast()));
        fill(act, R.id.act_forget_pwd_et_security, TestBackend.smsCode(mobile));
        fill(act, R.id.act_forget_pwd_pwd1, pwd1);
        fill(act, R.id.act_forget_pwd_pwd2, pwd2);
        act.findViewById(R.id.act_forget_pwd_ok).performClick();
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forget link only records a started Intent, and the test builds ForgetPwdActivity
        // from that Intent.
        login.findViewById(R.id.act_login_two_forget).performClick();
        ForgetPwdActivity act = Robolectric.buildActivity(ForgetPwdActivity.class, StartTest.next(app)).setup().get();
        reset(act, "13800000002", "abcdef", "abcdef");
        TestBackend.waitFor(() -> "修改密码成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), StartTest.next(app).getComponent().getClassName());
        // After a reset the remember-password flag must read false. The default passed in is true,
        // so a missing key also fails the check.
        assertFalse((Boolean) SPHelper.get(app, "isRemb", true));

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.act_login_two_phone, "13800000002");
        fill(login, R.id.act_login_two_pwd, "abcdef");
        login.findViewById(R.id.act_login_two_login).performClick();
        // Logging in with the new password leads straight to the main screen.
        assertEquals(MainActivity.class.getName(), StartTest.next(app).getComponent().getClassName());
    }

    @Test
    public void mismatchIsRefusedAndUnknownMobileShowsServerMessage() throws Exception {
        ForgetPwdActivity act = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        fill(act, R.id.act_forget_pwd_phone, "13800000002");
        // The mismatch is reported at once, with no wait, so the code entered here never has to be
        // a real one.
        fill(act, R.id.act_forget_pwd_et_security, "123456");
        fill(act, R.id.act_forget_pwd_pwd1, "abcdef");
        fill(act, R.id.act_forget_pwd_pwd2, "abcdeg");
        act.findViewById(R.id.act_forget_pwd_ok).performClick();
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());

        // The alternate screen is driven by the same reset() because it shares the field ids; the
        // unknown number gets the backend's message back as a toast.
        AlertPwdActivity alert = Robolectric.buildActivity(AlertPwdActivity.class).setup().get();
        reset(alert, "13900000077", "abcdef", "abcdef");
        TestBackend.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
