/*
 * Signs a user in with phone number and password and can remember the credentials for automatic
 * sign-in. A login request is sent either by the login button after validation or by onStart when
 * remembered credentials exist. The handler chains the token reply into a user-info request. When
 * user info arrives it stores the user, sets the push alias and opens MainActivity. The isRemb
 * preference is shared by the checkbox listener, onStart, the login button and the handler, and
 * decides whether phone and pwd are written back.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText et_phone;
    EditText et_pwd;
    LinearLayout ll_forget;
    TextView tx_login;
    CheckBox cb_remb;
    CompoundButton.OnCheckedChangeListener rembListener;
    TemporaryTokenModel ttm;
    /**
     * Created on the main thread with no looper argument, so request results are handled on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // login token received
                case HttpContans.LOGIN_SUCCESS:
                    ttm = (TemporaryTokenModel) msg.obj;
                    // Token and role are saved before user info is requested; the user-info reply
                    // later overwrites role.
                    SPHelper.put(mActivity, "token", ttm.getAccess_token());
                    SPHelper.put(mActivity, "role", ttm.getRole());
                    SPHelper.put(mActivity, "loginStatus", "enterLogin");

                    HttpTasks.getUserInfo(handler, 0, null);
                    break;
                // user info received
                case HttpContans.GET_USERINFO_SUCCESS:

                    UserModel um = (UserModel) msg.obj;
                    SPHelper.put(mActivity, "role", um.getRole() + "");
                    MLogHelper.i("极光推送设置别名", um.getUser_id() + "");
                    // Sets the push alias to the user id with sequence 1.
                    JPushInterface.setAlias(mActivity, 1, um.getUser_id() + "");
                    MLogHelper.i("JPUSH_RECEIVE", "setAlias : " + um.getUser_id());
                    SPHelper.savObj(mActivity,"usermodel" , um);
                    // Credentials come from the phone and pwd fields, which hold whatever onStart
                    // or the login button last put there.
                    if ((Boolean) SPHelper.get(mActivity, "isRemb", false)) {
                        SPHelper.put(mActivity, "username", phone);
                        SPHelper.put(mActivity, "password", pwd);
                    }
                    OtherUtils.hideLoading();
                    MobclickAgent.onEvent(mActivity,"login_in_event");
                    GActHelper.startAct(mActivity, MainActivity.class);
                    AppMgr.getInstance().closeAllActs();
                    break;

                // request error
                case HttpContans.HTTP_ERROR:

                    ErrModel em = (ErrModel) msg.obj;
                    // Every error code hides the loading indicator. -11 shows an error toast for
                    // 2000 ms, 30001 and 30003 show the server message briefly, and other codes
                    // show nothing.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            OtherUtils.hideLoading();
                            break;
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            OtherUtils.hideLoading();
                            break;
                        default:
                            OtherUtils.hideLoading();
                            break;
                    }
                    break;
            }
        }
    };
    DialogPlus loadDia;
    DialogPlus dia;
    /**
     * Shared between onStart, the login button and the handler; the handler saves whatever values
     * are here when user info arrives.
     */
    String phone;
    String pwd;
    TextView go_regist;
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("登录");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        et_phone = (EditText) findViewById(R.id.act_login_two_phone);
        et_pwd = (EditText) findViewById(R.id.act_login_two_pwd);

        ll_forget = (LinearLayout) findViewById(R.id.act_login_two_forget);
        tx_login = (TextView) findViewById(R.id.act_login_two_login);
        go_regist=(TextView)findViewById(R.id.go_regist);
        go_regist.setOnClickListener(this);
        ll_forget.setOnClickListener(this);
        tx_login.setOnClickListener(this);

        cb_remb = (CheckBox) findViewById(R.id.act_login_two_remb);
        // Writes the checkbox state straight to isRemb, so any setChecked call, including those in
        // onStart, also updates the preference.
        rembListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SPHelper.put(mActivity,"isRemb",true);
                }else{
                    SPHelper.put(mActivity,"isRemb",false);
                }
            }
        };
        cb_remb.setOnCheckedChangeListener(rembListener);

    }

    @Override
    protected void onStart() {
        super.onStart();

        boolean isRemb=(Boolean) SPHelper.get(mActivity, "isRemb", false);

        // Checking the box here fires the listener, which writes isRemb true again.
        if (isRemb) {
            cb_remb.setChecked(true);
        }

        // Defaults are empty strings, so phone and pwd are not null after these reads.
        phone = (String) SPHelper.get(mActivity, "username", "");
        pwd = (String) SPHelper.get(mActivity, "password", "");
        et_phone.setText(phone);
        et_pwd.setText(pwd);
        boolean is=(Boolean) SPHelper.get(mActivity, "isRemb", false);

        // Automatic sign-in needs the flag plus both saved values non-empty. For example, isRemb
        // true with a saved phone but an empty pwd takes the else branch and just shows the form.
        if (is && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            OtherUtils.showLoading(LoginActivity.this);
            HttpTasks.phone_login(handler, phone, pwd);
        } else {
            // A saved password with isRemb false still checks the box, and through the listener
            // that sets isRemb true, so the next onStart may sign in automatically if a phone is
            // also saved.
            if(!pwd.isEmpty()){
                cb_remb.setChecked(true);
            }
            et_phone.setText(phone);
            et_pwd.setText(pwd);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener is detached while the box is checked, so this call does not write isRemb
        // true. It is reattached afterwards so the user's taps still update the preference.
        cb_remb.setOnCheckedChangeListener(null);
        cb_remb.setChecked(true);
        cb_remb.setOnCheckedChangeListener(rembListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.act_login_two_login:
                // Checks run in order: empty phone, phone format, empty password, then length. A
                // five-character password stops at the length check and no request is sent.
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    et_phone.setError("手机号不能为空！");
                } else if (!com.cydador.mylibrary.utils.OtherUtils.checkPhone(phone)) {
                    et_phone.setError("手机号格式错误！");
                } else {
                    pwd = et_pwd.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        et_pwd.setError("密码不能为空！");
                    } else if (pwd.length() < 6) {
                        et_pwd.setError("密码长度至少6位");
                    } else {
                        OtherUtils.showLoading(LoginActivity.this);
                        // Credentials and the flag are saved before the request only when the box
                        // is checked; unchecking does not clear the saved username and password
                        // here.
                        if(cb_remb.isChecked()){
                            SPHelper.put(mActivity, "username", phone);
                            SPHelper.put(mActivity, "password", pwd);
                            SPHelper.put(mActivity,"isRemb",cb_remb.isChecked());
                        }

                        HttpTasks.phone_login(handler, phone, pwd);
                    }
                }
                break;
            case R.id.act_login_two_forget:
                GActHelper.startAct(mActivity,ForgetPwdActivity.class);
                break;
            case R.id.go_regist:
                GActHelper.startAct(mActivity,RegistActivity.class);
                // Registration replaces this screen instead of stacking on top of it.
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }

}
