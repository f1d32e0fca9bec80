/*
 * Shows the signed-in user's personal center: a header with avatar, nickname and description, and
 * a list of menu rows. The rows depend on whether the stored role is "2" (personal entries) or "5"
 * (company entries), and five shared rows follow either set. Network calls from NewHttpTasks and
 * HttpTasks report back through one Handler, which writes results to SPHelper storage, rebuilds
 * the rows and fills the header. Row taps open activities by tag, and the share row opens a bottom
 * dialog that shares an invite link through WXShare or ShareSDK. The role-switch button sends a
 * change request only when the matching verification flag is "1"; the Handler then stores the new
 * token and role and reloads.
 */
package com.zenmeto.meeting.fragment.personal;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.PersonalCenterAdapter;
import com.zenmeto.meeting.bean.NewUserModel;
import com.zenmeto.meeting.event.RefreshUserInfoEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.utils.WXShare;
import com.zenmeto.meeting.views.ChooseJueSeActivity;
import com.zenmeto.meeting.views.MessageListActivity;
import com.zenmeto.meeting.views.MyWalletNewActivity;
import com.zenmeto.meeting.views.PersonalActivity;
import com.zenmeto.meeting.views.PersonalDeliveryActivity;
import com.zenmeto.meeting.views.PhotographPlaceActivity;
import com.zenmeto.meeting.views.SettingActivity;
import com.zenmeto.meeting.views.company.CompanyManageInterviewActivity;
import com.zenmeto.meeting.views.dialog.bottomdialog.BottomDialog;
import com.zenmeto.meeting.views.dialog.bottomdialog.Item;
import com.zenmeto.meeting.views.dialog.bottomdialog.OnItemClickListener;
import com.zenmeto.meeting.views.job.CollectJobActivity;
import com.zenmeto.meeting.views.job.CollectTalentActivity;
import com.zenmeto.meeting.views.job.TouDiActivity;
import com.zenmeto.meeting.views.job.work.IntroduceCompanyActivity;
import com.zenmeto.meeting.views.job.work.PositionManagerActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeListActivity;
import com.zenmeto.meeting.views.person.interview.PersonalManageInterviewActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own row-click listener and as the ShareSDK result listener for the QQ, QZone and
 * WeChat Moments share paths.
 */
public class PersonalCenterFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, PlatformActionListener {
    /**
     * Rows for the current role, rebuilt in place by initRecyclerViewData; the adapter shows a
     * copy, while the item decoration measures positions against this list.
     */
    private List<PersonalCenterAdapter.PersonalCenterModel> list = new ArrayList<>();
    /**
     * Stored role as a string; the item decoration reads it to add the gap under the first row
     * only for role "2".
     */
    private String role = "";
    private PersonalCenterAdapter adapter;
    /**
     * Target role chosen by onSwitchClicked; the Handler writes it to storage again once the
     * switch succeeds.
     */
    private String newRole;
    Unbinder unbinder;
    /**
     * Cached user from storage; initSex and the USERS_PERSON branch read it, so it must be loaded
     * before they run.
     */
    private UserModel userModel;
    @BindView(R.id.rv_personal_center)
    RecyclerView rvPersonalCenter;
    @BindView(R.id.tv_nickname_male)
    TextView tvNicknameMale;
    @BindView(R.id.tv_nickname_female)
    TextView tvNicknameFemale;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    /**
     * The WXShare currently registered, or null; replaced on each WeChat-friend share and released
     * by releaseShare or onDestroyView.
     */
    private WXShare wxShare;
    private NewUserModel newUserModel;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the fragment has lost its Context are dropped, since every
            // branch needs one.
            if (getContext() == null) {
                return;
            }
            switch (msg.what) {
                // A successful role switch returns a fresh access token, which replaces the stored
                // "token" before the shared success steps below run.
                case HttpContans.GET_TEMPORARY_TOKEN_SUCCESS:
                    TemporaryTokenModel temporaryTokenModel = (TemporaryTokenModel) msg.obj;
                    String jwtToken = temporaryTokenModel.getAccess_token();
                    MLogHelper.i("jwtToken", jwtToken);
                    SPHelper.put(getContext(), "token", jwtToken);
                    // falls through: role switch finished after the token update
                case HttpContans.Status:
                    Toast.makeText(getContext(), "切换成功", Toast.LENGTH_SHORT).show();
                    // onSwitchClicked already wrote this role; it is written again here after the
                    // server confirms, then getData reloads the header and rows.
                    SPHelper.put(getContext(), "role", newRole);
                    getData();
                    break;
                case HttpContans.GET_USERINFO_SUCCESS:
                    UserModel model = (UserModel) msg.obj;
                    // Role and model are saved before initRecyclerViewData because that method
                    // reads the role back from the stored "usermodel", not from this message.
                    SPHelper.put(getContext(), "role", model.getRole() + "");
                    SPHelper.savObj(getContext(), "usermodel", model);
                    PersonalCenterFragment.this.userModel = model;
                    initRecyclerViewData();
                    // The adapter gets a separate copy, so the next list.clear() in
                    // initRecyclerViewData does not empty the rows it is showing.
                    List<PersonalCenterAdapter.PersonalCenterModel> models = new ArrayList<>();
                    models.addAll(list);
                    adapter.setNewData(models);
                    break;
                case HttpContans.USERS_PERSON:
                    try{
                        // Fills the header from the profile response. The sex string is trimmed
                        // and parsed to an int, where 1 or 2 picks a nickname view; a blank value
                        // keeps the cached sex.
                        newUserModel = (NewUserModel)msg.obj;
                        Glide.with(getContext()).load(newUserModel.getHead_img()).into(avatar);
                        tvJob.setText(newUserModel.getDesc());
                        userModel.setNickname(newUserModel.getTitle());
                        String sex = newUserModel.getSex();
                        if (sex != null && !sex.trim().isEmpty()) {
                            userModel.setSex(Integer.parseInt(sex.trim()));
                        }
                        initSex();
                        if(newUserModel.getNew_interview_num()!=null){
                            // Counts are kept in storage as strings, for example "2.0" is stored
                            // as "2".
                            int messageNum = (int)Double.parseDouble(newUserModel.getNew_interview_num());
                            SPHelper.put(getContext(), "interviewNum", messageNum + "");
                        }
                        if(newUserModel.getNew_delivery_num() !=null){
                            // The delivery count may come as a decimal string and is truncated,
                            // e.g. "3.0" becomes 3. The interview count is parsed the same way.
                            int interviewNum = (int)Double.parseDouble(newUserModel.getNew_delivery_num());
                            SPHelper.put(getContext(), "deliveryNum", interviewNum + "");
                        }
                        if(newUserModel.getCertUnLookNum() + "" !=null){
                            // Written under "certUnLookNum" on every profile response, as the
                            // string form of the count.
                            SPHelper.put(getContext(), "certUnLookNum", newUserModel.getCertUnLookNum() + "");
                        }
                        // Redraws the existing rows without rebuilding the list.
                        adapter.notifyDataSetChanged();
                    }catch (Exception e) {

                        // Any parse or lookup failure ends this branch early; header fields
                        // already set keep their new values.
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.frag_personal_center;
    }

    /**
     * Refreshes the header and rows whenever the fragment is shown again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getData();
        }
    }

    /**
     * Profile details are always requested; full user info only when a cached user exists, because
     * its user_id is needed. The two replies land in separate Handler branches in whatever order
     * they arrive.
     */
    public void getData() {
      NewHttpTasks.users_person(handler);
        if(userModel!=null) {
            HttpTasks.getUserInfo(handler, userModel.getUser_id(), "");
        }
    }
    /**
     * Runs when a RefreshUserInfoEvent is posted; only the header profile is reloaded, not the
     * role rows.
     */
    @Subscribe
    public void refreshInfo(RefreshUserInfoEvent refreshUserInfoEven){
        NewHttpTasks.users_person(handler);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView; EventBus refuses a second
        // registration of the same subscriber, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        role = (String) SPHelper.get(getContext(), "role", "");
        userModel = (UserModel) SPHelper.readObj(getContext(), "usermodel");
        initSex();
        // Starts empty; rows appear only after a GET_USERINFO_SUCCESS message, which getData
        // requests only when a cached user exists.
        adapter = new PersonalCenterAdapter(R.layout.item_personal_center, new ArrayList<>());
        adapter.setOnItemClickListener(this);
        rvPersonalCenter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvPersonalCenter.setAdapter(adapter);
        // Adds a 10 dp gap after rows that end a group and 2 px elsewhere. With role "2" the list
        // has 9 rows, so gaps fall after rows 0, 3 (size minus 6, the last personal row) and 7
        // (size minus 2, share). With role "5" it has 10 rows, giving rows 4 and 8. These indexes
        // rely on the five shared rows keeping their order.
        rvPersonalCenter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0 && "2".equals(role)) {
                    outRect.bottom = OtherUtils.dpToPx(getContext(), 10.0F);
                } else if (position == list.size() - 6) {
                    outRect.bottom = OtherUtils.dpToPx(getContext(), 10.0F);
                } else if (position == list.size() - 2) {
                    outRect.bottom = OtherUtils.dpToPx(getContext(), 10.0F);
                } else {
                    outRect.bottom = 2;
                }
            }
        });
    }
    /**
     * Shows exactly one nickname view for sex 1 or 2 and neither for any other value; both views
     * get the same text first.
     */
    private void initSex() {
        tvNicknameMale.setText(userModel.getNickname());
        tvNicknameFemale.setText(userModel.getNickname());
        tvNicknameMale.setVisibility(View.GONE);
        tvNicknameFemale.setVisibility(View.GONE);
        if (userModel.getSex() == 1) {//1男2女
            tvNicknameMale.setVisibility(View.VISIBLE);
        } else if (userModel.getSex() == 2) {
            tvNicknameFemale.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Rebuilds list from scratch: four personal rows for role "2", five company rows for role "5",
     * none for any other role, then the five shared rows. Also refreshes the role field the item
     * decoration reads.
     */
    private void initRecyclerViewData() {
        role = ((UserModel) SPHelper.readObj(mActivity, "usermodel")).getRole() + "";
        list.clear();
        if ("2".equals(role)) {//个人
            PersonalCenterAdapter.PersonalCenterModel myResume = new PersonalCenterAdapter.PersonalCenterModel("我的简历", R.drawable.per_my_resume, "myResume");
            PersonalCenterAdapter.PersonalCenterModel sendResume = new PersonalCenterAdapter.PersonalCenterModel("投递岗位", R.drawable.per_my_delivery, "sendResume");
            PersonalCenterAdapter.PersonalCenterModel meetingTime = new PersonalCenterAdapter.PersonalCenterModel("面试管理", R.drawable.per_list_interview, "meetingTime");
            PersonalCenterAdapter.PersonalCenterModel jobCollection = new PersonalCenterAdapter.PersonalCenterModel("岗位收藏", R.drawable.per_job_collect, "jobCollection");
            list.add(myResume);
            list.add(sendResume);
            list.add(meetingTime);
            list.add(jobCollection);
        } else if ("5".equals(role)) {//企业
            PersonalCenterAdapter.PersonalCenterModel manageResume = new PersonalCenterAdapter.PersonalCenterModel("岗位管理", R.drawable.com_list_job, "jobResume");
            PersonalCenterAdapter.PersonalCenterModel myResume = new PersonalCenterAdapter.PersonalCenterModel("公司介绍", R.drawable.com_intro, "companyInfo");
            PersonalCenterAdapter.PersonalCenterModel sendResume = new PersonalCenterAdapter.PersonalCenterModel("人才收藏", R.drawable.com_applicant_collect, "talentCollection");
            PersonalCenterAdapter.PersonalCenterModel meetingTime = new PersonalCenterAdapter.PersonalCenterModel("投递箱", R.drawable.com_list_interview, "resumeBox");
            PersonalCenterAdapter.PersonalCenterModel manageMeeting = new PersonalCenterAdapter.PersonalCenterModel("面试管理", R.drawable.com_list_invitation, "manageMeeting");
            list.add(manageResume);
            list.add(myResume);
            list.add(sendResume);
            list.add(meetingTime);
            list.add(manageMeeting);
        }
        // Shared rows are added in a fixed order ending with share then setting; the decoration's
        // size-minus-2 gap lands after share because of this order.
        PersonalCenterAdapter.PersonalCenterModel wallet = new PersonalCenterAdapter.PersonalCenterModel("我的钱包", R.drawable.per_wallet, "wallet");
        PersonalCenterAdapter.PersonalCenterModel photograph = new PersonalCenterAdapter.PersonalCenterModel("网点拍摄预约", R.drawable.per_shoot, "photograph");
        PersonalCenterAdapter.PersonalCenterModel identification = new PersonalCenterAdapter.PersonalCenterModel("实名认证", R.drawable.per_identity, "identification");
        PersonalCenterAdapter.PersonalCenterModel setting = new PersonalCenterAdapter.PersonalCenterModel("系统设置", R.drawable.per_set, "setting");
        PersonalCenterAdapter.PersonalCenterModel share = new PersonalCenterAdapter.PersonalCenterModel("分享", R.drawable.per_visit, "share");
        list.add(wallet);
        list.add(photograph);
        list.add(identification);
        list.add(share);
        list.add(setting);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the clicked adapter's own data and dispatches on its tag; a tag with
        // no matching case does nothing.
        PersonalCenterAdapter.PersonalCenterModel personalCenterModel = (PersonalCenterAdapter.PersonalCenterModel) adapter.getData().get(position);
        switch (personalCenterModel.getTag()) {
            case "myResume":
                GActHelper.startAct(getContext(), MyResumeListActivity.class);
                break;
            case "sendResume":
                GActHelper.startAct(getContext(), PersonalDeliveryActivity.class);
                break;
            case "meetingTime":
                GActHelper.startAct(getContext(), PersonalManageInterviewActivity.class);
                break;
            case "jobCollection":
                GActHelper.startAct(getContext(), CollectJobActivity.class);
                break;
            case "wallet":
                GActHelper.startAct(getContext(), MyWalletNewActivity.class);
                break;
            case "setting":
                GActHelper.startAct(getContext(), SettingActivity.class);
                break;
            case "identification":
                GActHelper.startAct(getContext(), ChooseJueSeActivity.class);
                break;
            case "photograph":
                GActHelper.startAct(getContext(), PhotographPlaceActivity.class);
                break;
            case "jobResume":
                GActHelper.startAct(getContext(), PositionManagerActivity.class);
                break;
            case "manageResume":
                GActHelper.startAct(getContext(), MyResumeListActivity.class);
                break;
            case "resumeBox":
                GActHelper.startAct(getContext(), TouDiActivity.class, "企业");//投递箱
                break;
            case "companyInfo":
                GActHelper.startAct(getContext(), IntroduceCompanyActivity.class);
                break;
            case "manageMeeting":
                GActHelper.startAct(getContext(), CompanyManageInterviewActivity.class);
                break;
            case "talentCollection":
                GActHelper.startAct(getContext(), CollectTalentActivity.class);
                break;
            case "share":
                // Builds a grid bottom sheet from R.menu.menu_grid. The listener matches items by
                // their visible title, so these strings must equal the menu titles exactly, or the
                // default case does nothing.
                BottomDialog bottomDialog = new BottomDialog(getContext())
                        .title("分享")
                        .layout(1)
                        .orientation(1)
                        .inflateMenu(R.menu.menu_grid, new OnItemClickListener() {
                            @Override
                            public void click(Item item) {
                                switch (item.getTitle()) {
                                    case "微信好友":
                                        // A new WXShare is registered on each tap, after the one
                                        // still registered from an earlier tap is released. Every
                                        // callback releases its own registration.
                                        if (wxShare != null) {
                                            wxShare.unregister();
                                        }
                                        final WXShare share = new WXShare(getContext());
                                        wxShare = share;
                                        share.register();
                                        share.setListener(new WXShare.OnResponseListener() {
                                            @Override
                                            public void onSuccess() {
                                                Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                                                releaseShare(share);
                                            }

                                            @Override
                                            public void onCancel() {
                                                Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                                                releaseShare(share);
                                            }

                                            @Override
                                            public void onFail(String errorCode) {
                                                Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                                                releaseShare(share);
                                            }
                                        });
                                        // The link carries the stored user's user_id as share_id,
                                        // read from storage at tap time; each of the four share
                                        // paths builds it the same way.
                                        wxShare.share("http://share.example/api.php/Jian/Pub/index?share_id=" + ((UserModel) SPHelper.readObj(getContext(), "usermodel")).getUser_id(),
                                                "见面", "分享链接", getContext(), R.drawable.logo);
                                        break;
                                    case "QQ好友":
                                        // QQ, Moments and QZone go through ShareSDK with this
                                        // fragment as the listener, so their results reach
                                        // onComplete, onError and onCancel below.
                                        Platform.ShareParams shareParams = new Platform.ShareParams();
                                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    /*分享的内容*/
                                        shareParams.setText("分享链接");
                    /*分享地址*/
                                        shareParams.setUrl("http://share.example/api.php/Jian/Pub/index?share_id=" + ((UserModel) SPHelper.readObj(getContext(), "usermodel")).getUser_id());
                                        shareParams.setTitle("见面");
                                        shareParams.setTitleUrl("http://share.example/api.php/Jian/Pub/index?share_id=" + ((UserModel) SPHelper.readObj(getContext(), "usermodel")).getUser_id());
                                        shareParams.setImageUrl("http://share.example/logo.png");
                                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                        qq.setPlatformActionListener(PersonalCenterFragment.this);
                                        qq.share(shareParams);
                                        break;
                                    case "微信朋友圈":
                                        Platform.ShareParams weixinCircle = new Platform.ShareParams();
                                        weixinCircle.setShareType(Platform.SHARE_WEBPAGE);
                                        weixinCircle.setText("分享链接");
                                        weixinCircle.setUrl("http://share.example/api.php/Jian/Pub/index?share_id=" + ((UserModel) SPHelper.readObj(getContext(), "usermodel")).getUser_id());
                                        weixinCircle.setSiteUrl("http://share.example/api.php/Jian/Pub/index?share_id=" + ((UserModel) SPHelper.readObj(getContext(), "usermodel")).getUser_id());
                                        weixinCircle.setSite("见面");
                                        weixinCircle.setImageUrl("http://share.example/logo.png");
                                        weixinCircle.setTitle("见面");
                                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                                        wechatMoments.setPlatformActionListener(PersonalCenterFragment.this);
                                        wechatMoments.share(weixinCircle);
                                        break;
                                    case "QQ空间":
                                        Platform.ShareParams qq_zone = new Platform.ShareParams();
                                        qq_zone.setShareType(Platform.SHARE_WEBPAGE);
                                        qq_zone.setText("分享链接");
                                        qq_zone.setSite("见面");
                                        qq_zone.setTitle("见面");
                                        qq_zone.setImageUrl("http://share.example/logo.png");
                                        qq_zone.setTitleUrl("http://share.example/api.php/Jian/Pub/index?share_id=" + ((UserModel) SPHelper.readObj(getContext(), "usermodel")).getUser_id());
                                        Platform qqZone = ShareSDK.getPlatform(QZone.NAME);
                                        qqZone.setPlatformActionListener(PersonalCenterFragment.this);
                                        qqZone.share(qq_zone);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                bottomDialog.show();
                break;
        }
    }
    /**
     * Unregisters the given share and clears wxShare only if it still points to that one, so a
     * late callback from an older share cannot drop a newer registration.
     */
    private void releaseShare(WXShare share) {
        share.unregister();
        if (wxShare == share) {
            wxShare = null;
        }
    }

    /**
     * Sets the title always; text and image only when non-empty, and the image value is used as
     * both the image URL and the image path.
     */
    private void setSharePlatform(Platform.ShareParams sharePlatform, String shareTitle, String shareText, String shareImageUrl) {
        sharePlatform.setTitle(shareTitle);
        if (shareText != null && (!shareText.equalsIgnoreCase("")))
            sharePlatform.setText(shareText);
        if (shareImageUrl != null && (!shareImageUrl.equalsIgnoreCase(""))) {
            sharePlatform.setImageUrl(shareImageUrl);
            sharePlatform.setImagePath(shareImageUrl);
        }
    }

    @Override
    protected void lazyLoad() {

    }


    @OnClick(R.id.iv_setting)
    public void onSettingClicked() {
        GActHelper.startAct(getContext(), SettingActivity.class);
    }

    @OnClick(R.id.tv_personal_info)
    public void onPersonalInfoClicked() {
        GActHelper.startAct(getContext(), PersonalActivity.class);
    }

    /**
     * Holds the view binding made in onCreateView until onDestroyView releases it.
     */
    Unbinder unbinder1;

    /**
     * Binds the ButterKnife views to the inflated layout; the returned Unbinder is kept so
     * onDestroyView can release the binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Undoes initView's EventBus registration, releases any pending WeChat share registration,
     * then unbinds the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (wxShare != null) {
            wxShare.unregister();
            wxShare = null;
        }
        unbinder1.unbind();
    }

    /**
     * Shared by the three ShareSDK paths; success and error show a toast, while a cancel shows
     * nothing.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
        Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }
    @OnClick(R.id.iv_message)
    public void onMessageClicked() {
        GActHelper.startAct(getContext(), MessageListActivity.class);
    }


    Unbinder unbinder2;

    /**
     * Reads the stored user. Switching from 2 to 5 needs is_auth_pass "1", and from 5 to 2 needs
     * is_p_auth_pass "1"; then changeRole is sent and the Handler finishes the switch. Otherwise a
     * toast names the missing verification.
     */
    @OnClick(R.id.iv_switch)
    public void onSwitchClicked() {
        UserModel userModel = (UserModel) SPHelper.readObj(getContext(), "usermodel");
         newRole = userModel.getRole() + "";
        if ("2".equals(newRole) && "1".equals(userModel.getIs_auth_pass())) {//认证通过切换
            newRole = "5";
            NewHttpTasks.changeRole(newRole, handler);
        } else if ("5".equals(newRole) && "1".equals(userModel.getIs_p_auth_pass())){
            newRole = "2";
            NewHttpTasks.changeRole(newRole, handler);
        } else if("2".equals(userModel.getRole() + "")) {
            Toast.makeText(getContext(), "您还没有认证企业", Toast.LENGTH_SHORT).show();
        } else if ("5".equals(userModel.getRole() + "")) {
            Toast.makeText(getContext(), "您还没有认证个人", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "您还没有认证", Toast.LENGTH_SHORT).show();
        }
        // Stores newRole in every case. After a refused switch it still equals the current role:
        // role "2" with is_auth_pass "0" writes "2" back. After an accepted one the new role is
        // stored before the server replies.
        SPHelper.put(getContext(),"role",newRole);
    }
}
