/*
 * Shows the end-of-live summary screen for the logged-in user. initViews reads the user from
 * SPHelper and three strings from the "message" intent extra, fills the name, ID, duration, gift
 * and count texts, and starts loading the user's face image. When the image arrives,
 * onLoadingComplete shows it in the round avatar and a blurred copy in the background view. The
 * close text closes this activity through AppMgr.
 */
package com.zenmeto.meeting.components.im;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.MTimeHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.UserModel;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * 直播总结界面
 */
public class LiveOverActivity extends BaseActivity implements View.OnClickListener, ImageLoadingListener {

    ImageView iv_back;

    CircleImageView civ_icon;
    TextView tv_name;
    TextView tv_id;
    TextView tv_time;
    TextView tv_present;
    TextView tv_num;

    TextView tv_close;

    List<String> datas;

    //分享的对象们(先暂定好)
    LinearLayout share_friend;
    LinearLayout share_weixin;
    LinearLayout share_QQ;
    LinearLayout share_zone;
    LinearLayout share_weibo;

    //用户信息
    UserModel um;

    @Override
    protected void initTitleBar() {
        // This screen has no base title bar; it is hidden, and loadTitleBarXml supplies no layout.
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_live_over;
    }

    @Override
    protected void initViews() {
        iv_back = (ImageView) findViewById(R.id.act_live_over_back);
        civ_icon = (CircleImageView) findViewById(R.id.act_live_over_icon);
        tv_name = (TextView) findViewById(R.id.act_live_over_name);
        tv_id = (TextView) findViewById(R.id.act_live_over_id);
        tv_time = (TextView) findViewById(R.id.act_live_over_time);
        tv_present = (TextView) findViewById(R.id.act_live_over_present);
        tv_num = (TextView) findViewById(R.id.act_live_over_num);
        tv_close = (TextView) findViewById(R.id.act_live_over_close);

        // Expected layout of the extra: index 0 is the gift text, 1 the count text and 2 the
        // duration as a number string; fewer than three items or a non-numeric index 2 throws
        // below.
        datas = getIntent().getStringArrayListExtra("message");

        //开始赋值
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        // Loading is asynchronous with this activity as listener; only onLoadingComplete acts on
        // the result, so a failed load leaves both image views unchanged.
        MyAppLike.getImageLoader().loadImage(um.getFace(), this);
        tv_name.setText(um.getNickname());
        tv_id.setText("ID号:" + um.getUser_id());
        // Index 2 is parsed as a long and formatted by MTimeHelper before the duration label is
        // prepended.
        tv_time.setText("直播时长：" + MTimeHelper.formattedTime(Long.valueOf(datas.get(2))));
        tv_present.setText(datas.get(0));
        tv_num.setText(datas.get(1));

        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_live_over_close:
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        civ_icon.setImageBitmap(bitmap);
        // Blurs the same bitmap with radius 5 into the back image view, so the background matches
        // the avatar.
        Blurry.with(mActivity).radius(5).from(bitmap).into(iv_back);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
