/*
 * Drives the registration screen by typing a phone number, requesting an SMS code and reading it
 * back from TestBackend.smsCode. It then enters matching passwords and submits. Success must sign
 * the user in, open the main screen and save the login state and user model through SPHelper.
 * Local field errors must be set at once on tap, with no server call, and a number already taken
 * must bring back the server's message.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Casts to EditText, so it throws if the id is not an editable field.
     */
    static void fill(RegistActivity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Returns right after submitting, without waiting; each caller waits for its own outcome.
     */
    RegistActivity register(String mobile) throws Exception {
        RegistActivity act = Robolectric.buildActivity(RegistActivity.class).setup().get();
        fill(act, R.id.act_regist_phone, mobile);
        act.findViewById(R.id.act_regist_tv_security).performClick();
        // The code is read only after the toast confirms it was issued.
        TestBackend.waitFor(() -> "短信已下发……".equals(ShadowToast.getTextOfLatestToast()));
        fill(act, R.id.act_regist_et_security, TestBackend.smsCode(mobile));
        fill(act, R.id.act_regist_pwd1, "654321");
        fill(act, R.id.act_regist_pwd2, "654321");
        act.findViewById(R.id.act_regist_regist).performClick();
        return act;
    }

    @Test
    public void registerWithSmsCodeLogsInToMainWindow() throws Exception {
        register("13900000011");
        // StartTest.next returns the intent the screen started, which must target MainActivity.
        assertEquals(MainActivity.class.getName(), StartTest.next(app).getComponent().getClassName());
        assertEquals("enterLogin", SPHelper.get(app, "loginStatus", ""));
        assertEquals("13900000011", ((UserModel) SPHelper.readObj(app, "usermodel")).getMobile());
    }

    @Test
    public void screenChecksComeBeforeTheServer() throws Exception {
        RegistActivity act = Robolectric.buildActivity(RegistActivity.class).setup().get();
        act.findViewById(R.id.act_regist_tv_security).performClick();
        // Requesting a code with an empty phone sets an error on the phone field.
        assertEquals("手机号不能为空！", ((EditText) act.findViewById(R.id.act_regist_phone)).getError().toString());
        fill(act, R.id.act_regist_phone, "13900000012");
        fill(act, R.id.act_regist_et_security, "123456");
        fill(act, R.id.act_regist_pwd1, "654321");
        // The two passwords differ only in their last digit, and the error lands on the first
        // password field.
        fill(act, R.id.act_regist_pwd2, "654320");
        act.findViewById(R.id.act_regist_regist).performClick();
        assertEquals("两次密码不一致！", ((EditText) act.findViewById(R.id.act_regist_pwd1)).getError().toString());
    }

    @Test
    public void registeredMobileShowsServerMessage() throws Exception {
        // The number is already registered in the seed, so the server rejects it.
        register("13800000001");
        TestBackend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
