/*
 * Shows one post with its replies and lets the signed-in user like, follow, collect, reward, share
 * and comment on it. Every network call goes through HttpTasks with the single handler, whose
 * handleMessage updates the post model dm, the header views and the reply list by message code,
 * and posts dm on EventBus after each change. onResume loads the post detail. That success
 * rebuilds the header in initDatas and then loads reply page 1. Paging and pull-to-refresh share
 * page and isLoadDataOver, so only one reply request is in flight. Video posts drive one
 * TXLivePlayer whose events feed the seek bar and time label.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.DynamicReplyAdapter;
import com.zenmeto.meeting.adapter.TotalPicAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.custom.TotalEventMsg;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.PictureModel;
import com.zenmeto.meeting.model.ReplyListModel;
import com.zenmeto.meeting.model.ReplyModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.model.WXPayModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.utils.SpeechManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 帖子详情界面
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener, ITXLivePlayListener,
        BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{
    ImageLoader imageLoader;

    /**
     * The reply list holds the post header as its first adapter item, followed by one row per
     * entry of replyDatas.
     */
    RecyclerView reply_recycler;
    DynamicReplyAdapter drAdapter;
    MSwipeRefreshLayout swipelayout;

    TextView total_reply_num, collect_icon;
    CircleImageView go_to_top;

    LinearLayout reply_ll1, reply_ll2;
    RecyclerView pic_recycler;
    ImageView reply_smile;
    EditText reply_et, mEdit;
    TextView reply_submit;

    TextView reward, zan, comment;
    /**
     * Inflated in initViews and added to drAdapter as its header, so a reply at data index i sits
     * at adapter position i + 1.
     */
    View header_view;

    /**
     * The signed-in user read from SPHelper in initViews; reply_comment compares its id with a
     * reply author's id to block replying to oneself.
     */
    UserModel um;

    /**
     * The first element of the "message" intent list: 1 opens the comment dialog and 2 opens the
     * reward dialog, once, after the first detail load.
     */
    int enter_type;
    /**
     * The second element of the "message" intent list, sent as-is to getDynamicDetail on every
     * onResume.
     */
    String postIdStr;
    String startStr;

    /**
     * replyDatas is the list given to the adapter and is only cleared and refilled, never
     * reassigned; tempDatas holds the page most recently received.
     */
    List<ReplyModel> replyDatas, tempDatas;

    //帖主信息
    LinearLayout ll_pic, ll_onTouch;
    RelativeLayout ll_video;
    TXCloudVideoView video_view;
    ImageView full_screen;
    ImageView cover_pic, cover_start_pic;
    TextView mTextProgress;
    SeekBar mSeekBar;

    CircleImageView icon, level_icon;
    TextView name, time, content, attention;
    ImageView sex;

    /**
     * rewardDia is rebuilt on each reward tap; shareDia is built on the first share tap and only
     * re-shown afterwards.
     */
    DialogPlus rewardDia, shareDia;

    ReplyListModel rlm;

    /**
     * The server's total reply count, which onLoadMoreRequested compares with the loaded size to
     * decide whether another page exists.
     */
    int mTotalCount;

    /**
     * True between a successful startPlay and any stopPlay; while true, the start button pauses or
     * resumes rather than starting again.
     */
    private boolean mPlaying = false;

    private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
    TXLivePlayer mLivePlayer;
    /**
     * When the seek bar was last released, or when the last progress event was applied;
     * onPlayEvent ignores progress events within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the user drags the seek bar, so that player progress events do not move the thumb
     * under the finger.
     */
    private boolean mStartSeek = false;
    /**
     * Only meaningful while mPlaying: true means paused, so the next start-button tap resumes.
     */
    private boolean mVideoPause = false;
    String playUrl;

    /**
     * The reply page last requested, starting at 1; it is reset to 1 before every full reload and
     * decremented again when a later page fails.
     */
    private int page = 1;
    private int per_page = 10;

    boolean isCollecting;       //标记是否正在请求收藏

    DynamicModel dm;            //存储帖子信息

    /**
     * The payment parameters of the latest reward request; its channel string selects Alipay or
     * WeChat in the REWARD_SUCCESS branch.
     */
    PayModel pm;

    /**
     * The message code the Alipay worker thread uses to return its result map to the handler.
     */
    private static final int SDK_PAY_FLAG = 1;

    SpeechManager speechManager;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case updates dm first and then posts a TotalEventMsg, so other screens holding
            // the same post can follow the change.
            switch (msg.what) {
                //关注
                case HttpContans.ATTENTION_SUCCESS:
                    //更新数据
                    dm.getAuthor().setIs_like(1);
                    //更新页面显示
                    attention.setText("已关注");
                    //更新EventBus
                    EventBus.getDefault().post(new TotalEventMsg(dm));

                    // The attention button's look follows its text, and onClick chooses follow or
                    // unfollow by reading that text back.
                    attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
                    attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
                    break;
                //取消关注
                case HttpContans.DELETE_ATTENTION_SUCCESS:
                    //更新数据
                    dm.getAuthor().setIs_like(0);
                    //更新EventBus
                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    attention.setText("关注");
                    attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
                    attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
                    break;

                //点赞帖子成功
                case HttpContans.ZAN_SUCCESS:
                    zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                    // The new count comes from the visible label rather than dm: a label of "12"
                    // becomes "13", and dm.zan_num is set to 13 to match.
                    String intStr = zan.getText().toString().trim();
                    zan.setText("" + (Integer.parseInt(intStr) + 1));
                    dm.setIs_zan(1);
                    dm.setZan_num(Integer.parseInt(intStr) + 1);
                    isZaning = false;
                    EventBus.getDefault().post(new TotalEventMsg(dm));

                    break;
                //取消帖子点赞成功
                case HttpContans.DELETE_ZAN_SUCCESS:
                    zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                    String intStr1 = zan.getText().toString().trim();
                    zan.setText("" + (Integer.parseInt(intStr1) - 1));
                    dm.setIs_zan(0);
                    dm.setZan_num(Integer.parseInt(intStr1) - 1);
                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    isZaning = false;
                    break;
                //评论帖子成功
                case HttpContans.REPLY_DYNAMIC_SUCCESS:
                    MToastHelper.showShort(mActivity, "评论成功！");
                    // Only the model's reply count changes here; the "全部评论 (n)" header is updated
                    // when the reply reload below returns with the server total.
                    dm.setReply_num(dm.getReply_num() + 1);
                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    //重新加载评论数据
                    page = 1;
                    // Reloading from page 1 puts the new reply in place and drops any later pages
                    // that had been loaded.
                    HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
                    break;
                //删除评论成功
                case HttpContans.DELETE_DYNAMIC_REPLY_SUCCESS:
                    MToastHelper.showShort(mActivity, "删除成功！");
                    dm.setReply_num(dm.getReply_num() - 1);
                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    //重新加载评论数据
                    page = 1;
                    HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
                    break;
                //点赞评论成功
                case HttpContans.ZAN_REPLY_SUCCESS:
                    // mReplyZanPosi is a data index, and the header takes adapter position 0. A
                    // tap on reply 2 therefore reads the row at adapter position 3.
                    // getViewByPosition returns null when that row is not laid out.
                    TextView reply_zan = (TextView) drAdapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply_zan);
                    // The count is read from the shown row, or from the model when the row is off
                    // screen.
                    String replyZanNum = reply_zan != null ? reply_zan.getText().toString().trim() : (replyDatas.get(mReplyZanPosi).getZan_num() + "").trim();
                    if (reply_zan != null) {
                        reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        reply_zan.setText("" + (Integer.parseInt(replyZanNum) + 1));
                    } else {
                        drAdapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                    }
                    // The model always receives the new count, so a row rebound later shows the
                    // same number as a row updated in place.
                    replyDatas.get(mReplyZanPosi).setZan_num("" + (Integer.parseInt(replyZanNum) + 1));
                    replyDatas.get(mReplyZanPosi).setIs_zan(1);
                    isReplyZaning = false;

                    //点赞评论成功后,评论的点赞数应该加一,同时小红心应该实心
                    break;
                //取消评论点赞成功
                case HttpContans.DELETE_ZAN_REPLY_SUCCESS:
                    TextView reply_zan1 = (TextView) drAdapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply_zan);
                    String replyZanNum1 = reply_zan1 != null ? reply_zan1.getText().toString().trim() : (replyDatas.get(mReplyZanPosi).getZan_num() + "").trim();
                    if (reply_zan1 != null) {
                        reply_zan1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        reply_zan1.setText("" + (Integer.parseInt(replyZanNum1) - 1));
                    } else {
                        drAdapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                    }
                    replyDatas.get(mReplyZanPosi).setZan_num("" + (Integer.parseInt(replyZanNum1) - 1));
                    replyDatas.get(mReplyZanPosi).setIs_zan(0);
                    isReplyZaning = false;

                    break;
                //获取评论数据成功
                case HttpContans.GET_DYNAMIC_REPLY_SUCCESS:
                    // The page is merged according to the current value of page: a later page is
                    // appended, and page 1 replaces the whole list.
                    rlm = (ReplyListModel) msg.obj;
                    tempDatas = rlm.getDatas();
                    // Taken from every page response, so the count shown and the paging limit
                    // follow the newest server figure.
                    mTotalCount = rlm.getPageModel().getTotal_row();
                    //如果page大于1
                    if (page > 1) {
                        drAdapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        // The load-more footer is finished and pull-to-refresh is enabled again,
                        // since onLoadMoreRequested disabled it while the page was loading.
                        replyDatas.addAll(replyDatas.size(), tempDatas);
                        isLoadDataOver = true;
                    }
                    //如果page <= 1，说明是刷新操作
                    else {
                        replyDatas.clear();
                        replyDatas.addAll(tempDatas);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false); //圆圈不转了
                        drAdapter.setEnableLoadMore(true); //设置多页加载操作
                    }

                    // The "全部评论 (n)" line appears only when at least one reply is loaded. With
                    // zero replies it is hidden.
                    if (replyDatas.size() > 0) {
                        total_reply_num.setVisibility(View.VISIBLE);
                        total_reply_num.setText("全部评论 (" + mTotalCount + ")");
                    } else {
                        total_reply_num.setVisibility(View.GONE);
                    }

                    // Notifies the whole adapter rather than a range, because both append and
                    // replace go through here.
                    refreshReplyList(replyDatas);
                    break;
                //收藏帖子成功
                case HttpContans.COLLECT_DYNAMIC_SUCCESS:
                    collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
                    collect_icon.setText("已收藏");
                    dm.setIs_favorite(1);

                    MToastHelper.showShort(mActivity, "收藏成功");
                    isCollecting = false;

                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    break;
                //删除收藏帖子成功
                case HttpContans.DELETE_COLLECT_DYNAMIC_SUCCESS:
                    collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
                    collect_icon.setText("收藏");
                    dm.setIs_favorite(0);

                    MToastHelper.showShort(mActivity, "删除收藏成功");
                    isCollecting = false;

                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    break;
                //获取帖子详情成功
                case HttpContans.GET_DYNAMIC_DETAIL_SUCCESS:
                    // Every detail load, including each one triggered from onResume, rebuilds the
                    // header from the new dm. Replies are then reloaded from the first page.
                    dm = (DynamicModel) msg.obj;
                    // Pull-to-refresh stays disabled from initViews until this point, because
                    // onRefresh needs dm's post id.
                    swipelayout.setEnabled(true);
                    // Every detail load, including each one triggered from onResume, rebuilds the
                    // header from the new dm.
                    initDatas();
                    //请求当前帖子的评论数据
                    page = 1;
                    HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
                    break;
                //获取打赏支付参数成功
                case HttpContans.REWARD_SUCCESS:
                    // Only the "alipay" and "wxpay" channel strings are handled; any other channel
                    // does nothing and leaves rewardDia open.
                    pm = (PayModel) msg.obj;
                    if ("alipay".equals(pm.getChannel())) {
                        MLogHelper.i("支付参数", pm.getParam_str());
                        MLogHelper.i("支付链接", pm.getRedirect_url());
                        // The order string is kept in a field that the worker thread reads when it
                        // runs.
                        orderInfo = pm.getParam_str();

                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, so it runs on its own
                                // thread and sends its result map back through handler as
                                // SDK_PAY_FLAG.
                                PayTask alipay = new PayTask(mActivity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else if ("wxpay".equals(pm.getChannel())) {
                        // The WeChat result does not come back through this handler, so the dialog
                        // is dismissed as soon as the payment is launched.
                        WXPayModel wxpm = pm.getParam_obj();
                        //调用微信支付
                        OtherUtils.wechatPay(wxpm);
                        rewardDia.dismiss();
                    }

                    break;

                //请求失败
                case HttpContans.HTTP_ERROR:
                    // Every request reports failure through this one code, so the handler cannot
                    // tell which request failed and resets all of the pending flags.
                    ErrModel em1 = (ErrModel) msg.obj;
                    // Any failure releases the collect guard and the like guards, and ends a
                    // pending reply page request so that the same page can be requested again.
                    isCollecting = false;
                    isZaning = false;
                    isReplyZaning = false;
                    // isLoadDataOver is false only while a page or refresh request is pending, so
                    // reply paging is unwound only when that request may be the one that failed.
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            // A failed page 3 sets page back to 2, so the next load-more
                            // increments it to 3 again and asks for the same page.
                            page--;
                            drAdapter.loadMoreComplete();
                        } else {
                            swipelayout.setRefreshing(false);
                            drAdapter.setEnableLoadMore(true);
                        }
                        swipelayout.setEnabled(true);
                        isLoadDataOver = true;
                    }
                    switch (em1.getError_code()) {
                        //点赞被拒绝或重复点赞时,重置点赞状态
                        case 80002:
                            isZaning = false;
                            isReplyZaning = false;
                            break;
                        case 80003:
                            isZaning = false;
                            isReplyZaning = false;
                            break;
                        case 80006:
                            isZaning = false;
                            isReplyZaning = false;
                            break;
                        default:
                            break;
                    }
                    break;


            }


            // Every other message code has been handled by the switch and stops here; only the
            // Alipay thread's result goes on to the code below.
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }

            // PayResult reads the status and result out of the map returned by payV2.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            MLogHelper.i("支付回调", "resultInfo = " + resultInfo + "\n" + "resultStatus = " + resultStatus);
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                if (rewardDia != null) {
                    // rewardDia can be null here if the activity holds no dialog reference; the
                    // reward state is applied to dm and the label either way.
                    rewardDia.dismiss();
                }
                dm.setIs_rewarded(1);
                reward.setText("已打赏");

                EventBus.getDefault().post(new TotalEventMsg(dm));

                reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.red));
                Toast.makeText(mActivity, "打赏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, "打赏失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Written on the UI thread in REWARD_SUCCESS and read by the payment thread it starts.
     */
    String orderInfo;//订单信息

    /**
     * Makes the enter_type auto-click in initDatas run on the first detail load only, even though
     * onResume reloads the detail each time.
     */
    boolean isFirst = true;

    /**
     * Guards reply likes: it is set on tap and cleared by either reply-like success or by
     * HTTP_ERROR, so one reply like request is pending at a time.
     */
    boolean isReplyZaning = false;

    /**
     * Set on every child tap, whatever view was tapped, so it must stay unchanged until the
     * matching reply-like response arrives.
     */
    int mReplyZanPosi;//评论点赞的时候，记录position

    /**
     * Guards post likes in the same way, cleared by the post-like success cases or by HTTP_ERROR.
     */
    boolean isZaning = false;

    /**
     * True when no reply-page request is in flight. It is set false when paging or refresh starts,
     * and back to true when 10016 or a 10000 failure arrives.
     */
    boolean isLoadDataOver = true;

    //更新评论列表
    private void refreshReplyList(List<ReplyModel> replyDatas) {
        // The replyDatas parameter is not read; the adapter already works on the shared field list
        // that was just changed.
        drAdapter.notifyDataSetChanged();
    }

    /**
     * Copies dm into the header views and the bottom bar, sets up pictures or video by post type,
     * and finally reveals the header.
     */
    private void initDatas() {

        //初始化打赏显示
        if (dm.getIs_rewarded() == 0) {
            reward.setText("打赏");
            reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.text));
        } else if (dm.getIs_rewarded() == 1) {
            reward.setText("已打赏");
            reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.red));
        }
        //加载头像，等级显示
        imageLoader.displayImage(dm.getAuthor().getFace(), icon);

        // Role 1 hides the badge and roles 2 and 3 show two different drawables; any other role
        // leaves the badge as it was.
        if (dm.getAuthor().getRole() == 1) {
            level_icon.setVisibility(View.GONE);
        } else if (dm.getAuthor().getRole() == 2) {
            level_icon.setVisibility(View.VISIBLE);
            imageLoader.displayImage("drawable://2131231053", level_icon);
        } else if (dm.getAuthor().getRole() == 3) {
            level_icon.setVisibility(View.VISIBLE);
            imageLoader.displayImage("drawable://2131231054", level_icon);
        }

        name.setText(dm.getAuthor().getNickname());
        //设置性别图标
        if (dm.getAuthor().getSex() == 1) {
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
        } else if (dm.getAuthor().getSex() == 2) {
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        }

        // Values of is_rewarded, sex, is_like, is_zan, is_favorite and type other than those
        // tested leave the matching view unchanged from the previous load.
        time.setText(dm.getHuman_time());
        //判断是否是自己
        UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
        // The follow button is hidden on the user's own post; this reads the stored user again
        // rather than using the um field.
        if (dm.getAuthor().getUser_id() == um.getUser_id()) {
            attention.setVisibility(View.GONE);
        } else {
            attention.setVisibility(View.VISIBLE);
            if (dm.getAuthor().getIs_like() == 0) {
                attention.setText("关注");
                attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
                attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
            } else if (dm.getAuthor().getIs_like() == 1) {
                attention.setText("已关注");
                attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.explain));
                attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
            }
        }

        content.setText(dm.getDetails());
        //点赞情况
        if (dm.getIs_zan() == 0) {
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
        } else if (1 == dm.getIs_zan()) {
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
        }
        // The label is the source the like cases in the handler parse, so it must stay a plain
        // integer.
        zan.setText("" + (dm.getZan_num()));
        //收藏情况
        if (1 == dm.getIs_favorite()) {
            collect_icon.setText("已收藏");
            collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
        } else if (dm.getIs_favorite() == 0) {
            collect_icon.setText("收藏");
            collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
        }

        //判断帖子的类型
        if (1 == dm.getType()) {
            // Type 1 is a picture post shown as a three-column grid. The original image URLs are
            // collected for the full-size viewer, so it can open at the tapped position.
            ll_pic.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.GONE);
            pic_recycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
            TotalPicAdapter adapter = new TotalPicAdapter(R.layout.total_pic_recycler_item, dm.getPic());
            pic_recycler.setAdapter(adapter);

            //点击图片进入大图显示
            final ArrayList<String> datas = new ArrayList<>();
            // The loop variable shadows the pm field; only the local picture model is used here.
            for (PictureModel pm : dm.getPic()) {
                datas.add(pm.getOrigin());
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    //需要传入所有的原始图和点击的posi
                    bundle.putInt("posi", position);
                    bundle.putStringArrayList("picList", datas);
                    GActHelper.startAct(mActivity, ShowBigPicActivity.class, bundle);
                    MLogHelper.i("onClick", "posi = " + position + "\n" + "size = " + datas.size());
                }
            });

        } else if (2 == dm.getType()) {
            // Type 2 is a video post that plays the dm.getVideo() address through TXLivePlayer.
            ll_video.setVisibility(View.VISIBLE);
            ll_pic.setVisibility(View.GONE);
            cover_start_pic.setOnClickListener(this);

            // A new player is created on each detail load of a video post. The previous one is
            // stopped and detached first.
            if (mLivePlayer != null) {
                // The old player is stopped with its last frame cleared and its listener removed,
                // so it sends no more events to this activity.
                stopPlay(true);
                mLivePlayer.setPlayListener(null);
                mVideoPause = false;
            }
            // Each video detail load, including each one from onResume, starts from a fresh player
            // and resets playback.
            mLivePlayer = new TXLivePlayer(this);

            if (mLivePlayer == null) {
                mLivePlayer = new TXLivePlayer(this);
            }
            if (video_view != null) {
                video_view.clearLog();
            }

            // Binds the player to the header's video view and registers this activity for the
            // player events handled in onPlayEvent.
            mLivePlayer.setPlayerView(video_view);
            mLivePlayer.setRenderRotation(0);
            mLivePlayer.setRenderMode(1);
            mLivePlayer.setPlayListener(this);
            mLivePlayer.setConfig(mTXPlayConfig);
            //设置视频所占面板的大小,此数据同cover_pic的大小
            int width = ScreenHelper.getScreenWidth(MyAppLike.mContext);
            // Cover and video use a 16:9 box as wide as the screen; integer division makes a
            // 1080-pixel width 607 pixels high.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 9 / 16);
            cover_pic.setLayoutParams(params);

            //设置视频显示的控件大小
            video_view.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 9 / 16));

            //加载封面
            imageLoader.displayImage(dm.getCover_url(), cover_pic);
            //加载视频
            playUrl = dm.getVideo();

            //监听视频播放进度
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // For a drag to 3725 seconds of a 7200-second video, the label reads
                // 01:02:05/02:00:00.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                    if (mTextProgress != null)
                        mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60,
                                (progress % 3600) % 60, seekBar.getMax() / 3600, (seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Dragging begins: player progress events stop updating the seek bar until the
                    // finger is lifted.
                    mStartSeek = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The player seeks to the slider value in seconds, and the timestamp makes the
                    // next progress events within 500 ms wait.
                    mLivePlayer.seek(seekBar.getProgress());
                    mTrackingTouchTS = System.currentTimeMillis();
                    mStartSeek = false;
                }
            });
        }

        // Auto-clicking only after dm is loaded lets the comment or reward handlers use the post
        // id and author.
        if (isFirst) {
            isFirst = false;
            //如果是从评论/打赏进入,需要执行操作
            if (1 == enter_type) {
                comment.performClick();
            } else if (2 == enter_type) {
                reward.performClick();
            }
        }

        // The header and the back-to-top button appear only once post data is present, since they
        // stay hidden until then.
        go_to_top.setVisibility(View.VISIBLE);
        header_view.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the back icon, the title and a "分享" text button, and routes both buttons to onClick.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("帖子正文");
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("分享");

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
        return R.layout.activity_dynamaic_detail;
    }


    /**
     * Binds views and listeners only; no request is sent here, because the first detail load comes
     * from onResume.
     */
    @Override
    protected void initViews() {
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        replyDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();

        // The intent list must hold at least two strings: the entry type as an integer string,
        // then the post id.
        ArrayList<String> datas = getIntent().getStringArrayListExtra("message");
        enter_type = Integer.parseInt(datas.get(0));
        postIdStr = datas.get(1);

        imageLoader = MyAppLike.getImageLoader();

        go_to_top = (CircleImageView) findViewById(R.id.go_to_top);
        go_to_top.setOnClickListener(this);

        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.dynamic_reply_swipe);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Refresh is wired now, but it stays disabled below until the first detail load succeeds.
        swipelayout.setOnRefreshListener(this);
        //不允许下拉刷新,在帖子数据加载完成后再开启
        swipelayout.setEnabled(false);

        reply_recycler = (RecyclerView) findViewById(R.id.reply_recycler);
        reply_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        reply_recycler.addItemDecoration(new FragTotalListDecoration(1));
        drAdapter = new DynamicReplyAdapter(R.layout.dynamic_reply_item, replyDatas, new DynamicReplyAdapter.ShowReply2Listener() {
            @Override
            public void showReply2(int replyId, int posi){
            }
        });

        //设置点击事件
        drAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // A row tap opens Reply2Activity with eleven strings in a fixed order: mode, face,
            // nickname, time, like flag, like count, text, reply id, post id, author id and role.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入回复详情页
                ArrayList<String> datas = new ArrayList<>();
                // A mode of "0" comes from tapping the row itself; the reply button sends "1" with
                // the same ten fields after it.
                datas.add("0");
                datas.add(replyDatas.get(position).getAuthor().getFace());
                datas.add(replyDatas.get(position).getAuthor().getNickname());
                datas.add(replyDatas.get(position).getHuman_time());
                datas.add("" + replyDatas.get(position).getIs_zan());
                datas.add("" + replyDatas.get(position).getZan_num());
                datas.add(replyDatas.get(position).getContents());
                datas.add("" + replyDatas.get(position).getReply_id());
                datas.add("" + replyDatas.get(position).getPost_id());
                datas.add("" + replyDatas.get(position).getAuthor().getUser_id());
                datas.add("" + replyDatas.get(position).getAuthor().getRole());

                GActHelper.startAct(mActivity, Reply2Activity.class, datas);

            }
        });


        reply_recycler.setAdapter(drAdapter);
        // Load-more is attached to the reply RecyclerView and calls back into onLoadMoreRequested.
        drAdapter.setOnLoadMoreListener(this, reply_recycler);

        //对控件设置点击事件
        drAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Recorded before checking which view was tapped, for the reply-like handler cases
                // to find the row.
                mReplyZanPosi = position;
                switch (view.getId()) {
                    case R.id.reply_zan:
                        //判断是否是登录状态
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            //防止频繁点赞
                            if (!isReplyZaning) {
                                // Set before the request and cleared only by a like response or
                                // HTTP_ERROR, so repeated taps show a toast instead of sending
                                // more requests.
                                isReplyZaning = true;
                                //判断是否已经点赞
                                if (replyDatas.get(position).getIs_zan() == 0) {
                                    HttpTasks.zanReply(handler, replyDatas.get(position).getReply_id());

                                } else if (replyDatas.get(position).getIs_zan() == 1) {
                                    HttpTasks.deleteZanReply(handler, replyDatas.get(position).getReply_id());

                                }
                            } else {
                                MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                            }
                        }

                        break;
                    //进入用户信息界面
                    case R.id.reply_icon:
                        //判断是否是登录状态
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            int reply_uid = replyDatas.get(position).getAuthor().getUser_id();
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, reply_uid + "");
                        }

                        break;

                    case R.id.reply_comment:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            //如果是自己的评论，则不能回复,不能回复自己的评论
                            int iid = um.getUser_id();
                            // The author of the tapped reply; equal ids end in a toast instead of
                            // opening the reply screen.
                            int idd = replyDatas.get(position).getAuthor().getUser_id();

                            if (iid == idd) {
                                MToastHelper.showShort(mActivity, "不能回复自己的评论");
                            } else {
                                ArrayList<String> datas = new ArrayList<>();
                                datas.add("1");
                                datas.add(replyDatas.get(position).getAuthor().getFace());
                                datas.add(replyDatas.get(position).getAuthor().getNickname());
                                datas.add(replyDatas.get(position).getHuman_time());
                                datas.add("" + replyDatas.get(position).getIs_zan());
                                datas.add("" + replyDatas.get(position).getZan_num());
                                datas.add(replyDatas.get(position).getContents());
                                datas.add("" + replyDatas.get(position).getReply_id());
                                datas.add("" + replyDatas.get(position).getPost_id());
                                datas.add("" + replyDatas.get(position).getAuthor().getUser_id());
                                datas.add("" + replyDatas.get(position).getAuthor().getRole());

                                GActHelper.startAct(mActivity, Reply2Activity.class, datas);
                            }
                        }

                        break;
                    //删除一级评论
                    case R.id.reply_delete:
                        //删除一级评论还需要更新评论总数
                        HttpTasks.deleteDynamicReply(handler, replyDatas.get(position).getReply_id());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        //将帖子详情设置为Header, 帖子数据加载完成后再显示
        header_view = LayoutInflater.from(mActivity).inflate(R.layout.dynamic_detail_header, null);
        // Hidden until initDatas runs, so empty header views are never shown before the post
        // arrives.
        header_view.setVisibility(View.GONE);
        drAdapter.addHeaderView(header_view);


        //对回复recycler设置监听，执行隐藏回复/评论操作
        reply_recycler.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the reply list, or on the header's ll_onTouch area, collapses the reply
            // input; returning false lets scrolling and clicks continue.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidell2();
                return false;
            }
        });

        /***********************************************帖子正文详细信息********************************************************/
        collect_icon = (TextView) header_view.findViewById(R.id.collect_icon);
        full_screen = (ImageView) header_view.findViewById(R.id.dynamic_detail_full_screen);
        total_reply_num = (TextView) header_view.findViewById(R.id.total_reply_num);
        icon = (CircleImageView) header_view.findViewById(R.id.detail_icon);

        level_icon = (CircleImageView) header_view.findViewById(R.id.detail_level_icon);
        name = (TextView) header_view.findViewById(R.id.detail_name);
        time = (TextView) header_view.findViewById(R.id.detail_time);
        attention = (TextView) header_view.findViewById(R.id.detail_attention);
        content = (TextView) header_view.findViewById(R.id.detail_content);
        // Lets the user select and copy the post text.
        content.setTextIsSelectable(true);
        ll_onTouch = (LinearLayout) header_view.findViewById(R.id.ll_onTouch);

        //对ll_onTouch设置onTouch监听，点击此区域是隐藏回复框
        ll_onTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidell2();
                return false;
            }
        });

        //图片
        ll_pic = (LinearLayout) header_view.findViewById(R.id.detail_ll_pic);
        pic_recycler = (RecyclerView) header_view.findViewById(R.id.detail_pic_recycler);
        //小视频
        ll_video = (RelativeLayout) header_view.findViewById(R.id.detail_ll_video);
        video_view = (TXCloudVideoView) header_view.findViewById(R.id.detail_video_view);
        cover_pic = (ImageView) header_view.findViewById(R.id.cover_pic);
        cover_start_pic = (ImageView) header_view.findViewById(R.id.cover_start_pic);
        mTextProgress = (TextView) header_view.findViewById(R.id.progress_time);
        mSeekBar = (SeekBar) header_view.findViewById(R.id.seekbar);


        /***********************************************帖子正文详细信息********************************************************/

        reward = (TextView) findViewById(R.id.detail_reward);
        zan = (TextView) findViewById(R.id.detail_zan);
        comment = (TextView) findViewById(R.id.detail_comment);

        // reply_ll1 is the bottom action bar, swapped in by hidell2.
        reply_ll1 = (LinearLayout) findViewById(R.id.reply_ll1);

        // The header views and the bottom bar share this activity's onClick, which switches on the
        // view id.
        collect_icon.setOnClickListener(this);
        icon.setOnClickListener(this);
        full_screen.setOnClickListener(this);
        attention.setOnClickListener(this);
        reward.setOnClickListener(this);
        zan.setOnClickListener(this);
        comment.setOnClickListener(this);
    }


    /**
     * The detail is reloaded each time the screen returns, so changes made elsewhere refresh the
     * header and replies.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HttpTasks.getDynamicDetail(handler, postIdStr);
    }

    //隐藏回复框
    public void hidell2() {
        // Only when reply_ll1 is GONE does this swap the bars back and close the keyboard;
        // otherwise nothing happens.
        if (reply_ll1.getVisibility() == View.GONE) {  //如果回复框在显示状态，隐藏回复框
            reply_ll1.setVisibility(View.VISIBLE);
            reply_ll2.setVisibility(View.GONE);
            //关闭键盘
            KeyBoardHelper.closeKeybord2(mActivity);
        }
    }

    /**
     * Every action except going back, back-to-top, video and sharing checks login first and opens
     * the login screen if needed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            //回到列表顶部
            case R.id.go_to_top:
                // Position 0 is the header, so this scrolls to the top of the post.
                LinearLayoutManager manager = (LinearLayoutManager) reply_recycler.getLayoutManager();
                manager.scrollToPositionWithOffset(0, 0);
                break;
            //收藏
            case R.id.collect_icon:
                //判断是否是登录状态
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // The choice between collect and uncollect comes from dm.is_favorite, which
                    // the handler flips only after the server succeeds.
                    if (isCollecting == false) {
                        isCollecting = true;
                        //判断是否已经收藏
                        if (dm.getIs_favorite() == 0) {  //未收藏
                            HttpTasks.collectDynamic(handler, dm.getPost_id());

                        } else if (dm.getIs_favorite() == 1) {

                            HttpTasks.deleteCollectDynamic(handler, dm.getPost_id());

                        }
                    } else {
                        MToastHelper.showShort(mActivity, "请勿频繁点击!");
                    }
                }

                break;
            //关注作者
            case R.id.detail_attention:
                //判断是否是登录状态
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // The request is chosen by the button text, so a label outside "关注" or "已关注"
                    // does nothing; no flag guards repeated taps.
                    String str = attention.getText().toString().trim();
                    //关注
                    if ("关注".equals(str)) {
                        HttpTasks.attention(handler, dm.getAuthor().getUser_id());
                    }
                    //取消关注
                    else if ("已关注".equals(str)) {
                        HttpTasks.deleteAttention(handler, dm.getAuthor().getUser_id());
                    }
                }
                break;

            //打赏给作者
            case R.id.detail_reward:
                // Only an unrewarded post opens the dialog; once the label reads "已打赏", taps are
                // ignored.
                String temp = reward.getText().toString().trim();
                if ("打赏".equals(temp)) {
                    if (!OtherUtils.isLogined(mActivity)) {
                        MToastHelper.showShort(mActivity, "请先登录");
                        GActHelper.startAct(mActivity, LoginSelectActivity.class);
                    } else {
                        // The money is sent in hundredths as a double string: 6.66 becomes 666.0
                        // and is sent as "666.0", with payType 1 mapped to "wx_app" and 2 to
                        // "ali_app".
                        rewardDia = MyDialogs.showRewardDia(mActivity, dm.getPost_id(), dm.getAuthor(), new MyDialogs.OnRewardListener() {
                            @Override
                            public void reward(int toUid, double money, int payType) {
                                MLogHelper.i("打赏", "" + money);
                                //调用网络请求，支付
                                if (payType == 1) {
                                    //调用微信支付
                                    HttpTasks.reward(handler, "" + toUid, "" + (double) Math.round(money * 100), "wx_app");
                                } else if (payType == 2) {
                                    //调用支付宝支付
                                    HttpTasks.reward(handler, "" + toUid, "" + (double) Math.round(money * 100), "ali_app");
                                }

                            }
                        });
                    }
                }
                break;
            //点赞帖子
            case R.id.detail_zan:
                //判断是否是登录状态
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    //防止频繁点赞
                    if (!isZaning) {
                        // Post likes are serialized by isZaning in the same way as reply likes.
                        isZaning = true;
                        //判断是否已经点赞
                        if (dm.getIs_zan() == 0) {
                            HttpTasks.zanDynamic(handler, dm.getPost_id());

                        } else if (dm.getIs_zan() == 1) {
                            HttpTasks.deleteZanDynamic(handler, dm.getPost_id());
                        }
                    } else {
                        MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                    }
                }
                break;
            //发表评论
            case R.id.detail_comment:


                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    //show dialog
                    MyDialogs.showReplyDialog(DynamicDetailActivity.this.mActivity, null, 0, new MyDialogs.MyReplyListener() {
                        // The dialog starts empty with no target; an empty text only shows a toast
                        // and keeps the dialog open.
                        @Override
                        public void leftClick(DialogPlus dialog) {
                            //close keyboard
                            KeyBoardHelper.closeKeybord2(DynamicDetailActivity.this.mActivity);
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick(DialogPlus dialog, String content, int atId) {
                            //toast empty words
                            if (TextUtils.isEmpty(content)) {
                                MToastHelper.showShort(DynamicDetailActivity.this.mActivity, "说点什么吧…");
                                return;
                            } else {
                                // The atId given by the dialog is not passed on; the reply is sent
                                // with 0 as the final argument.
                                HttpTasks.replyDynamic(handler, dm.getPost_id(), content, 0);
                                //close keyboard
                                KeyBoardHelper.closeKeybord2(DynamicDetailActivity.this.mActivity);
                                dialog.dismiss();
                            }
                        }
                    });
                }


                break;

            //进入作者信息界面
            case R.id.detail_icon:
                //判断是否是登录状态
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    int uid = dm.getAuthor().getUser_id();
                    GActHelper.startAct(mActivity, PersonalMsgActivity.class, uid + "");
                }
                break;
            //全屏显示小视频
            case R.id.dynamic_detail_full_screen:

                // The full-screen screen receives five strings in order: the player's playing
                // state, mPlaying, seek progress, cover URL and video URL.
                ArrayList<String> videoList = new ArrayList<>();
                videoList.add(mLivePlayer.isPlaying() + "");
                videoList.add(mPlaying + "");
                videoList.add(mSeekBar.getProgress() + "");
                videoList.add(dm.getCover_url());
                videoList.add(dm.getVideo());

                // If playback was running and not paused, the button is switched back to its start
                // icon before leaving.
                if (mPlaying) {
                    if (!mVideoPause) {
                        if (cover_start_pic != null) {
                            cover_start_pic.setBackgroundResource(R.drawable.record_start);
                        }
                    }
                    mVideoPause = false;
                }

                // Playback stops here, keeping the last frame, and the seek bar and cover are
                // reset, so the embedded view starts from the cover on return.
                if (mLivePlayer != null) {
                    mLivePlayer.stopPlay(false);
                    mPlaying = false;
                }
                mSeekBar.setProgress(0);
                cover_pic.setVisibility(View.VISIBLE);

                GActHelper.startAct(mActivity, ShowFullVideoActivity.class, videoList);
                break;

            case R.id.cover_start_pic:

                // The cover is hidden on any tap so the video view is visible.
                cover_pic.setVisibility(View.INVISIBLE);
                // Three states: not playing starts playback; playing and paused resumes; playing
                // and running pauses.
                if (mPlaying) {
                    if (mVideoPause) {
                        mLivePlayer.resume();
                        if (cover_start_pic != null) {
                            cover_start_pic.setBackgroundResource(R.drawable.record_pause);
                        }
                    } else {
                        mLivePlayer.pause();
                        if (cover_start_pic != null) {
                            cover_start_pic.setBackgroundResource(R.drawable.record_start);
                        }
                    }
                    // Flipped after the player call, so mVideoPause always matches the icon just
                    // set.
                    mVideoPause = !mVideoPause;
                } else {

                    if (cover_start_pic != null) {
                        cover_start_pic.setBackgroundResource(R.drawable.record_pause);
                    }
                    // The pause icon is set before startPlay; if starting fails, the icon is not
                    // reset here.
                    startPlay();
                }
                break;

            case R.id.right_text:
                //显示分享弹窗
                if (shareDia == null) {
                    // All three targets use the first picture's thumbnail for a picture post that
                    // has pictures, and an empty path otherwise, which showShare turns into the
                    // default image.
                    shareDia = MyDialogs.showShareDia(mActivity, new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.share_icon_wechat:
                                    //分享到微信好友
                                    //图片帖子取第一张图的缩略图,没有图片或视频帖子使用默认图
                                    if (dm.getType() == 1) {
                                        List<PictureModel> picList = dm.getPic();
                                        if (picList != null && picList.size() > 0) {
                                            showShare(picList.get(0).getThumbnail(), Wechat.NAME);
                                        } else {
                                            showShare("", Wechat.NAME);
                                        }
                                    } else if (dm.getType() == 2) {
                                        showShare("", Wechat.NAME);
                                    }
                                    break;
                                case R.id.share_icon_friends:
                                    //分享到朋友圈
                                    if (dm.getType() == 1) {
                                        List<PictureModel> picList = dm.getPic();
                                        if (picList != null && picList.size() > 0) {
                                            showShare(picList.get(0).getThumbnail(), WechatMoments.NAME);
                                        } else {
                                            showShare("", WechatMoments.NAME);
                                        }
                                    } else if (dm.getType() == 2) {
                                        showShare("", WechatMoments.NAME);
                                    }

                                    break;
                                case R.id.share_icon_qq:
                                    //分享到QQ
                                    if (dm.getType() == 1) {
                                        List<PictureModel> picList = dm.getPic();
                                        if (picList != null && picList.size() > 0) {
                                            showShare(picList.get(0).getThumbnail(), QQ.NAME);
                                        } else {
                                            showShare("", QQ.NAME);
                                        }
                                    } else if (dm.getType() == 2) {
                                        showShare("", QQ.NAME);
                                    }
                                    break;
                            }
                            // The dialog closes after any tap, including taps outside the three
                            // share icons.
                            dialog.dismiss();
                        }
                    });
                } else {
                    // The dialog is built and shown once, then re-shown, so its listener keeps
                    // reading the current dm.
                    shareDia.show();
                }
                break;
        }
    }

    // 分享功能
    private void showShare(String path, String platform) {
        // SSO is turned off and only the chosen platform is shown, so OnekeyShare opens for that
        // one target.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题,朋友圈使用帖子内容
        if (WechatMoments.NAME.equals(platform)) {
            // Moments uses the post text as its title, cut to the first 20 characters; the other
            // platforms use a fixed title.
            if (dm.getDetails().length() > 20) {
                oks.setTitle(dm.getDetails().substring(0, 20));
            } else {
                oks.setTitle(dm.getDetails());
            }
        } else {
            oks.setTitle("帕友+ 百万帕友信赖的精神家园");
        }
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.share.example/mobile/post/detail/id/" + dm.getPost_id());
        // url是分享链接
        oks.setUrl("http://www.share.example/mobile/post/detail/id/" + dm.getPost_id());

        // text是分享文本
        if (dm.getDetails().length() > 20) {
            oks.setText(dm.getDetails().substring(0, 20));
        } else {
            oks.setText(dm.getDetails());
        }

        // 没有图片时使用默认图
        if (TextUtils.isEmpty(path)) {
            // An empty path, from a video post or a picture post without pictures, uses a fixed
            // default image.
            oks.setImageUrl("http://media.example/images/0.png");
        } else {
            oks.setImageUrl(path);
        }

        // 只分享到指定平台
        oks.setPlatform(platform);

        // 启动分享GUI
        oks.show(mActivity);
    }

    //小视频的代码---------------------------------------------------------
    protected void
    startPlay() {
        int type = 4;
        // playUrl must already be set from dm.getVideo() by initDatas; a non-zero return means the
        // start failed.
        int result = mLivePlayer.startPlay(playUrl, type);

        // On failure the view is paused, the player stopped and a two-second error toast shown,
        // leaving mPlaying false so a later tap retries.
        if (result != 0) {
            video_view.onPause();
            stopPlay(true);
            MToastHelper.errToast(mActivity, "播放失败", 2000);
            return;
        }

        // Set only after a zero return, so the start button pauses rather than restarts from now
        // on.
        mPlaying = true;
    }

    /**
     * Handles player events on this activity: progress updates the seek bar and label, a network
     * error shows a toast, and the end event resets playback to the start.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {

        // Every event is passed to the video view's log display, whatever its code.
        if (video_view != null) {
            video_view.setLogText(null, param, event);
        }

        //播放进度
        if (event == 2005) {
            // While dragging, the event is dropped and the slider keeps the user's position.
            if (mStartSeek) {
                return;
            }
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            long curTS = System.currentTimeMillis();

            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Storing the time of every applied update also limits updates to about one every 500
            // ms, besides covering the moment after a drag.
            mTrackingTouchTS = curTS;

            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }
            // Progress and duration are whole seconds: 125 of 600 shows 00:02:05/00:10:00.
            if (mTextProgress != null)
                mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60,
                        (progress % 60), duration / 3600, (duration % 3600) / 60, (duration % 60)));
            if (mSeekBar != null) {
                // The maximum is set after the progress, on every update, so the slider follows
                // duration changes reported by the player.
                mSeekBar.setMax(duration);
            }

        //网络断开
        } else if (event == -2301) {
            MToastHelper.errToast(mActivity, "网络异常，请检查网络", 2000);
        //播放结束
        } else if (event == 2006) {
            // The last frame is kept while the counters and the start icon are reset, so the next
            // tap starts from the beginning.
            stopPlay(false);
            mVideoPause = false;

            if (mTextProgress != null) {
                mTextProgress.setText(String.format(Locale.CHINA, "%s", "00:00:00/00:00:00"));
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
            if (cover_start_pic != null) {
                cover_start_pic.setBackgroundResource(R.drawable.record_start);
            }
        }
    }

    /**
     * Safe to call with no player; it clears mPlaying only when a player exists.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(clearLastFrame);
            mPlaying = false;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * The video view is released first, then playback stops and the listener is removed, so no
     * player events reach the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (video_view != null) {
            video_view.onDestroy();
            video_view = null;
        }
        stopPlay(true);
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer = null;
        }
    }

    /**
     * The load-more callback: it decides between ending paging and requesting the next page, and
     * disables pull-to-refresh while a page loads.
     */
    @Override
    public void onLoadMoreRequested() {

        //如果上次请求数据没有完成,不能发起新的请求
        if (isLoadDataOver == false) {
            // A refresh or page request is still pending, so this one is finished at once without
            // changing page.
            drAdapter.loadMoreComplete();
            return;
        } else {
            // Pull-to-refresh is off while paging so it cannot reset page during a pending
            // request; every branch below or the response enables it again.
            swipelayout.setEnabled(false);

            // Fewer than per_page loaded means the first page was already short, so there is no
            // further page.
            if (drAdapter.getData().size() < per_page) {
                drAdapter.loadMoreEnd(true);
                swipelayout.setEnabled(true);
            } else {
                // With 25 replies in total, page 1 gives 10, page 2 gives 20 and page 3 gives 25;
                // at 25 paging ends.
                if (drAdapter.getData().size() >= mTotalCount) {
                    drAdapter.loadMoreEnd(false);
                    swipelayout.setEnabled(true);
                } else {

                    // The page number advances before the request; HTTP_ERROR steps it back if the
                    // request fails.
                    page++;
                    if (isLoadDataOver == true) {
                        HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
                        isLoadDataOver = false;  //设置请求数据未完成
                    }
                }
            }
        }
    }

    /**
     * The pull-to-refresh callback: it reloads replies from page 1 when no reply request is
     * pending, and does nothing otherwise.
     */
    @Override
    public void onRefresh() {

        //如果上次请求数据没有完成,不能发起新的请求
        if (isLoadDataOver == true) {
            // Load-more is disabled so no page request starts during the refresh; the page-1
            // success enables it again.
            drAdapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
            isLoadDataOver = false; //设置请求数据未完成
        }
    }
}
