/*
 * Resets a forgotten password: the user enters a phone number, requests an SMS code, then submits
 * the code with the new password typed twice. onClick checks the input locally before calling
 * HttpTasks, whose replies arrive at the handler. The same handler also drives the code button's
 * countdown through delayed COUNT_DOWN messages, with count_down holding the seconds left. After a
 * successful reset it clears the isRemb preference, closes every activity and opens the login
 * screen.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.OtherUtils;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    //手机号，密码，验证码，输入框
    EditText et_phone, et_security, et_pwd1, et_pwd2;
    TextView tv_security, submit;

    //倒计时60秒、允许获取验证码
    public final int COUNT_DOWN = 0x00;
    /**
     * Seconds left before the code button is usable again; it goes back to 60 when the countdown
     * ends.
     */
    int count_down = 60;

    /**
     * The annotation only silences the lint warning about a non-static inner Handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            ErrModel em = null;
            switch (what) {
                // Each tick shows the current count and then decrements it. Starting from 60, the
                // ticks show 60s down to 0s; the next decrement gives -1, which restores the
                // button text, re-enables the button and resets the count, so the wait spans 61
                // ticks one second apart.
                case COUNT_DOWN:
                    tv_security.setText(count_down + "s");
                    count_down--;
                    if (count_down < 0) {
                        tv_security.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        tv_security.setEnabled(true);
                        count_down = 60;
                    } else {
                        // Schedules the next tick one second later; this chain of delayed messages
                        // is the whole timer.
                        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                    }
                    break;
                case HttpContans.GET_SECURTY_SUCCESS://短信已下发
                    MToastHelper.showShort(mActivity, "\u77ed\u4fe1\u5df2\u4e0b\u53d1\u2026\u2026");
                    break;
                case HttpContans.FIND_PASSWORD_SUCCESS://修改密码成功
                    MToastHelper.errToast(mActivity, "\u4fee\u6539\u5bc6\u7801\u6210\u529f\uff01", 2000);
                    SPHelper.put(mActivity, "isRemb", false);
                    // All open activities are closed first and the login screen is then started
                    // from this activity.
                    AppMgr.getInstance().closeAllActs();
                    GActHelper.startAct(mActivity, LoginActivity.class);
                    break;
                // Only error codes 10009 and -11 produce a toast; any other error code is ignored
                // without feedback.
                case HttpContans.HTTP_ERROR://请求出错
                    em = (ErrModel) msg.obj;
                    int error_code = em.getError_code();
                    switch (error_code) {
                        case 10009:
                            // For 10009 the toast shows the server's own message text.
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case -11://网络出错
                            MToastHelper.errToast(mActivity, "\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", 2000);
                            break;
                    }
                    break;
            }
        }
    };


    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("\u627e\u56de\u5bc6\u7801");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initViews() {
        et_phone = (EditText) findViewById(R.id.act_forget_pwd_phone);
        et_security = (EditText) findViewById(R.id.act_forget_pwd_et_security);
        tv_security = (TextView) findViewById(R.id.act_forget_pwd_tv_security);
        et_pwd1 = (EditText) findViewById(R.id.act_forget_pwd_pwd1);
        et_pwd2 = (EditText) findViewById(R.id.act_forget_pwd_pwd2);
        submit = (TextView) findViewById(R.id.act_forget_pwd_ok);

        tv_security.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(ForgetPwdActivity.this);
                break;
            case R.id.act_forget_pwd_ok:
                //手机号
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    et_phone.setError("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                } else if (!OtherUtils.checkPhone(phone)) {
                    et_phone.setError("\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef\uff01");
                    return;
                }

                //验证码
                String security = et_security.getText().toString().trim();
                if (TextUtils.isEmpty(security)) {
                    MToastHelper.showShort(mActivity, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                }

                //新密码
                String pwd1 = et_pwd1.getText().toString().trim();
                String pwd2 = et_pwd2.getText().toString().trim();
                if (TextUtils.isEmpty(pwd1)) {
                    et_pwd1.setError("\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                } else if (TextUtils.isEmpty(pwd2)) {
                    et_pwd2.setError("\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                } else if (!pwd1.equals(pwd2)){
                    MToastHelper.showLong(mActivity,"\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4\uff01");
                    return;
                } else if (pwd1.length()<6){
                    MToastHelper.showLong(mActivity,"\u5bc6\u7801\u957f\u5ea6\u81f3\u5c116\u4f4d");
                    return;
                }

                // pwd1 alone is sent, because it equals pwd2 at this point.
                HttpTasks.findPassWord(handler,phone,security,pwd1);
                break;

            case R.id.act_forget_pwd_tv_security:
                //获取验证码
                //手机号
                String phone2 = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone2)) {
                    et_phone.setError("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                } else if (!OtherUtils.checkPhone(phone2)) {
                    et_phone.setError("\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef\uff01");
                    return;
                }

                //倒计时60秒、获取验证码
                tv_security.setEnabled(false);
                handler.sendEmptyMessage(COUNT_DOWN);

                HttpTasks.getSecurity(handler,phone2);

                break;
        }
    }
}
