/*
 * Runs one live room for the current user, either as the anchor, who pushes the camera through a
 * TXLivePusher, or as a viewer, who plays a stream through a TXLivePlayer. In both roles the user
 * is connected to an IM group through MChatRoomMgr. Each HttpTasks call reports back through the
 * handler by msg.what, which updates views, broadcasts chat actions or opens dialogs. Incoming
 * chat arrives in onReceiveMsg; the user's own messages reach it only through onSendMsgCallback.
 * initUIandEvent reads fields set in initViews, so initViews must run first, and deInitUIandEvent
 * undoes both the media setup and the group membership.
 */
package com.zenmeto.meeting.sw_sdk.openlive.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ManageListAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.components.im.AudienceHAdapter;
import com.zenmeto.meeting.components.im.ChatMsgAdapter;
import com.zenmeto.meeting.components.im.DefPopUpWindow;
import com.zenmeto.meeting.components.im.GiftWithCountModel;
import com.zenmeto.meeting.components.im.LiveOverActivity;
import com.zenmeto.meeting.components.im.MChatRoomMgr;
import com.zenmeto.meeting.components.im.MyConversationDialog;
import com.zenmeto.meeting.components.im.PresentModel;
import com.zenmeto.meeting.components.im.PresentPositionModel;
import com.zenmeto.meeting.components.im.TCChatEntity;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.CloseModel;
import com.zenmeto.meeting.model.UserInfoListModel;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.sw_sdk.openlive.ui.interfaces.VideoViewEventListener;
import com.zenmeto.meeting.views.ChargeXiuBiActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 直播间：观众（C_Role 2）播放拉流地址，主播（C_Role 1）推流；加入直播间群聊，发消息、送礼物、点赞。
 * Viewer's "message" holds, in this order: pull URL, chatroom id, live id, anchor user_id, face, nickname,
 * role, followed ("1"), is_admin, stars_count, liked, SD URL, HD URL. The anchor's holds live id,
 * push URL, chatroom id, cover, "ZB". "ecHANEL" is the chatroom id.
 * Chat actions: 1 text, 2 enter, 3 leave, 4 like, 6 gift (msg is a GiftWithCountModel).
 * The anchor and the room's managers (is_admin 1) set and remove managers; the anchor's leaving ends the live.
 */
public class StartLiveActivity extends BaseLiveActivity implements View.OnClickListener, ITXLivePlayListener,
        MChatRoomMgr.MChatRoomListener, ChatMsgAdapter.MyMsgClickListener, VideoViewEventListener,
        MyDialogs.MyPresentListener, ITXLivePushListener {

    /**
     * Filled from the intent in initViews and read by position afterwards, so a list shorter than
     * its role's layout throws IndexOutOfBoundsException at first use.
     */
    List<String> message;
    /**
     * anchorId goes through Integer.parseInt in several places, so it must hold a numeric id.
     */
    String roomId, liveId, anchorId;
    /**
     * Both are fixed in initViews; canManage controls the manage button and whether audience
     * avatar taps do anything.
     */
    boolean isAnchor, canManage;
    /**
     * Created only for the anchor, while mLivePlayer is created only for viewers; the other one
     * stays null.
     */
    TXLivePusher mLivePusher;
    ManageListAdapter manageAdapter;
    AlertDialog manageDia;
    /**
     * Starts as the stored profile. After a gift is sent it is replaced by the profile the server
     * returns, so the next gift dialog shows the new coin balance.
     */
    UserModel um;
    /**
     * Sender info attached to every chat message; it is taken from the first um and is not updated
     * when um is replaced.
     */
    UserInfoModel myUim;

    TXCloudVideoView video_view;
    TXLivePlayer mLivePlayer;
    TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
    TextView tv_loading, tv_anchor_name, tv_stars, tv_attention, tv_send, tv_present, tv_zan, tv_definition, tv_manage;
    CircleImageView civ_anchor;
    ImageView iv_close;
    EditText edit_msg;
    RecyclerView chat_recycler, audience_recycler;
    ChatMsgAdapter chatAdapter;
    AudienceHAdapter audienceAdapter;
    /**
     * Each message is appended and the whole list is handed to the adapter again; entries are
     * never removed.
     */
    List<TCChatEntity> chatDatas;
    List<UserInfoModel> audiences;
    MChatRoomMgr mChatRoomMgr;
    DefPopUpWindow defPopUpWindow;
    /**
     * Null until the gift list first arrives. After that it is cached, so later taps on the gift
     * button skip the request.
     */
    List<PresentModel> presents;
    /**
     * The coin view from the gift dialog, remembered when a gift is sent so the handler can update
     * it; null before any send.
     */
    TextView tv_coin;
    /**
     * The gift waiting for server confirmation; the SEND_GIFTS_SUCCESS case wraps it into the chat
     * broadcast.
     */
    PresentModel sendingPresent;
    Gson gson = new Gson();

    /**
     * Bound to the thread that creates the activity, so results sent to it are handled there and
     * may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:// 失败
                    ErrModel em = (ErrModel) msg.obj;
                    // Error code -11 gets a fixed network message; any other error shows the
                    // server's own message.
                    if (em.getError_code() == -11) {
                        MToastHelper.errToast(mActivity, "网络出错，请检查网络！", 2000);
                    } else {
                        MToastHelper.showShort(mActivity, em.getMessage());
                    }
                    break;
                case HttpContans.ATTENTION_SUCCESS:// 关注成功
                    tv_attention.setText("已关注");
                    MToastHelper.showShort(mActivity, "关注成功");
                    break;
                case HttpContans.GET_MORE_USERINFO_SUCCESS:// 观众资料
                    // Cleared first so viewers who left disappear, then refilled with each
                    // returned user's UserInfoModel.
                    audiences.clear();
                    for (UserModel user : (List<UserModel>) msg.obj) {
                        audiences.add(user.getUim());
                    }
                    audienceAdapter.setNewData(audiences);
                    break;
                case HttpContans.GET_GIFTS_SUCCESS:// 礼物列表
                    presents = (List<PresentModel>) msg.obj;
                    showPresentDia();
                    break;
                case HttpContans.SEND_GIFTS_SUCCESS:// 礼物已送出，返回送礼者的最新资料
                    um = (UserModel) msg.obj;
                    if (tv_coin != null) {
                        tv_coin.setText(um.getCoin() + "");
                    }
                    // Broadcast only after the server accepts the gift, as action 6 with count 1.
                    // For a gift named X, every room member, the sender included through
                    // onSendMsgCallback, sees "送出1个X".
                    GiftWithCountModel gift = new GiftWithCountModel();
                    gift.setCount(1);
                    gift.setGift(sendingPresent);
                    mChatRoomMgr.sendMessage(6, gson.toJson(gift), myUim);
                    break;
                case HttpContans.DELETE_LIVE_SUCCESS:// 直播已结束：礼物数、观众数、时长
                    CloseModel cm = (CloseModel) msg.obj;
                    // Stats go as strings in the order stars, viewers, duration; for example,
                    // stars_count 12 and viewer_num 30 give ["12", "30", duration].
                    startActivity(new Intent(mActivity, LiveOverActivity.class).putStringArrayListExtra("message", new ArrayList<>(
                            Arrays.asList(cm.getStars_count() + "", cm.getViewer_num() + "", cm.getDuration() + ""))));
                    // Reached only after the server confirms the end, so the anchor leaves the
                    // room only once the live has been closed.
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                case HttpContans.GET_USERINFO_WITH_ADMIN_SUCCESS:// 观众资料：设为或取消管理
                    final UserModel viewer = (UserModel) msg.obj;
                    MyDialogs.showManageDia(mActivity, viewer.getIs_admin(), new com.orhanobut.dialogplus.OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            if (view.getId() == R.id.manage_setting) {
                                dialog.dismiss();
                                // The dialog's single action toggles: a viewer with is_admin 0 is
                                // promoted, and any other value is demoted.
                                if (viewer.getIs_admin() == 0) {
                                    HttpTasks.setLiveManage(handler, Integer.parseInt(anchorId), viewer.getUser_id());
                                } else {
                                    HttpTasks.deleteLiveManage(handler, Integer.parseInt(anchorId), viewer.getUser_id());
                                }
                            }
                        }
                    }).show();
                    break;
                case HttpContans.SET_LIVE_MANAGE_SUCCESS:// 设为管理成功
                case HttpContans.DELETE_LIVE_MANAGE_SUCCESS:// 取消管理成功
                    MToastHelper.showShort(mActivity, msg.what == HttpContans.SET_LIVE_MANAGE_SUCCESS ? "已设为管理" : "已取消管理");
                    // Both results refetch the manager list, and its arrival opens manageDia, so a
                    // change made from an avatar also shows the updated list.
                    HttpTasks.getManageList(handler, anchorId);
                    break;
                case HttpContans.GET_MANAGE_LIST_SUCCESS:// 管理员列表
                    manageAdapter.setNewData(((UserInfoListModel) msg.obj).getDatas());
                    manageDia.show();
                    break;
                case HttpContans.ZAN_LIVE_SUCCESS:// 点赞成功
                    tv_zan.setText("已赞");
                    MToastHelper.showShort(mActivity, "点赞成功");
                    // Broadcasts action 4 so the others see the like; the label change above also
                    // blocks any further like.
                    mChatRoomMgr.sendMessage(4, "", myUim);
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
        return R.layout.activity_start_live;
    }

    @Override
    protected void initViews() {
        // Must be present, because every later read indexes into this list without a null check.
        message = getIntent().getStringArrayListExtra("message");
        roomId = getIntent().getStringExtra("ecHANEL");
        // The stored profile must exist; um.getUim() on the next line would fail on null.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        myUim = um.getUim();
        // A missing role extra defaults to 2, the viewer path.
        isAnchor = getIntent().getIntExtra("C_Role", 2) == 1;
        // The live id sits at index 0 for the anchor and at index 2 for a viewer.
        liveId = message.get(isAnchor ? 0 : 2);
        // The anchor is the current user; a viewer takes the anchor's id from index 3.
        anchorId = isAnchor ? um.getUser_id() + "" : message.get(3);
        // A viewer can manage only when index 8 is exactly "1".
        canManage = isAnchor || "1".equals(message.get(8));

        video_view = (TXCloudVideoView) findViewById(R.id.live_video_view);
        tv_loading = (TextView) findViewById(R.id.live_loading);
        civ_anchor = (CircleImageView) findViewById(R.id.live_anchor_icon);
        tv_anchor_name = (TextView) findViewById(R.id.live_anchor_name);
        tv_stars = (TextView) findViewById(R.id.live_anchor_stars);
        tv_attention = (TextView) findViewById(R.id.live_attention);
        iv_close = (ImageView) findViewById(R.id.live_close);
        audience_recycler = (RecyclerView) findViewById(R.id.live_audience_recycler);
        chat_recycler = (RecyclerView) findViewById(R.id.live_chat_recycler);
        edit_msg = (EditText) findViewById(R.id.live_edit_msg);
        tv_send = (TextView) findViewById(R.id.live_send);
        tv_present = (TextView) findViewById(R.id.live_present);
        tv_zan = (TextView) findViewById(R.id.live_zan);
        tv_definition = (TextView) findViewById(R.id.live_definition);
        tv_manage = (TextView) findViewById(R.id.live_manage);

        if (isAnchor) {
            // 主播：自己的资料；不关注、不送礼、不点赞、不切清晰度
            MyAppLike.getImageLoader().displayImage(um.getFace(), civ_anchor);
            tv_anchor_name.setText(um.getNickname());
            tv_stars.setText("星光 " + um.getStar());
            // The anchor cannot follow, send gifts to or like their own live, or pick a stream
            // quality, so these controls are hidden.
            for (View v : new View[]{tv_attention, tv_present, tv_zan, tv_definition}) {
                v.setVisibility(View.GONE);
            }
        } else {
            MyAppLike.getImageLoader().displayImage(message.get(4), civ_anchor);
            tv_anchor_name.setText(message.get(5));
            tv_stars.setText("星光 " + message.get(9));
            // Already following the anchor: nothing to follow.
            if ("1".equals(message.get(7)) || anchorId.equals(um.getUser_id() + "")) {
                // Also hidden when a viewer opens their own live, where anchorId equals their user
                // id.
                tv_attention.setVisibility(View.GONE);
            }
            // A live already liked shows "已赞", which onItemDoubleClick treats as the signal to
            // refuse further likes.
            if ("1".equals(message.get(10))) {
                tv_zan.setText("已赞");
            }
        }
        tv_manage.setVisibility(canManage ? View.VISIBLE : View.GONE);

        audiences = new ArrayList<>();
        audience_recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        audienceAdapter = new AudienceHAdapter(R.layout.item_audience_h, audiences);
        audience_recycler.setAdapter(audienceAdapter);
        // 主播与管理员点观众头像：设为或取消管理
        audienceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps from non-managers are ignored. The uid is parsed without a catch, so a
                // non-numeric uid throws here.
                if (canManage) {
                    HttpTasks.getUserInfoWithAdmin(handler, Integer.parseInt(audiences.get(position).getUid()), Integer.parseInt(anchorId));
                }
            }
        });
        // 管理员列表，可删除
        RecyclerView manageList = new RecyclerView(mActivity);
        manageList.setLayoutManager(new LinearLayoutManager(mActivity));
        manageAdapter = new ManageListAdapter(R.layout.item_manage_list, new ArrayList<UserModel>());
        // A tap on any child view removes that manager; on success the handler refetches the list
        // and shows it again.
        manageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HttpTasks.deleteLiveManage(handler, Integer.parseInt(anchorId), manageAdapter.getItem(position).getUser_id());
                return true;
            }
        });
        manageList.setAdapter(manageAdapter);
        // Built once and reused; each GET_MANAGE_LIST_SUCCESS fills the adapter and shows the
        // dialog.
        manageDia = new AlertDialog.Builder(mActivity).setTitle("管理员").setView(manageList).create();

        chatDatas = new ArrayList<>();
        chat_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Passing this makes msgClick receive taps on chat entries.
        chatAdapter = new ChatMsgAdapter(R.layout.item_chat_msg, chatDatas, this);
        chat_recycler.setAdapter(chatAdapter);

        // 标清 / 高清
        defPopUpWindow = new DefPopUpWindow(mActivity, new DefPopUpWindow.MItemClickListener() {
            @Override
            public void onMItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 picks index 11 and any other position picks index 12. The definition
                // button is hidden for the anchor, so this only runs where mLivePlayer exists.
                startPlay(message.get(position == 0 ? 11 : 12));
                defPopUpWindow.dismiss();
            }
        });

        final GestureDetector detector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming, which the detector
                // needs in order to recognise a double tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap on the video takes the same like path as the like button.
                onItemDoubleClick(video_view, liveId);
                return true;
            }
        });
        video_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is returned, so a touch counts as consumed whenever the
                // detector handled it.
                return detector.onTouchEvent(event);
            }
        });

        // All these controls share onClick, which branches on the view id.
        tv_attention.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_present.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        tv_definition.setOnClickListener(this);
        tv_manage.setOnClickListener(this);
        findViewById(R.id.live_pri_msg).setOnClickListener(this);
    }

    @Override
    protected void initUIandEvent() {
        if (isAnchor) {
            // 主播：摄像头推流到推流地址
            mLivePusher = new TXLivePusher(mActivity);
            mLivePusher.setPushListener(this);
            mLivePusher.startCameraPreview(video_view);
            // A non-zero return means pushing did not start; otherwise onPushEvent hides the
            // loading text once pushing begins.
            if (mLivePusher.startPusher(message.get(1)) != 0) {
                MToastHelper.errToast(mActivity, "推流失败", 2000);
            }
        } else {
            // Viewers play into the same video view in portrait and start on the URL at index 0;
            // quality switches later call startPlay again.
            mLivePlayer = new TXLivePlayer(mActivity);
            mLivePlayer.setPlayerView(video_view);
            mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            mLivePlayer.setPlayListener(this);
            mLivePlayer.setConfig(mTXPlayConfig);
            startPlay(message.get(0));
        }

        // The listener is set before joining, so join and message callbacks reach this activity.
        mChatRoomMgr = new MChatRoomMgr(um, roomId);
        mChatRoomMgr.setMessageListener(this);
        // Joining needs the IM session; it is opened here when no screen has opened it yet.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            // Login uses the user id as text and the stored IM signature; a login error is
            // reported through onJoinGroupCallback, just like a failed join.
            TIMManager.getInstance().login("" + um.getUser_id(), um.getIm_sig(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    onJoinGroupCallback(code, desc);
                }

                @Override
                public void onSuccess() {
                    mChatRoomMgr.joinGroup(roomId);
                }
            });
        } else {
            mChatRoomMgr.joinGroup(roomId);
        }
    }

    @Override
    protected void deInitUIandEvent() {
        // The leave message goes out while the user is still a member, before quitGroup.
        mChatRoomMgr.sendMessage(3, "", myUim);
        mChatRoomMgr.quitGroup(roomId);
        // Removed after the last send, matching the setMessageListener call in initUIandEvent.
        mChatRoomMgr.removeMsgListener();
        if (isAnchor) {
            // Each role stops only the media object it created, since the other one is null.
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
            mLivePusher.setPushListener(null);
        } else {
            mLivePlayer.stopPlay(true);
            mLivePlayer.setPlayListener(null);
        }
        // The video view is released last, after pushing or playing has stopped.
        video_view.onDestroy();
    }

    private void startPlay(String url) {
        // The URL is played as an RTMP live stream; a non-zero return only shows a toast.
        if (mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP) != 0) {
            MToastHelper.errToast(mActivity, "播放失败", 2000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_close:
                // 主播离开即结束直播
                if (isAnchor) {
                    // The anchor stays until DELETE_LIVE_SUCCESS; if the request fails, HTTP_ERROR
                    // shows a toast and the room remains open.
                    HttpTasks.closeLive(handler, liveId);
                } else {
                    AppMgr.getInstance().closeAct(mActivity);
                }
                break;
            case R.id.live_manage:
                // The dialog opens only when the list arrives.
                HttpTasks.getManageList(handler, anchorId);
                break;
            case R.id.live_pri_msg:
                // Opens a private conversation with the anchor.
                new MyConversationDialog(mActivity, R.style.InputDialog, um, anchorId).show();
                break;
            case R.id.live_attention:
                // Acts only while the label reads "关注"; success changes it to "已关注", so repeat
                // taps send nothing.
                if ("关注".equals(tv_attention.getText().toString())) {
                    HttpTasks.attention(handler, Integer.parseInt(anchorId));
                }
                break;
            case R.id.live_send:
                String text = edit_msg.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input also counts as empty and
                // stays in the box.
                if (TextUtils.isEmpty(text)) {
                    MToastHelper.showShort(mActivity, "请输入内容");
                    return;
                }
                // Not added to the chat here, and the box is cleared right away, before the send
                // result arrives.
                mChatRoomMgr.sendMessage(1, text, myUim);
                edit_msg.setText("");
                break;
            case R.id.live_present:
                // The gift list is fetched only once; the handler opens the dialog when it
                // arrives.
                if (presents == null) {
                    HttpTasks.getGifts(handler);
                } else {
                    showPresentDia();
                }
                break;
            case R.id.live_zan:
                // Goes through the same checks in onItemDoubleClick as the double tap.
                onItemDoubleClick(v, liveId);
                break;
            case R.id.live_definition:
                defPopUpWindow.showPopupWindow(v);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button, so back cannot skip ending the live for the anchor.
        onClick(iv_close);
    }

    // 双击画面与点赞按钮都是点赞
    @Override
    public void onItemDoubleClick(View v, Object item) {
        // Anchors never like, and the "已赞" label, set from index 10 or after a successful like,
        // stops repeats.
        if (isAnchor || "已赞".equals(tv_zan.getText().toString())) {
            return;
        }
        // item is the live id string, which both callers pass as liveId.
        HttpTasks.zanLive(handler, (String) item);
    }

    private void showPresentDia() {
        // Clears any gift picked in an earlier dialog, so onPresentItemClick sees null until a new
        // one is chosen.
        SPHelper.remove(mActivity, "PresentPosition");
        // The dialog shows um's current coin balance, which is refreshed after each accepted gift.
        MyDialogs.showPresentDia(mActivity, getSupportFragmentManager(), presents, um.getCoin(), this,
                new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
    }

    @Override
    public void onPresentItemClick(int vid, TextView num, TextView txt, Button buttoned, ViewPager viewpage) {
        switch (vid) {
            case R.id.present_xiubi_chongzhi:
                GActHelper.startAct(mActivity, ChargeXiuBiActivity.class);
                break;
            case R.id.present_send:
            case R.id.btn_lian:
                // A null selection means nothing has been chosen since the dialog opened.
                PresentPositionModel ppm = (PresentPositionModel) SPHelper.readObj(mActivity, "PresentPosition");
                if (ppm == null) {
                    MToastHelper.showShort(mActivity, "请选择礼物");
                    return;
                }
                // Remembered so SEND_GIFTS_SUCCESS can write the new balance into this dialog.
                tv_coin = num;
                sendingPresent = ppm.getPresent();
                // Both the send button and btn_lian send exactly one gift per tap, with count "1".
                HttpTasks.sendGiftMessage(handler, anchorId, sendingPresent.getId() + "", "1");
                break;
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Play start hides the loading text; play end or a network disconnect reuses it to say the
        // live has ended.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            tv_loading.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            tv_loading.setText("直播已结束");
            tv_loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // Only the start event is handled for the anchor; other push events change nothing here.
        if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            tv_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    @Override
    public void onReceiveMsg(int type, UserInfoModel uim, String msg) {
        String text;
        // Types 1 and 5 show the text as sent. Types 2 and 3 add a fixed note and reload the
        // audience row, and types 4 and 6 describe a like or a gift. Any other type is dropped
        // before it reaches the chat.
        switch (type) {
            case 1:
            case 5:
                text = msg;
                break;
            case 2:
                text = "进入了直播间";
                loadAudience();
                break;
            case 3:
                text = "离开了直播间";
                loadAudience();
                break;
            case 4:
                text = "点了赞";
                break;
            case 6:
                // A gift with count 1 named X becomes "送出1个X".
                GiftWithCountModel gift = gson.fromJson(msg, GiftWithCountModel.class);
                text = "送出" + gift.getCount() + "个" + gift.getGift().getName();
                break;
            default:
                return;
        }
        int uid;
        try {
            // A non-numeric uid becomes -1, so the entry still shows, and tapping it opens the
            // profile screen with "-1".
            uid = Integer.parseInt(uim.getUid());
        } catch (NumberFormatException e) {
            uid = -1;
        }
        chatDatas.add(new TCChatEntity(uid, uim.getNickname(), uim.getLevel(), text, type));
        // The full list is handed over again and the view is scrolled to the newest entry.
        chatAdapter.setNewData(chatDatas);
        chat_recycler.scrollToPosition(chatDatas.size() - 1);
    }

    // The sender's own messages are shown once the chat room has taken them.
    @Override
    public void onSendMsgCallback(int code, TIMMessage timMessage) {
        // A failed send only shows a toast; the message never appears locally.
        if (code != 0) {
            MToastHelper.showShort(mActivity, "发送失败");
            return;
        }
        try {
            // The text of the first element must be JSON with userAction and msg. For example,
            // {"userAction":1,"msg":"hi"} replays as a type 1 line under the user's own name.
            JSONObject json = new JSONObject(((TIMTextElem) timMessage.getElement(0)).getText());
            onReceiveMsg(json.getInt("userAction"), myUim, json.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJoinGroupCallback(int code, String roomId) {
        if (code == 0) {
            // Announces the entry; its echo through onSendMsgCallback also makes this user load
            // the audience row.
            mChatRoomMgr.sendMessage(2, "", myUim);
        } else {
            MToastHelper.showShort(mActivity, "加入聊天室失败");
        }
    }

    @Override
    public void onQuitGroup(int code, String roomId) {
    }

    @Override
    public void onGroupDelete() {
    }

    private void loadAudience() {
        mChatRoomMgr.getRoomAudienceList(roomId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> members) {
                // Member ids are joined with commas, so members 101 and 205 give "101,205".
                StringBuilder ids = new StringBuilder();
                for (TIMGroupMemberInfo member : members) {
                    ids.append(ids.length() > 0 ? "," : "").append(member.getUser());
                }
                // An empty member list sends no request and leaves the row as it was; errors are
                // ignored.
                if (ids.length() > 0) {
                    // Always requests with the fixed arguments 1 and 20.
                    HttpTasks.getMoreUserInfoOrSearch(handler, ids.toString(), 1, 20, null);
                }
            }
        });
    }

    @Override
    public void msgClick(int uid) {
        // The tapped entry's uid is passed as text to the profile screen.
        GActHelper.startAct(mActivity, PersonalMsgActivity.class, "" + uid);
    }
}
