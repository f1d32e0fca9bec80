/*
 * Settings screen that connects each row of its layout to an action: calling support, changing the
 * password, binding a phone, clearing the cache, opening the about page, checking for updates,
 * sending feedback and logging out. initViews reads the saved UserModel into um, and um later
 * decides whether the password row is shown and which bind screen opens. Logout runs in two steps:
 * the confirm dialog clears the stored login data and requests a temporary token, then the handler
 * finishes once that token arrives. It stores the token and the user decoded from it, closes every
 * activity and opens LoginSelectActivity.
 */
package com.zenmeto.meeting.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.JWTHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.CacheUtils;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.imsdk.TIMManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout logout;
    LinearLayout customer;
    LinearLayout change_pwd;
    LinearLayout clear_cache;
    TextView cache_size;
    LinearLayout we;
    LinearLayout retroaction;
    LinearLayout bangding;
    TextView update_state;
    LinearLayout check_update;
    LinearLayout help;
    /**
     * User saved under the "usermodel" key, read once in initViews; the handler below declares its
     * own local um, which shadows this field.
     */
    UserModel um;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("系统设置");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // Must run before the mobile check further down, which dereferences um.
        um = (UserModel) SPHelper.readObj(mActivity,"usermodel");
        customer = (LinearLayout) findViewById(R.id.customer);
        change_pwd = (LinearLayout) findViewById(R.id.account_change_pwd);
        clear_cache = (LinearLayout) findViewById(R.id.clear_cache);
        cache_size = (TextView) findViewById(R.id.cache_size);
        we = (LinearLayout) findViewById(R.id.we);
        check_update = (LinearLayout) findViewById(R.id.check_update);
        update_state = (TextView) findViewById(R.id.update_state);
        logout = (LinearLayout) findViewById(R.id.logout);
        retroaction = (LinearLayout) findViewById(R.id.retroaction);
        bangding = (LinearLayout) findViewById(R.id.bangding);

        retroaction.setOnClickListener(this);
        customer.setOnClickListener(this);
        change_pwd.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        we.setOnClickListener(this);
        check_update.setOnClickListener(this);
        logout.setOnClickListener(this);
        bangding.setOnClickListener(this);

        // Reading the cache size can throw; on failure the label keeps the text set in the layout.
        try {
            cache_size.setText(CacheUtils.getCacheSize(mActivity));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Accounts with no mobile number do not get the change-password row.
        if(TextUtils.isEmpty(um.getMobile())){
            change_pwd.setVisibility(View.GONE);
        }
        // Beta returns non-null UpgradeInfo when a newer version is known, and that version's name
        // is shown; otherwise the up-to-date text is set.
        UpgradeInfo info = Beta.getUpgradeInfo();
        if(info != null){
            update_state.setText("有新版本:"+info.versionName);
        }else{
            update_state.setText("你已经是最新版本了");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.customer:
                MDiaLogHelper.showTipDia(mActivity,"拨打客服电话","(Y/N?)","取消","确定", true, new MDiaLogHelper.OnMyTipDiaListener() {
                    @Override
                    public void OnLeftClick(DialogPlus dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnRightClick(DialogPlus dialog, View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "12345678900"));
                        // Without CALL_PHONE granted this returns before starting the call and
                        // leaves the dialog open; no permission request is made here.
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }, new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
                break;
            case R.id.account_change_pwd:
                GActHelper.startAct(mActivity,ChangePwdActivity.class);
                break;
            case R.id.bangding:
                // With no mobile number the bind screen opens with "0"; otherwise the
                // already-bound screen gets the current number. The inner break keeps the second
                // start from also running.
                if (TextUtils.isEmpty(um.getMobile())) {
                    GActHelper.startAct(mActivity, BindPhotoActivity.class, "0");
                    break;
                }
                GActHelper.startAct(mActivity, HasBindPhotoActivity.class, um.getMobile());
                break;
            case R.id.clear_cache:
                // The toast reports whether clearing worked; either way the size is read again so
                // the label shows what is left.
                if(CacheUtils.clearAppCache(mActivity)){
                    MToastHelper.showShort(mActivity,"缓存清理成功");
                }else{
                    MToastHelper.showShort(mActivity,"缓存清理失败");
                }
                try {
                    cache_size.setText(CacheUtils.getCacheSize(mActivity));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.we:
                GActHelper.startAct(mActivity,RelativeWeActivity.class);

                break;
            case R.id.check_update:
                // Starts an upgrade check in Beta; the result is handled by that library, not by
                // this activity.
                Beta.checkUpgrade(true,false);
                break;
            case R.id.logout:

                MDiaLogHelper.showTipDia(mActivity,"注销","你确定要退出么？(Y/N)","取消", "确定", false, new MDiaLogHelper.OnMyTipDiaListener() {
                    @Override
                    public void OnLeftClick(DialogPlus dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnRightClick(DialogPlus dialog, View v) {
                        // Stored user, remember flag and token are removed and the IM session is
                        // logged out before the token request. The screen only changes when the
                        // handler gets GET_TEMPORARY_TOKEN_SUCCESS. Other message codes are
                        // ignored, so without that message the user stays here with this data
                        // already cleared.
                        SPHelper.remove(mActivity,"usermodel");
                        SPHelper.remove(mActivity,"isRemb");
                        SPHelper.remove(mActivity,"token");
                        TIMManager.getInstance().logout(null);
                        HttpTasks.getTemporaryToken(handler);
                    }
                },null);

                break;
            case R.id.retroaction:
                GActHelper.startAct(mActivity,RetroactionActivity.class);

                break;

        }
    }
    /**
     * Receives the result of HttpTasks.getTemporaryToken; created at field initialisation, so it
     * runs on the thread that built the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){

                // temporary token received after logout
                case HttpContans.GET_TEMPORARY_TOKEN_SUCCESS:
                    Object obj = msg.obj;
                    TemporaryTokenModel ttm = (TemporaryTokenModel) msg.obj;
                    // The access token is both stored under "token" and decoded locally to rebuild
                    // the user.
                    String jwtToken = ttm.getAccess_token();
                    MLogHelper.i("jwtToken",jwtToken);
                    SPHelper.put(mActivity,"token",ttm.getAccess_token());
                    // JWTHelper yields the token payload as JSON, which Gson maps to a UserModel.
                    // It is saved under "usermodel" in place of the one removed at logout, so
                    // later screens read a user built from the temporary token.
                    String tokenStr = JWTHelper.parseJwtToken(jwtToken);
                    Gson gson = new Gson();
                    UserModel um = gson.fromJson(tokenStr, UserModel.class);
                    SPHelper.savObj(mActivity,"usermodel",um);
                    MLogHelper.i("usermodel",um.toString());
                    SPHelper.remove(mActivity,"loginStatus");
                    // Every open activity is closed before LoginSelectActivity starts, so only the
                    // login selection remains on the back stack.
                    AppMgr.getInstance().closeAllActs();
                    GActHelper.startAct(mActivity,LoginSelectActivity.class);
                    break;

            }
        }
    };
}
