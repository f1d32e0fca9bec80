/*
 * Drives the screen where a host prepares a live broadcast by entering a title, picking a live
 * type, optionally resolving a location or sharing, and then starting the stream. Taps go to
 * onClick, which sends network requests through HttpTasks with the handler. handleMessage receives
 * the results on the main thread: a type list opens the type dialog, and a push address launches
 * StartLiveActivity and closes this screen. The text of tv_location doubles as the location state:
 * "开启定位" means idle, and the view stays disabled while a lookup or permission request is pending.
 * mSecTagId is written only by the type dialog and read when the start request is sent, and
 * loadDia is created on the first start tap and reused after that.
 */
package com.zenmeto.meeting.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.TCLocationHelper;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.LiveModel;
import com.zenmeto.meeting.model.LiveTagListModel;
import com.zenmeto.meeting.model.LiveTagModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.sw_sdk.openlive.ui.BaseLiveActivity;
import com.zenmeto.meeting.sw_sdk.openlive.ui.StartLiveActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every bound view and as the location callback target passed to
 * TCLocationHelper.getMyLocation.
 */
public class PrepareLiveActivity extends BaseLiveActivity implements View.OnClickListener, TCLocationHelper.OnLocationListener {

    ImageView iv_back;
    ImageView background, close, beauty, weixin, im_switch, qq, friend, qzone, sina, weibo, lock, zone;
    RelativeLayout add_back;
    EditText edit_title;
    TextView start_live, tv_location;
    TextView select_type;
    DialogPlus photo_dia, typeDia;
    UserModel um;
    List<LiveTagModel> types;
    DialogPlus loadDia;
    /**
     * mSecTagId holds the tag id chosen in the type dialog and is sent with the push-address
     * request; it stays null until a type is picked.
     */
    String mFirTagId, mSecTagId;
    boolean isHasCover, coverIsUploadSuc;
    /**
     * Used both for the location permission request and by checkPermissions, so
     * onRequestPermissionsResult treats any result with this code as the outcome of a location
     * permission request.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Holds the room created by the last successful push-address request, whose fields are copied
     * into the launch extras.
     */
    LiveModel lm;

    /**
     * Puts the string list under "message" and the role under "C_Role"; FLAG_ACTIVITY_NEW_TASK
     * lets a non-Activity context start the target.
     */
    public void startLiveAct(Context activity, Class<?> toClass, ArrayList<String> msg, int C_Role) {
        Intent intent = new Intent();
        intent.setClass(activity, toClass);
        intent.putStringArrayListExtra("message", msg);
        intent.putExtra("C_Role", C_Role);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above, plus the channel string under the "ecHANEL" extra; the handler
     * uses this one with the chat room id.
     */
    public void startLiveAct(Context activity, Class<?> toClass, ArrayList<String> msg, int C_Role, String ecHANEL) {
        Intent intent = new Intent();
        intent.setClass(activity, toClass);
        intent.putStringArrayListExtra("message", msg);
        intent.putExtra("C_Role", C_Role);
        intent.putExtra("ecHANEL", ecHANEL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        // The screen draws its own close button, so the shared title bar from the base class is
        // hidden.
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_prepare_live;
    }

    @Override
    protected void initViews() {
        // Starts empty so the first tap on select_type fetches the list from the server instead of
        // opening an empty dialog.
        types = new ArrayList<>();
        // The logged-in user saved under the "usermodel" key; showShare reads the nickname, id and
        // avatar from it.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        background = (ImageView) findViewById(R.id.act_pre_background);
        tv_location = (TextView) findViewById(R.id.act_pre_location);
        close = (ImageView) findViewById(R.id.act_pre_close);
        select_type = (TextView) findViewById(R.id.select_type);
        add_back = (RelativeLayout) findViewById(R.id.act_pre_rl_add_back);
        iv_back = (ImageView) findViewById(R.id.act_pre_add_back);
        edit_title = (EditText) findViewById(R.id.act_pre_edit_title);
        weixin = (ImageView) findViewById(R.id.act_pre_weixin);
        qq = (ImageView) findViewById(R.id.act_pre_qq);
        friend = (ImageView) findViewById(R.id.act_pre_friend);
        qzone = (ImageView) findViewById(R.id.act_pre_qzone);
        sina = (ImageView) findViewById(R.id.act_pre_sina);
        start_live = (TextView) findViewById(R.id.act_pre_start_live);

        // Every listener here routes to onClick, which dispatches on the view id.
        tv_location.setOnClickListener(this);
        close.setOnClickListener(this);
        add_back.setOnClickListener(this);
        edit_title.setOnClickListener(this);
        weixin.setOnClickListener(this);
        qq.setOnClickListener(this);
        friend.setOnClickListener(this);
        qzone.setOnClickListener(this);
        sina.setOnClickListener(this);
        start_live.setOnClickListener(this);
        select_type.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Any failure dismisses the loading dialog first; error codes other than the three
                // below close it without showing a message.
                case HttpContans.HTTP_ERROR:// 失败
                    loadDia.dismiss();
                    ErrModel em = (ErrModel) msg.obj;
                    switch (em.getError_code()) {
                        case -11:// 网络错误
                            MToastHelper.errToast(mActivity, "网络出错，请检查网络！", 2000);
                            break;
                        case 60005:
                            MToastHelper.showShort(mActivity, "后台错误");
                            break;
                        case 60006:
                            MToastHelper.showShort(mActivity, "未认证用户不能创建房间!");
                            break;
                    }
                    break;
                // Replaces the cached list and opens the dialog at once, so later taps on
                // select_type reuse the list without another request.
                case HttpContans.GET_LIVE_TYPE_SUCCESS:// 直播类型列表
                    LiveTagListModel ltlm = (LiveTagListModel) msg.obj;
                    types = ltlm.getDatas();
                    showTypeDia();
                    break;
                case HttpContans.GET_RTMP_URL_SUCCESS:// 推流地址
                    loadDia.dismiss();
                    lm = (LiveModel) msg.obj;
                    // Receivers read this list by position: 0 room id, 1 push URL, 2 chat room id,
                    // 3 cover, 4 the "ZB" marker, so reordering changes what each index holds.
                    ArrayList<String> message = new ArrayList<>();
                    message.add(lm.getId());
                    message.add(lm.getPush_url());
                    message.add(lm.getChatroom_id());
                    message.add(lm.getCover());
                    message.add("ZB");
                    // 以主播身份（C_Role 1）进入直播间
                    startLiveAct(mActivity, StartLiveActivity.class, message, 1, lm.getChatroom_id());
                    // Closes this screen after launching, so going back from the live room does
                    // not return here.
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
            }
        }
    };

    /**
     * 防止一秒内重复点击
     */
    long[] mSecHits = new long[2];
    /**
     * Length of the duplicate-tap window in seconds; secondClick multiplies it by 1000.
     */
    int second = 1;

    /**
     * Shifts the two-slot history left, stores the current uptime and allows the tap only if the
     * older slot is more than a second ago. Example: taps at 1000 ms and 1500 ms leave
     * [1000,1500], and 1000 is not below 500, so the second tap is rejected; a tap at 2600 ms
     * leaves [1500,2600], and 1500 is below 1600, so it is allowed.
     */
    public boolean secondClick() {

        System.arraycopy(mSecHits, 1, mSecHits, 0, mSecHits.length - 1);

        mSecHits[mSecHits.length - 1] = SystemClock.uptimeMillis();

        if (mSecHits[0] < (SystemClock.uptimeMillis() - second * 1000)) {

            return true;

        } else {

            return false;

        }

    }

    /**
     * Requests every missing permission in one system dialog, under the same request code as the
     * location flow.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(
                    new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed if it is not granted, or if the system says a rationale
            // should be shown.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.act_pre_location:

                String locationStr = tv_location.getText().toString().trim();
                // The label is the state check: only the idle text starts a lookup, and any other
                // text is reset to idle below.
                if ("开启定位".equals(locationStr)) {
                    // Disabled while locating so repeated taps don't start a second lookup. It is
                    // enabled again in onLocationChanged, when the lookup fails to start or when
                    // permission is denied.
                    tv_location.setEnabled(false);
                    tv_location.setText("正在定位中");
                    // Runtime permissions exist from API 23; older versions grant at install and
                    // go straight to the lookup.
                    if (Build.VERSION.SDK_INT >= 23) {
                        MLogHelper.i("版本大于23");
                        int locationPermissionCheck = ActivityCompat.checkSelfPermission(PrepareLiveActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                        if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                            MLogHelper.i("未授权");
                            ActivityCompat.requestPermissions(PrepareLiveActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    PERMISSON_REQUESTCODE);
                        } else {
                            // getMyLocation returning false means no lookup was started, so the
                            // label is reset here; otherwise the result arrives later in
                            // onLocationChanged.
                            if (!TCLocationHelper.getMyLocation(PrepareLiveActivity.this, this)) {
                                tv_location.setEnabled(true);
                                tv_location.setText("开启定位");
                                MToastHelper.showShort(mActivity, "定位失败");
                            }
                        }
                    } else {
                        if (!TCLocationHelper.getMyLocation(PrepareLiveActivity.this, this)) {
                            tv_location.setEnabled(true);
                            tv_location.setText("开启定位");
                            MToastHelper.showShort(mActivity, "定位失败");
                        }
                    }
                } else {
                    // Reached when a place name is shown, since the view is disabled while
                    // locating; tapping it clears the location back to the idle label.
                    tv_location.setText("开启定位");
                }
                break;
            case R.id.act_pre_close:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            // The share buttons pass an empty icon, so showShare falls back to the user's avatar.
            case R.id.act_pre_weixin:
                showShare("", Wechat.NAME);
                break;
            case R.id.act_pre_qq:
                showShare("", QQ.NAME);
                break;
            case R.id.act_pre_friend:
                showShare("", WechatMoments.NAME);
                break;
            case R.id.act_pre_qzone:
                showShare("", QZone.NAME);
                break;
            case R.id.act_pre_start_live:
                // The duplicate-tap check runs before validation, so a tap rejected for a missing
                // title still counts toward the one-second window.
                if (!secondClick()) {
                    return;
                }
                String title = edit_title.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    MToastHelper.showShort(mActivity, "请填写直播标题");
                    return;
                }
                String typeName = select_type.getText().toString().trim();
                // Blocks only while the label still shows the prompt and no tag id is set;
                // showTypeDia sets both together.
                if ("请选择直播类型".equals(typeName) && TextUtils.isEmpty(mSecTagId)) {
                    MToastHelper.showShort(mActivity, "请选择直播类型");
                    return;
                }

                // Backing out of the loading dialog only dismisses it, and the request keeps
                // running, so a later success still launches the live room.
                if (loadDia == null) {
                    loadDia = MDiaLogHelper.showLoadingDia(mActivity, "直播开启中……", new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialogPlus) {
                            dialogPlus.dismiss();
                        }
                    });
                } else {
                    loadDia.show();
                }
                // The answer comes back to handler as GET_RTMP_URL_SUCCESS or HTTP_ERROR.
                HttpTasks.getRtmpUrl(handler, title, mSecTagId);
                break;
            case R.id.select_type:
                if (types != null && types.size() > 0) {
                    showTypeDia();
                } else {
                    HttpTasks.getLiveType(handler);
                }
                break;
        }
    }

    /**
     * Each call builds a new dialog and replaces typeDia, so the item callback always dismisses
     * the most recently shown one.
     */
    private void showTypeDia() {
        typeDia = MyDialogs.showLiveTypeDia(mActivity, types, new MyDialogs.MyLiveTypeListener() {
            @Override
            public void onItemClick(DialogPlus dialog, String tagName, String tagId) {
                select_type.setText(tagName);
                mSecTagId = tagId;
                MLogHelper.i("onSecondTypeItemClick", "mSecTagId = " + tagId + "\ntagName=" + tagName);
                if (typeDia != null) {
                    typeDia.dismiss();
                }
            }
        });
    }

    @Override
    public void onLocationChanged(int code, double LAT, double LNG, String locationName) {
        tv_location.setEnabled(true);
        if (code == 0) {
            tv_location.setText(locationName);
        } else {
            tv_location.setText("开启定位");
            MToastHelper.showShort(mActivity, "定位失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MLogHelper.i("权限回调", "requestCode = " + requestCode + "\nresult = " + grantResults.length);
        if (requestCode == PERMISSON_REQUESTCODE) {
            // Denial re-enables the label and explains how to grant the permission in settings; a
            // grant continues with the same lookup as the direct path in onClick.
            if (!verifyPermissions(grantResults)) {
                tv_location.setEnabled(true);
                tv_location.setText("开启定位");
                showMissingPermissionDialog();
            } else {
                if (!TCLocationHelper.getMyLocation(PrepareLiveActivity.this, this)) {
                    tv_location.setEnabled(true);
                    tv_location.setText("开启定位");
                    MToastHelper.showShort(mActivity, "定位失败");
                }
            }
        }
    }

    /**
     * Not cancelable, so the user must pick a button; "设置" opens this app's system settings page
     * and finishes this activity.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("定位权限被禁止，请点击\"设置\"-\"权限\"-打开所需权限。");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                        finish();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme with this app's package name makes the settings screen open on
        // this app's details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 判断所有权限是不是都已经授予
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // Every entry must be granted; a single denial makes the whole request fail.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Required by the base activity; this screen needs no extra setup or teardown here.
     */
    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }


    /**
     * Configures a one-key share of the user's share page: WeChat Moments gets a title with the
     * host's nickname, and other platforms get the generic title. The image is the icon when it is
     * non-empty and the avatar otherwise, and setPlatform sends the share to the one platform
     * given.
     */
    private void showShare(String icon, String platform) {
        final OnekeyShare oks = new OnekeyShare();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.disableSSOWhenAuthorize();
        if (WechatMoments.NAME.equals(platform)) {
            oks.setTitle(um.getNickname() + " 正在直播……");
        } else {
            oks.setTitle("乐友+ 百万乐友信赖的精神家园");
        }
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://www.liveapp.example/mobile/share/index?uid=" + um.getUser_id());
        oks.setUrl("http://www.liveapp.example/mobile/share/index?uid=" + um.getUser_id());
        oks.setText(um.getNickname() + "正在直播……");
        if (TextUtils.isEmpty(icon)) {
            oks.setImageUrl(um.getFace());
        } else {
            oks.setImageUrl(icon);
        }
        oks.setPlatform(platform);
        // 启动分享GUI
        oks.show(mActivity);
    }

}
