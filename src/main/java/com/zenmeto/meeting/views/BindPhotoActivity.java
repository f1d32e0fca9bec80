/*
 * Binds a phone number to the account through an SMS-code flow. A validated number requests a code
 * and starts a 60-second countdown on the code button, and a second validated submit sends the
 * number with the entered code. The intent's "message" extra chooses whether the title bar offers
 * a back arrow or a skip action, and both lead to the main screen. One handler drives both the
 * countdown ticks and the server results: it opens the main screen on success and shows the
 * server's message for a few listed error codes.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.OtherUtils;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.UserModel;

public class BindPhotoActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout ll_bind_1, ll_bind_2;
    EditText et_phone, et_phone2, et_security, et_security2;
    TextView tv_security, tv_ok, tv_ok2;
    UserModel um;
    /**
     * Countdown length in seconds; count_down holds the remaining value and is reset to this when
     * the countdown ends.
     */
    int count_down_time = 60;
    int count_down = count_down_time;
    /**
     * Message code for countdown ticks on the shared handler; it must stay distinct from the
     * HttpContans codes handled in the same switch.
     */
    public final int COUNT_DOWN = 0;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.GONE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("手机绑定");
        right_text.setVisibility(View.GONE);
        right_text.setText("跳过");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViews() {
        String where_in = getIntent().getStringExtra("message");
        // "0" shows only the back arrow and "1" only the skip text; any other value keeps the
        // defaults from initTitleBar, where both are hidden.
        if ("0".equals(where_in)) {
            left_icon.setVisibility(View.VISIBLE);
            right_text.setVisibility(View.GONE);
        } else if ("1".equals(where_in)) {
            left_icon.setVisibility(View.GONE);
            right_text.setVisibility(View.VISIBLE);
        }
        ll_bind_1 = findViewById(R.id.ll_bind_1);
        et_phone = findViewById(R.id.bind1_phone_phone);
        et_security = findViewById(R.id.bind1_phone_et_security);
        tv_security = findViewById(R.id.bind1_phone_tv_security);
        tv_ok = findViewById(R.id.bind1_phone_ok);

        ll_bind_1.setVisibility(View.VISIBLE);
        tv_security.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                // 继续进入主页
            case R.id.right_text:
                GActHelper.startAct(mActivity, MainActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.bind1_phone_tv_security:
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    et_phone.setError("手机号不能为空！");
                } else {
                    if (!OtherUtils.checkPhone(phone)) {
                        et_phone.setError("手机号格式错误！");
                    } else {
                        // The code button is disabled and the countdown starts before the request
                        // is sent, so repeated taps cannot send more code requests until the
                        // countdown ends.
                        tv_security.setEnabled(false);
                        handler.sendEmptyMessage(COUNT_DOWN);
                        HttpTasks.getSecurity(handler, phone);
                    }
                }
                break;
            case R.id.bind1_phone_ok:
                // The submit path checks the same phone field again before checking that a code
                // was entered.
                String phone2 = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone2)) {
                    et_phone.setError("手机号不能为空！");
                } else {
                    if (!OtherUtils.checkPhone(phone2)) {
                        et_phone.setError("手机号格式错误！");
                    } else {
                        String security = et_security.getText().toString().trim();
                        if (TextUtils.isEmpty(security)) {
                            MToastHelper.showShort(mActivity, "验证码不能为空！");
                        } else {
                            HttpTasks.bindPhone(handler, phone2, security);
                        }
                    }
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick shows the current value, decrements it and schedules the next tick one
                // second later. Starting at 60, the label runs from 60s down to 0s. After 0s is
                // shown the value becomes -1, so the label resets, the button is enabled again,
                // and count_down returns to 60 for the next use.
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
                case HttpContans.BIND_PHONE_SUCCESS:
                    MToastHelper.showShort(mActivity, "绑定成功");
                    GActHelper.startAct(mActivity, MainActivity.class);
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Only error codes -11, 10009 and 30001 show a toast with the server's message
                    // for 2000 ms; other codes are ignored.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 10009:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30001:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
            }
        }
    };
}
