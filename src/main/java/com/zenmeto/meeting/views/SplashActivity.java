/*
 * A splash screen that gets an access token before routing the user onward. With no saved user
 * model it requests a temporary token, saves the token, decodes the JWT payload into a UserModel
 * and saves that too; with a saved model it requests a token refresh and saves only the new token.
 * Network replies arrive as handler messages. On Android M and later the app's required
 * permissions are then checked and any missing ones requested; once they are granted, or directly
 * on older versions, enterGuide opens the guide on first launch or logs in to IM and opens the
 * login selection screen. If permissions are refused, a dialog offers the system settings page or
 * exits.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.JWTHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.config.Constans;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.zenmeto.meeting.model.UserModel;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    DialogPlus loadDia;
    /**
     * Not read by any of the methods shown here.
     */
    private String time = "3S";
    private TextView splash_tv_time;
    /**
     * Cleared after a permission request is refused, so later token replies on M and later neither
     * check again nor call enterGuide.
     */
    private boolean isNeedCheck = true;
    /**
     * Matched in onRequestPermissionsResult to recognise replies to this activity's own permission
     * request.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Either loaded from storage in initView or decoded from a temporary token; enterGuide needs
     * it with a non-zero user id to log in to IM.
     */
    UserModel um;
    TemporaryTokenModel ttm;

    /**
     * Handler:跳转到不同界面
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages 3, 2 and 1 each post the next lower number after one second, so posting 3
            // reaches the permission step in message 0 after three seconds; the other cases handle
            // HTTP replies.
            switch (msg.what) {
                case 0:
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isNeedCheck) {
                            checkPermissions(Constans.needPermissions);
                        }
                    } else {
                        enterGuide();
                    }
                    break;
                case 1:
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 2:
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 3:
                    handler.sendEmptyMessageDelayed(2, 1000);
                    break;

                // temporary token received
                case HttpContans.GET_TEMPORARY_TOKEN_SUCCESS:
                    // msg.obj is expected to be a TemporaryTokenModel; the raw token is saved
                    // under "token" before its payload is decoded.
                    ttm = (TemporaryTokenModel) msg.obj;
                    String jwtToken = ttm.getAccess_token();
                    SPHelper.put(SplashActivity.this, "token", jwtToken);
                    // The decoded payload is parsed as JSON into the user model, which is then
                    // saved under "usermodel" for initView on the next launch.
                    String tokenStr = JWTHelper.parseJwtToken(jwtToken);
                    Gson gson = new Gson();
                    um = gson.fromJson(tokenStr, UserModel.class);
                    SPHelper.savObj(SplashActivity.this, "usermodel", um);
                    MLogHelper.i("usermodel", um.toString());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isNeedCheck) {
                            checkPermissions(Constans.needPermissions);
                        }
                    } else {
                        enterGuide();
                    }
                    break;
                // refreshed token received
                case HttpContans.UPDATE_TOKEN_SUCCESS:
                    // A refresh replaces only the saved token; um keeps the model loaded from
                    // storage in initView.
                    TemporaryTokenModel updateToken = (TemporaryTokenModel) msg.obj;
                    String jwtToken1 = updateToken.getAccess_token();
                    SPHelper.put(SplashActivity.this, "token", jwtToken1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isNeedCheck) {
                            checkPermissions(Constans.needPermissions);
                        }
                    } else {
                        enterGuide();
                    }
                    break;

                // request error
                case HttpContans.HTTP_ERROR:
                    // msg.obj is expected to be an ErrModel.
                    ErrModel em = (ErrModel) msg.obj;
                    // Only error 10007 leads to a new temporary token request. Any other error
                    // shows its message and leaves the splash screen waiting.
                    if (em.getError_code() == 10007) {
                        // The same handler receives the new token reply, so a successful retry
                        // continues through the temporary-token case above.
                        HttpTasks.getTemporaryToken(handler);
                    } else {
                        MToastHelper.showShort(SplashActivity.this, em.getMessage());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
    }

    private void enterGuide() {
        // Read with true as the fallback, so a missing value counts as a first launch.
        boolean isFirst = (boolean) SPHelper.get(SplashActivity.this, "isFirst", true);
        if (isFirst) {
            GActHelper.startAct(this, GuideActivity.class);
            MLogHelper.i("测试啦啦啦","6");
            AppMgr.getInstance().closeAct(SplashActivity.this);
        } else {
            MLogHelper.i("测试啦啦啦","7");
            // With no user model this branch only logs, and the splash screen stays open.
            if (um != null){
                MLogHelper.i("测试啦啦啦","8");
                if(um.getUser_id() != 0){
                    MLogHelper.i("测试啦啦啦","9");
                    // The numeric user id is turned into a string for the IM login; both outcomes
                    // open the login selection screen, so a failed login is only logged.
                    TIMManager.getInstance().login(
                            "" + um.getUser_id(),
                            um.getIm_sig(),
                            new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    MLogHelper.i("登陆失败：" + "code = " + code + "\n" + "msg = " + desc);
                                    GActHelper.startAct(SplashActivity.this, LoginSelectActivity.class);
                                    AppMgr.getInstance().closeAct(SplashActivity.this);
                                }

                                @Override
                                public void onSuccess() {
                                    GActHelper.startAct(SplashActivity.this, LoginSelectActivity.class);
                                    AppMgr.getInstance().closeAct(SplashActivity.this);
                                }
                            });
                }else {
                    MLogHelper.i("测试啦啦啦","10");
                    GActHelper.startAct(SplashActivity.this, LoginSelectActivity.class);
                    AppMgr.getInstance().closeAct(SplashActivity.this);
                }
            }else{
                // Reached only when um is null and it is not a first launch.
                MLogHelper.i("测试啦啦啦","11");
            }
        }
    }

    /**
     * Registers the activity with AppMgr, then picks the token request: a temporary token when
     * nothing is saved, a refresh otherwise. Both replies arrive on handler.
     */
    public void initView() {
        MLogHelper.i("测试啦啦啦","1");
        AppMgr.getInstance().addAct(this);
        um = (UserModel) SPHelper.readObj(this, "usermodel");
        if (um == null) {
            HttpTasks.getTemporaryToken(handler);
            MLogHelper.i("测试啦啦啦","2");
        } else {
            HttpTasks.updateToken(handler);
        }
    }


    /**
     * 权限的检测
     */
    private void checkPermissions(String... permissions) {
        // A null or empty list means nothing needs requesting, so routing goes straight on to
        // enterGuide.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {
            enterGuide();
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed when it is not granted, and also when the system says a
            // rationale should be shown, which can only be true after an earlier refusal.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // One refusal fails the whole check; for example, [GRANTED, DENIED] gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                // On refusal the dialog is shown and isNeedCheck is cleared; enterGuide is not
                // called, so the app only moves on through the dialog's choices.
                showMissingPermissionDialog();
                isNeedCheck = false;
            } else {
                enterGuide();
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");

        // 拒绝, 退出应用
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SplashActivity.this.finish();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
                SplashActivity.this.finish();
            }

        });
        // Not cancelable, so the dialog can only be closed with one of its two buttons, and both
        // of them finish the splash screen.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI names this app, so the settings screen opens on its own details page,
        // where permissions can be granted.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
