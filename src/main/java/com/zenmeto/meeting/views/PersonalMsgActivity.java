/*
 * Shows a user's profile screen for the id passed as the intent extra message, and each onResume
 * asks HttpTasks for that user's info, with the result delivered to the shared handler. The
 * handler picks controls for one's own profile or someone else's, then initDatas fills the avatar,
 * blurred background, badge and follow button. Three tab fragments sit under a ViewPager. onClick
 * sends follow or unfollow requests back through the same handler, or logs into the IM SDK before
 * opening a chat. The stored model um must be loaded in initViews before onResume compares ids.
 */
package com.zenmeto.meeting.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.ImageUtils;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.fragment.HistoryVideosFragment;
import com.zenmeto.meeting.fragment.JoinedQuestionFragment;
import com.zenmeto.meeting.fragment.MyDynamicFragment;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalMsgActivity extends BaseActivity implements View.OnClickListener {
    ImageView blur_back;
    ImageView act_per_msg_back;
    TextView frag_per_vip;
    CircleImageView per_msg_icon;
    CircleImageView per_msg_level_icon;
    ImageView per_msg_sex;
    TextView per_msg_name;
    TextView per_msg_age;
    TextView per_msg_id_num;
    TextView per_msg_edit;
    TextView per_msg_attention;
    SmartTabLayout per_msg_smart;
    ViewPager per_msg_viewpager;
    TextView per_msg_pri_msg;
    TextView express_intro;

    /**
     * Tab titles, in the same order as the three fragments added in initViews.
     */
    String[] type_names = {"个人动态", "参与提问", "历史直播"};
    public String user_id;
    /**
     * Model stored locally under the key usermodel; its id decides whether the shown profile is
     * the viewer's own.
     */
    UserModel um;
    /**
     * Model read by the expert intro dialog: the stored model on one's own profile, the fetched
     * one otherwise.
     */
    UserModel userUm;
    /**
     * Latest fetched profile; follow requests and chat read its data, so they rely on a fetch
     * having completed first.
     */
    UserModel uum;

    @Override
    protected void initTitleBar() {
        // Hidden because the layout has its own back button, act_per_msg_back.
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        // No title bar layout resource is given, matching the hidden title bar above.
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_per_msg;
    }

    @Override
    protected void initViews() {
        // The profile owner's id arrives as a string, and later checks compare it as text with the
        // stored user's id.
        user_id = getIntent().getStringExtra("message");
        blur_back = (ImageView) findViewById(R.id.blur_back);
        act_per_msg_back = (ImageView) findViewById(R.id.act_per_msg_back);
        frag_per_vip = (TextView) findViewById(R.id.frag_per_vip);
        per_msg_icon = (CircleImageView) findViewById(R.id.act_per_msg_icon);
        per_msg_level_icon = (CircleImageView) findViewById(R.id.act_per_msg_level_icon);
        per_msg_name = (TextView) findViewById(R.id.act_per_msg_name);
        per_msg_age = (TextView) findViewById(R.id.act_per_msg_age);
        per_msg_id_num = (TextView) findViewById(R.id.act_per_msg_id_num);
        per_msg_edit = (TextView) findViewById(R.id.act_per_msg_edit);
        per_msg_attention = (TextView) findViewById(R.id.act_per_msg_attention);
        per_msg_smart = (SmartTabLayout) findViewById(R.id.act_per_msg_smart);
        per_msg_viewpager = (ViewPager) findViewById(R.id.act_per_msg_viewpager);
        per_msg_pri_msg = (TextView) findViewById(R.id.act_per_msg_pri_msg);
        express_intro = (TextView) findViewById(R.id.express_intro);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(mActivity)
                .add(type_names[0], MyDynamicFragment.class)
                .add(type_names[1], JoinedQuestionFragment.class)
                .add(type_names[2], HistoryVideosFragment.class)
                .create());
        per_msg_viewpager.setAdapter(adapter);
        // A limit of 3 with three tabs keeps every tab fragment alive while the user swipes
        // between them.
        per_msg_viewpager.setOffscreenPageLimit(3);
        per_msg_smart.setViewPager(per_msg_viewpager);

        per_msg_pri_msg.setOnClickListener(this);
        act_per_msg_back.setOnClickListener(this);
        per_msg_edit.setOnClickListener(this);
        per_msg_attention.setOnClickListener(this);

        // onResume and the handler read this model's id, so it has to be set before they run.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Appending "" turns the numeric id into a string so it can be compared with user_id.
        // One's own profile sends 0; any other profile sends the parsed id, e.g. "1024" becomes
        // 1024.
        if (user_id.equals(um.getUser_id() + "")) {
            HttpTasks.getUserInfo(handler, 0, "");
        } else {
            HttpTasks.getUserInfo(handler, Integer.parseInt(user_id), "");
        }
    }

    /**
     * Fills the header from umm. A role other than 1 to 3, a sex other than 1 or 2, or an is_like
     * other than 0 or 1 leaves the matching view unchanged. This matters because each onResume can
     * run this again on the same views.
     */
    private void initDatas(final UserModel umm) {
        MLogHelper.i("身份状态", "角色 = " + umm.getRole());
        MyAppLike.getImageLoader().displayImage(umm.getFace(), per_msg_icon);
        // Role 1 hides the badge, and roles 2 and 3 show it with different images from string
        // resources. Only role 3 shows the expert intro link and wires its click.
        if (umm.getRole() == 1) {
            per_msg_level_icon.setVisibility(View.GONE);
        } else if (umm.getRole() == 2) {
            per_msg_level_icon.setVisibility(View.VISIBLE);
            MyAppLike.getImageLoader().displayImage(getString(R.string.real_name_url_v), per_msg_level_icon);
        } else if (umm.getRole() == 3) {
            per_msg_level_icon.setVisibility(View.VISIBLE);
            MyAppLike.getImageLoader().displayImage(getString(R.string.real_name_url_e), per_msg_level_icon);
            express_intro.setVisibility(View.VISIBLE);
            express_intro.setOnClickListener(this);
        }
        per_msg_name.setText(umm.getNickname());
        if (umm.getSex() == 1) {
            per_msg_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
        } else if (umm.getSex() == 2) {
            per_msg_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        }
        per_msg_age.setText("(" + umm.getAge() + "岁)");
        // The level label shows the amount field directly, e.g. amount 5 gives Lv.5.
        frag_per_vip.setText("Lv." + umm.getAmount());
        per_msg_id_num.setText("ID号: " + umm.getUser_id());

        MLogHelper.i("FACE路径", "path= " + umm.getFace());
        // 用头像的模糊图作为背景
        MyAppLike.getImageLoader().loadImage(umm.getFace(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                MLogHelper.i("onLoadingFailed", s + "\n" + "failReason = "
                        + (failReason.getCause() == null ? failReason.getType() : failReason.getCause().getMessage()));
                MyAppLike.getImageLoader().displayImage("", blur_back);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Blurs with radius 10. If fastblur returns null, the unblurred bitmap is shown,
                // so the background still gets an image.
                Bitmap bit = ImageUtils.fastblur(mActivity, bitmap, 10);
                MLogHelper.i("onLoadingComplete", (bit == null ? "null" : "not null"));
                if (bit == null) {
                    blur_back.setImageBitmap(bitmap);
                } else {
                    blur_back.setImageBitmap(bit);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // Follow state only applies to someone else's profile; on one's own profile the handler
        // hides the follow button.
        if (!user_id.equals(um.getUser_id() + "")) {
            if (umm.getIs_like() == 0) {
                per_msg_attention.setText("关注");
                per_msg_attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
                per_msg_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
            } else if (umm.getIs_like() == 1) {
                per_msg_attention.setText("已关注");
                per_msg_attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.explain));
                per_msg_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
            }
        }
    }

    /**
     * Dispatches HttpTasks results by msg.what. The follow cases only swap the button's label,
     * colour and icon. That label is what onClick later reads to choose between follow and
     * unfollow.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HttpContans.GET_USERINFO_SUCCESS: // 用户信息
                    uum = (UserModel) msg.obj;
                    userUm = uum;
                    // One's own profile shows edit in place of follow and message, and userUm
                    // switches to the stored model.
                    if (user_id.equals(um.getUser_id() + "")) {
                        per_msg_edit.setVisibility(View.VISIBLE);
                        per_msg_attention.setVisibility(View.GONE);
                        per_msg_pri_msg.setVisibility(View.GONE);
                        userUm = um;
                    } else {
                        per_msg_edit.setVisibility(View.GONE);
                        per_msg_attention.setVisibility(View.VISIBLE);
                        per_msg_pri_msg.setVisibility(View.VISIBLE);
                    }
                    // initDatas always receives the fetched model, even on one's own profile.
                    initDatas(uum);
                    break;
                case HttpContans.ATTENTION_SUCCESS: // 关注
                    per_msg_attention.setText("已关注");
                    per_msg_attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
                    per_msg_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS: // 取消关注
                    per_msg_attention.setText("关注");
                    per_msg_attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
                    per_msg_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
                    break;
            }
        }
    };

    /**
     * Opens a chat with the profile owner when the IM SDK reports a logged-in user, passing uum's
     * UserInfoModel under the key uim. Otherwise it logs in with the stored user's id and IM
     * signature, and on success calls itself again, so the login check runs anew.
     */
    private void configIM() {
        String userId = TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(userId)) {
            UserInfoModel uim = uum.getUim();
            Bundle bundle = new Bundle();
            bundle.putSerializable("uim", uim);
            GActHelper.startAct(mActivity, ChatActivity.class, bundle);
        } else {
            // After a first login error the same credentials are tried once more. A second error
            // is only logged, and no chat opens.
            TIMManager.getInstance().login(
                    "" + um.getUser_id(),   //用户帐号
                    um.getIm_sig(),     //用户签名
                    new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            //错误码code和错误描述desc，可用于定位请求失败原因
                            MLogHelper.i("登陆失败：code = " + code + "\nmsg = " + desc);
                            TIMManager.getInstance().login(
                                    "" + um.getUser_id(),   //用户帐号
                                    um.getIm_sig(),     //用户签名
                                    new TIMCallBack() {
                                        @Override
                                        public void onError(int code, String desc) {
                                            //错误码code和错误描述desc，可用于定位请求失败原因
                                            MLogHelper.i("登陆失败：code = " + code + "\nmsg = " + desc);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            configIM();
                                        }
                                    });
                        }

                        @Override
                        public void onSuccess() {
                            configIM();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_per_msg_back:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.act_per_msg_edit:
                GActHelper.startAct(mActivity, PersonalActivity.class);
                // The edit screen replaces this one rather than stacking on top of it.
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.act_per_msg_attention:
                // A logged-out user gets a toast and the login screen, and no request is sent.
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // The current label stands for the follow state. The unfollowed label sends a
                    // follow request and the followed label sends an unfollow request. Any other
                    // text does nothing.
                    String attm = per_msg_attention.getText().toString().trim();
                    if ("关注".equals(attm)) {
                        HttpTasks.attention(handler, uum.getUser_id());
                    } else if ("已关注".equals(attm)) {
                        HttpTasks.deleteAttention(handler, uum.getUser_id());
                    }
                }
                break;
            case R.id.act_per_msg_pri_msg:
                // 调用聊天界面
                configIM();
                break;
            case R.id.express_intro:
                // 专家介绍
                MyDialogs.showExpressIntroDia(mActivity, userUm.getPro_intro());
                break;
        }
    }
}
