/*
 * Registers an account by phone number, then logs that account in and opens the main screen.
 * onClick checks the input and starts the network calls, and each result comes back as a message
 * to one Handler whose message codes drive a chain. A successful registration starts a phone
 * login. A successful login stores the token and asks for user info. The user-info result saves
 * the user, sets the push alias and opens MainActivity. The same Handler also runs the one-second
 * countdown on the verification-code button, and onDestroy drops any messages still pending.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.sms.SmsReceiver;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.umeng.analytics.MobclickAgent;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone, et_pwd1, et_pwd2, et_security;
    private TextView tv_security, regist;
    private LinearLayout go_login;
    /**
     * Filled by the login-success message.
     */
    private TemporaryTokenModel ttm;
    SmsReceiver smsReceiver;
    /**
     * The Handler's switch uses this as a case label next to the HttpContans codes, so it must
     * stay a constant that differs from each of them or the switch will not compile.
     */
    public final int COUNT_DOWN = 0;
    /**
     * Value the countdown restarts from once it finishes.
     */
    int count_down_time = 60;
    /**
     * Seconds left on the code button; it is shared between ticks and reset to count_down_time
     * when it drops below zero.
     */
    int count_down = count_down_time;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick shows the current value and then decrements it. Starting from 60 it
                // shows "60s", "59s" and so on down to "0s". The count then becomes -1, so the
                // label is restored, the button is enabled again and the count goes back to 60.
                // That makes 61 ticks one second apart.
                case COUNT_DOWN:
                    tv_security.setText(count_down + "s");
                    count_down--;
                    if (count_down < 0) {
                        tv_security.setText("获取验证码");
                        tv_security.setEnabled(true);
                        count_down = count_down_time;
                    } else {
                        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                    }
                    break;
                // Token, role and login status are saved before user info is requested. The
                // loading indicator stays up until the user-info or error branch hides it.
                case HttpContans.LOGIN_SUCCESS:
                    ttm = (TemporaryTokenModel) msg.obj;
                    SPHelper.put(mActivity, "token", ttm.getAccess_token());
                    SPHelper.put(mActivity, "role", ttm.getRole());
                    SPHelper.put(mActivity, "loginStatus", "enterLogin");
                    HttpTasks.getUserInfo(handler, 0, null);
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Code -11 and every other code show the same toast with the server message.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        default:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    // Hides the loading indicator shown before registering or logging in.
                    OtherUtils.hideLoading();
                    break;
                case HttpContans.GET_SECURTY_SUCCESS:
                    MToastHelper.showShort(mActivity, "短信已下发……");
                    break;
                // Logs in with pwd2. onClick only sends a registration when pwd1 equals pwd2, so
                // this is the registered password. The loading shown here is hidden in the
                // user-info branch or the error branch.
                case HttpContans.REGIST_SUCCESS:
                    MToastHelper.showShort(mActivity, "注册成功");
                    OtherUtils.showLoading(mActivity);
                    HttpTasks.phone_login(handler, et_phone.getText().toString().trim(), et_pwd2.getText().toString().trim());
                    break;
                // Overwrites the role saved at login with the role from the user model. It also
                // registers the user id as the push alias, with sequence number 1.
                case HttpContans.GET_USERINFO_SUCCESS:
                    UserModel um = (UserModel) msg.obj;
                    SPHelper.put(mActivity, "role", um.getRole() + "");
                    String role = um.getRole() + "";
                    MLogHelper.i("极光推送设置别名", um.getUser_id() + "");
                    JPushInterface.setAlias(mActivity, 1, um.getUser_id() + "");
                    MLogHelper.i("JPUSH_RECEIVE", "setAlias : " + um.getUser_id());
                    SPHelper.savObj(mActivity, "usermodel", um);
                    OtherUtils.hideLoading();
                    MobclickAgent.onEvent(mActivity, "login_in_event");
                    GActHelper.startAct(mActivity, MainActivity.class);
                    AppMgr.getInstance().closeAllActs();
                    break;
            }
        }
    };


    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.arrow_return);
        middle_text1.setText("用户注册");
        middle_text1.setTextColor(ActivityCompat.getColor(mActivity, R.color.white));
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initViews() {
        et_phone = (EditText) findViewById(R.id.act_regist_phone);
        et_pwd1 = (EditText) findViewById(R.id.act_regist_pwd1);
        et_pwd2 = (EditText) findViewById(R.id.act_regist_pwd2);
        et_security = (EditText) findViewById(R.id.act_regist_et_security);
        tv_security = (TextView) findViewById(R.id.act_regist_tv_security);
        regist = (TextView) findViewById(R.id.act_regist_regist);
        go_login = (LinearLayout) findViewById(R.id.act_regist_go_login);
        tv_security.setOnClickListener(this);
        regist.setOnClickListener(this);
        go_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Does the same as the system back button: it opens LoginSelectActivity and closes
            // this screen.
            case R.id.left_icon:
                GActHelper.startAct(mActivity, LoginSelectActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.act_regist_tv_security:
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    et_phone.setError("手机号不能为空！");
                    break;
                }
                if (!com.cydador.mylibrary.utils.OtherUtils.checkPhone(phone)) {
                    et_phone.setError("手机号格式错误！");
                    break;
                }
                // The button is disabled before the countdown starts, so further taps cannot start
                // a second tick chain. The countdown runs whether or not the code request
                // succeeds.
                tv_security.setEnabled(false);
                handler.sendEmptyMessage(COUNT_DOWN);
                HttpTasks.getSecurity(handler, phone);
                break;
            case R.id.act_regist_regist:
                final String phone2 = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone2)) {
                    et_phone.setError("手机号不能为空！");
                    break;
                }
                if (!com.cydador.mylibrary.utils.OtherUtils.checkPhone(phone2)) {
                    et_phone.setError("手机号格式错误！");
                    break;
                }
                // The checks run in order and stop at the first failure: phone, code, empty
                // passwords, mismatch, then length.
                String security = et_security.getText().toString().trim();
                if (TextUtils.isEmpty(security)) {
                    MToastHelper.showShort(mActivity, "验证码不能为空！");
                    break;
                }
                String pwd1 = et_pwd1.getText().toString().trim();
                String pwd2 = et_pwd2.getText().toString().trim();
                // An empty value in either field puts the error on the first password field.
                if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                    et_pwd1.setError("密码不能为空！");
                    break;
                }
                if (!pwd1.equals(pwd2)) {
                    et_pwd1.setError("两次密码不一致！");
                    break;
                }
                // This runs after the equality check, so the six-character minimum applies to both
                // fields.
                if (pwd1.length() < 6) {
                    et_pwd1.setError("密码长度至少6位");
                    break;
                }
                OtherUtils.showLoading(mActivity);
                // Sends pwd1; the REGIST_SUCCESS branch later logs in with pwd2, which has the
                // same value here.
                HttpTasks.regist(handler, phone2, pwd1, security);
                break;
            // Closes this screen without starting another activity, unlike back.
            case R.id.act_regist_go_login:
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }

    SmsContent content;


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and queued network results so none of them runs against
        // this activity's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    TextView secruity;

    /**
     * On each content change, queries the SMS inbox for unread messages from one fixed sender,
     * newest first, and logs the address and body of the newest match.
     */
    class SmsContent extends ContentObserver {
        private Cursor cursor = null;

        public SmsContent(Handler smsHandler) {
            super(smsHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            MLogHelper.i("onChange", "onChange");

            // managedQuery leaves the cursor's lifecycle to the activity.
            cursor = managedQuery(Uri.parse("content://sms/inbox"), new String[]{"_id", "address",
                            "read", "body"}, " address=? and read=?",
                    new String[]{"106590219111319184", "0"}, "_id desc");
            MLogHelper.i("短信查询情况", "查询条数 = " + cursor.getCount());
            if (cursor != null) {

                if (cursor.getCount() > 0) {

                    ContentValues values = new ContentValues();
                    values.put("read", "1");
                    // Moves to the first row, which is the newest message because of the
                    // descending _id sort.
                    cursor.moveToNext();
                    int smsAddressColumn = cursor.getColumnIndex("address");
                    int smsbodyColumn = cursor.getColumnIndex("body");

                    String smsAddress = cursor.getString(smsAddressColumn);
                    String smsBody = cursor.getString(smsbodyColumn);
                    MLogHelper.i("短信内容", "smsAddress = " + smsAddress + "\nsmsBody = " + smsBody);
                }

            }

            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }

        }
    }

    /**
     * Back does not simply pop this screen; it opens the login choice screen first.
     */
    @Override
    public void onBackPressed() {
        GActHelper.startAct(mActivity, LoginSelectActivity.class);
        AppMgr.getInstance().closeAct(mActivity);
    }
}
