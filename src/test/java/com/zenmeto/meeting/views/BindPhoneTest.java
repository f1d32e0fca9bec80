/*
 * Robolectric tests for phone binding. The first test runs a WeChat-style third-party login
 * against TestBackend and posts the resulting token as a UserInfoEvent. It then binds a phone
 * using the SMS code the backend stored, and confirms through getUserInfo that the mobile was
 * saved. The second test opens the bound-phone screen, follows the reset button to the binding
 * screen and submits it empty.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.event.UserInfoEvent;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.zenmeto.meeting.model.UserModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before any HttpTasks call or activity that loads data.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void wechatUserWithoutMobileBindsPhoneThenMainWindow() throws Exception {
        // the WeChat login ends in a UserInfoEvent that login select receives (as WXEntryActivity posts it)
        Robolectric.buildActivity(LoginSelectActivity.class).setup();
        // One-element arrays let the handler lambdas hand their result back to the test thread's
        // checks.
        Object[] token = new Object[1];
        // The callback stores m.obj and reports handled only when it is non-null; the wait below
        // ends once a token arrives.
        HttpTasks.thirdLogin(new Handler(Looper.getMainLooper(), m -> (token[0] = m.obj) != null),
                "openid-7", "weixin", "微信用户", "", "1", "unionid-7");
        TestBackend.waitFor(() -> token[0] != null);
        EventBus.getDefault().post(new UserInfoEvent((TemporaryTokenModel) token[0]));
        // StartTest.next returns the next started intent, here the binding screen chosen for a
        // user without a mobile.
        Intent bind = StartTest.next(app);
        assertEquals(BindPhotoActivity.class.getName(), bind.getComponent().getClassName());

        BindPhotoActivity act = Robolectric.buildActivity(BindPhotoActivity.class, bind).setup().get();
        assertEquals(View.VISIBLE, act.findViewById(R.id.right_text).getVisibility());
        ((EditText) act.findViewById(R.id.bind1_phone_phone)).setText("13900000021");
        act.findViewById(R.id.bind1_phone_tv_security).performClick();
        // The code is read from TestBackend once it exists, as no real SMS is sent.
        TestBackend.waitFor(() -> TestBackend.smsCode("13900000021") != null);
        ((EditText) act.findViewById(R.id.bind1_phone_et_security)).setText(TestBackend.smsCode("13900000021"));
        act.findViewById(R.id.bind1_phone_ok).performClick();
        TestBackend.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful bind moves on to MainActivity.
        assertEquals(MainActivity.class.getName(), StartTest.next(app).getComponent().getClassName());

        Object[] user = new Object[1];
        HttpTasks.getUserInfo(new Handler(Looper.getMainLooper(), m -> (user[0] = m.obj) != null), 0, null);
        TestBackend.waitFor(() -> user[0] != null);
        assertEquals("13900000021", ((UserModel) user[0]).getMobile());
    }

    @Test
    public void boundPhoneShowsAndResetLeadsToBinding() throws Exception {
        // The bound number is passed as the "message" extra and appears after the label.
        Intent i = new Intent(app, HasBindPhotoActivity.class).putExtra("message", "13800000001");
        HasBindPhotoActivity act = Robolectric.buildActivity(HasBindPhotoActivity.class, i).setup().get();
        assertEquals("绑定的手机为: 13800000001", ((TextView) act.findViewById(R.id.bind_phone)).getText().toString());
        act.findViewById(R.id.reset_phone).performClick();
        BindPhotoActivity bind = Robolectric.buildActivity(BindPhotoActivity.class, StartTest.next(app)).setup().get();
        bind.findViewById(R.id.bind1_phone_ok).performClick();
        // With an empty phone, submitting sets an error on the phone field instead of calling the
        // server.
        assertEquals("手机号不能为空！", ((EditText) bind.findViewById(R.id.bind1_phone_phone)).getError().toString());
    }
}
