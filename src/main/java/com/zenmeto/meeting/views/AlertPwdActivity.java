/*
 * Resets a forgotten password by phone: the user asks for an SMS code for a validated number, then
 * sends that code with a new password typed twice. Both requests go through HttpTasks, which
 * report back by posting messages to the shared handler. The same handler also runs the one-second
 * countdown that keeps the code button disabled for about sixty seconds. A successful reset clears
 * the remembered-login flag, closes every open activity and opens the login screen.
 */
package com.zenmeto.meeting.views;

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
public class AlertPwdActivity extends BaseActivity implements View.OnClickListener {
    EditText et_phone, et_security, et_pwd1, et_pwd2;
    TextView tv_security, submit;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("找回密码");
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


    /**
     * Message code for countdown ticks; handleMessage reschedules with the literal 0, which equals
     * this value.
     */
    public final int COUNT_DOWN = 0;
    /**
     * Seconds left before the code button is enabled again; the handler decrements it and puts it
     * back to 60 when the countdown ends.
     */
    int count_down = 60;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN://倒计时
                    // The value is shown before it is decremented, so the first, immediate tick
                    // shows 60s. On the tick where the count drops below zero, the 0s text is
                    // replaced at once, so the button comes back after 60 delays of 1000 ms, about
                    // 60 seconds after the click.
                    tv_security.setText(count_down + "s");
                    count_down--;
                    if (count_down < 0) {
                        tv_security.setText("获取验证码");
                        tv_security.setEnabled(true);
                        count_down = 60;
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case HttpContans.GET_SECURTY_SUCCESS://验证码已发送
                    MToastHelper.showShort(mActivity, "短信已下发……");
                    break;
                case HttpContans.FIND_PASSWORD_SUCCESS://修改密码成功
                    MToastHelper.errToast(mActivity, "修改密码成功！", 2000);
                    // Stores false under the isRemb key before the activity stack is cleared and
                    // replaced by the login screen.
                    SPHelper.put(mActivity, "isRemb", false);
                    AppMgr.getInstance().closeAllActs();
                    GActHelper.startAct(mActivity, LoginActivity.class);
                    break;
                case HttpContans.HTTP_ERROR://请求出错
                    ErrModel em = (ErrModel) msg.obj;
                    // Only error codes -11 (shown as a network failure) and 10009 (the server
                    // message is shown) give feedback; any other code is dropped silently.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, "网络出错，请检查网络！", 2000);
                            break;
                        case 10009:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_forget_pwd_tv_security:
                String phon = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phon))
                    et_phone.setError("手机号不能为空！");
                else {
                    if (!OtherUtils.checkPhone(phon))
                        et_phone.setError("手机号格式错误！");
                    else {
                        // Disabling the button before the countdown starts stops a second tap from
                        // starting a parallel countdown and another SMS request while one is
                        // running.
                        tv_security.setEnabled(false);
                        handler.sendEmptyMessage(COUNT_DOWN);
                        HttpTasks.getSecurity(handler, phon);
                    }
                }
                break;
            case R.id.act_forget_pwd_ok:
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone))
                    et_phone.setError("手机号不能为空！");
                else {
                    if (!OtherUtils.checkPhone(phone))
                        et_phone.setError("手机号格式错误！");
                    else {
                        // Checks run in order: phone empty, phone format, code empty, new password
                        // empty, confirmation empty, mismatch. The first failure shows its message
                        // and nothing is sent.
                        String security = et_security.getText().toString().trim();
                        if (TextUtils.isEmpty(security)) {
                            MToastHelper.showShort(mActivity, "验证码不能为空！");
                        } else {
                            String pwd1 = et_pwd1.getText().toString().trim();
                            String pwd2 = et_pwd2.getText().toString().trim();
                            if (TextUtils.isEmpty(pwd1)) {
                                et_pwd1.setError("新密码不能为空！");
                            } else if (TextUtils.isEmpty(pwd2)) {
                                et_pwd2.setError("确认密码不能为空！");
                            } else if (!pwd1.equals(pwd2)) {
                                MToastHelper.showLong(mActivity, "两次密码不一致！");
                            } else {
                                // Only the first password is sent, since at this point it equals
                                // the confirmation.
                                HttpTasks.findPassWord(handler, phone, security, pwd1);
                            }
                        }
                    }
                }

                break;
            case R.id.left_icon:
                // The back arrow closes just this screen through the app's activity manager.
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }

}
