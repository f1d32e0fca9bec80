/*
 * Offers the entry choices for signing in: third-party login, phone login, registration and the
 * user protocol. A token can arrive in two ways. It can come as a UserInfoEvent over EventBus, or
 * from a ShareSDK platform callback that sends a third-party login request whose reply reaches the
 * handler. Both paths then request user info. That reply stores the user and sets the push alias,
 * then opens MainActivity when a mobile number is present and BindPhotoActivity otherwise.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.JsonHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.event.UserInfoEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginSelectActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    LinearLayout login_weixin, login_phone;
    LinearLayout pro_text;
    DialogPlus loadDia;
    String gender, icon, nickname, openId, login_type;
    TemporaryTokenModel ttm;
    List<AdsModel> adsDatas;
    TextView go_regist;
    RelativeLayout rl_other;
    String unionid;


    /**
     * No threadMode is given, so this runs on the posting thread. It saves only the token, unlike
     * the handler path, which also saves role and login status, and then requests user info.
     */
    @Subscribe
    public void onGetUserInfo(UserInfoEvent event) {
        ttm = event.getModel();
        SPHelper.put(mActivity, "token", ttm.getAccess_token());
        HttpTasks.getUserInfo(handler, 0, null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // third-party login token received
                case HttpContans.THIRD_LOGIN_SUCCESS:
                    // Third-party login success stores token, role (through savObj) and login
                    // status, then asks for user info.
                    ttm = (TemporaryTokenModel) msg.obj;
                    SPHelper.put(mActivity, "token", ttm.getAccess_token());
                    SPHelper.savObj(mActivity, "role", ttm.getRole());
                    SPHelper.put(mActivity, "loginStatus", "enterLogin");
                    HttpTasks.getUserInfo(handler, 0, null);
                    break;
                // user info received
                case HttpContans.GET_USERINFO_SUCCESS:
                    UserModel um = (UserModel) msg.obj;
                    SPHelper.savObj(mActivity, "usermodel", um);
                    SPHelper.put(mActivity, "role", um.getRole() + "");
                    MLogHelper.i("极光推送设置别名", um.getUser_id() + "");
                    JPushInterface.setAlias(mActivity, 1, um.getUser_id() + "");
                    MLogHelper.i("JPUSH_RECEIVE", "setAlias : " + um.getUser_id());

                    // An empty mobile routes to phone binding with argument "1"; this screen
                    // closes in both cases.
                    if (!um.getMobile().isEmpty()) {
                        GActHelper.startAct(mActivity, MainActivity.class);
                    } else {
                        GActHelper.startAct(mActivity, BindPhotoActivity.class, "1");
                    }
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                // request error
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Only -11, 30001 and 30003 get a response. -11 shows an error toast for 2000
                    // ms without touching loadDia, while 30001 and 30003 show the message briefly
                    // and dismiss loadDia if set. Other codes are ignored.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_login_select_new;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so the subscriber lives as long as the
        // activity.
        EventBus.getDefault().register(this);
        login_weixin = (LinearLayout) findViewById(R.id.act_login_weixin);
        login_phone = (LinearLayout) findViewById(R.id.act_login_phone);
        pro_text = (LinearLayout) findViewById(R.id.pro_text);
        go_regist = (TextView) findViewById(R.id.go_regist);
        pro_text.setOnClickListener(this);
        login_weixin.setOnClickListener(this);
        login_phone.setOnClickListener(this);
        go_regist.setOnClickListener(this);

        // With remember-me set, this screen closes itself and opens LoginActivity, whose onStart
        // may then sign in automatically.
        boolean isRemb=(Boolean) SPHelper.get(this, "isRemb", false);
        if (isRemb) {
            AppMgr.getInstance().closeAct(this);
            GActHelper.startAct(this, LoginActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_login_weixin:
                OtherUtils.wxLogin(this);
                break;
            case R.id.act_login_phone:
                GActHelper.startAct(mActivity, LoginActivity.class);
                break;
            case R.id.go_regist:
                GActHelper.startAct(mActivity, RegistActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.pro_text:
                GActHelper.startAct(mActivity, UserProtocolActivity.class);
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.i("QQ账户授权返回信息", JsonHelper.mapToJsonStr(hashMap));
        // Platform names other than QQ and Wechat leave login_type at its previous value, which is
        // null at first.
        if ("QQ".equals(platform.getName())) {
            login_type = "qq";
        } else if ("Wechat".equals(platform.getName())) {
            login_type = "weixin";
        }
        openId = platform.getDb().getUserId();// 获取平台用户信息
        nickname = platform.getDb().getUserName();// 获取用户名字
        icon = platform.getDb().getUserIcon();// 获取用户头像
        gender = platform.getDb().getUserGender();// 获取用户性别
        // unionid is read from the platform's stored data and sent along with the login request.
        unionid = platform.getDb().get("unionid");
        MLogHelper.i("unionid", unionid);

        // Converts platform gender to the codes sent to the server: "0" becomes "1", "1" becomes
        // "2", and anything else, null included, becomes "1". For example, a reported "1" is sent
        // as "2".
        if ("0".equals(gender)) {
            gender = "1";
        } else if ("1".equals(gender)) {
            gender = "2";
        } else {
            gender = "1";
        }
        Log.i("nickname", nickname);
        HttpTasks.thirdLogin(handler, openId, login_type, nickname, icon, gender, unionid);

    }

    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        MLogHelper.i("出错", "onError -- " + i + " -- " + throwable.getMessage());
        // Posted to the handler with a 500 ms delay, so the dismissal and toast run on the
        // handler's thread; only QQ and Wechat get a toast.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadDia != null) {
                    loadDia.dismiss();
                }
                if ("QQ".equals(platform.getName())) {
                    MToastHelper.showShort(mActivity, "QQ调起失败");
                } else if ("Wechat".equals(platform.getName())) {
                    MToastHelper.showShort(mActivity, "微信调起失败");
                }
            }
        }, 500);
    }

    @Override
    public void onCancel(Platform platform, int i) {

        // Cancelling is only logged; no dialog is dismissed and no message is shown.
        MLogHelper.i("出错", "onCancel");

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further events are delivered to this activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
