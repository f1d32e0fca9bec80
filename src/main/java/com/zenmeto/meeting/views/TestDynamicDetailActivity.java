/*
 * Shows one post in full. It takes the post id from the launching intent, fetches the post, and
 * fills a header with the author, the text and either a picture grid or a video player. Pages of
 * replies are listed below the header. From this screen the user can like, favourite, follow,
 * reward, comment and share. Every network call is given the one `handler`, and its message cases
 * update the views, `dm` and `replyDatas` on the thread that built the activity. The calls run in
 * a fixed order: initViews requests the detail, the detail case stores `dm` and runs initDatas,
 * and then it asks for the first reply page. After that, load-more and pull-to-refresh share
 * `page` and `isLoadDataOver` so that only one reply request is outstanding at a time. Each change
 * to the post that succeeds is posted on EventBus as a TotalEventMsg wrapping `dm`.
 */
package com.zenmeto.meeting.views;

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
 * Acts as its own click, player, load-more and refresh listener, so every place below that passes
 * `this` sends its callbacks to the matching override in this class.
 */
public class TestDynamicDetailActivity extends BaseActivity implements View.OnClickListener, ITXLivePlayListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Header views. initViews looks them up inside `header_view`, not in the activity layout, and
     * initDatas fills them once `dm` has arrived.
     */
    ImageView cover_pic, cover_start_pic, full_screen;
    CircleImageView go_to_top, icon, level_icon;
    TextView name, attention, time, content;
    RelativeLayout ll_video;
    TXCloudVideoView video_view;
    TXLivePlayer mLivePlayer;
    SeekBar mSeekBar;
    TextView mTextProgress;
    /**
     * Default player configuration, created with the activity and handed to the player when a
     * video post is set up.
     */
    private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
    /**
     * Set from the post's video address only for video posts. startPlay reads it on each start.
     */
    String playUrl;
    /**
     * True only after a start call returned success, and set back to false by stopPlay. It decides
     * whether a tap on the play button starts playback or toggles pause.
     */
    private boolean mPlaying = false;
    /**
     * Time in milliseconds of the last seek release, or of the last progress event that was
     * applied. Progress events closer than 500 ms to it are dropped.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while a finger is on the seek bar, so player progress events cannot pull the thumb away
     * from the drag.
     */
    private boolean mStartSeek = false;
    /**
     * Pause state. It only has meaning while `mPlaying` is true, and it is flipped after each
     * pause or resume.
     */
    private boolean mVideoPause = false;
    LinearLayout ll_pic;
    RecyclerView pic_recycler;
    MSwipeRefreshLayout swipelayout;
    RecyclerView reply_recycler;
    /**
     * Reply list adapter with `header_view` as its first row. Reply at data index i is therefore
     * adapter position i + 1, which the reply-like cases rely on.
     */
    DynamicReplyAdapter drAdapter;
    EditText mEdit;
    View header_view;
    LinearLayout reply_ll1, reply_ll2;
    EditText reply_et;
    TextView reply_submit;
    ImageView sex, reply_smile;
    TextView reward, collect_icon, comment, total_reply_num;
    TextView zan;
    LinearLayout ll_onTouch;
    /**
     * `shareDia` is built on the first share tap and reused after that. `rewardDia` is rebuilt on
     * every reward tap and dismissed when a payment outcome arrives.
     */
    DialogPlus shareDia, rewardDia;
    /**
     * Logged-in user read from preferences in initViews. The reply-button branch compares its id
     * with the reply author to block replying to oneself.
     */
    UserModel um;
    SpeechManager speechManager;
    /**
     * The latest reply page from the server, replaced on every reply response before it is merged
     * into `replyDatas`.
     */
    List<ReplyModel> tempDatas;
    /**
     * Receives every HttpTasks result and the Alipay result. It is created without a looper
     * argument, so it binds to the thread building the activity, and each case below runs there
     * and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The server created a payment order. The channel string it returns picks the SDK
                // that completes the payment.
                case HttpContans.REWARD_SUCCESS://支付
                    pm = (PayModel) msg.obj;
                    if ("alipay".equals(pm.getChannel())) {//支付宝
                        MLogHelper.i("支付参数", pm.getParam_str());
                        MLogHelper.i("支付链接", pm.getRedirect_url());
                        orderInfo = pm.getParam_str();//订单信息
                        // payV2 waits for the user to finish in the Alipay screens, so it runs on
                        // a worker thread. Its result map is posted back here under SDK_PAY_FLAG
                        // so the UI updates happen on the handler's thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mActivity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调用支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if ("wxpay".equals(pm.getChannel())) {//微信支付
                        // For WeChat the order parameters go straight to OtherUtils.wechatPay and
                        // the dialog closes at once. No result returns to this handler, so
                        // `is_rewarded` and the reward button are not changed on this path.
                        WXPayModel wxpm = pm.getParam_obj();
                        OtherUtils.wechatPay(wxpm);
                        rewardDia.dismiss();
                    }

                    break;
                case HttpContans.ZAN_SUCCESS://点赞
                    // The new count is taken from the button's text plus one and written to both
                    // the view and `dm`. For example "12" becomes 13 in both places. The text is
                    // always an integer, because initDatas and these cases are the only writers.
                    zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                    String intStr1 = zan.getText().toString().trim();
                    zan.setText("" + (Integer.parseInt(intStr1) + 1));
                    dm.setIs_zan(1);
                    dm.setZan_num(Integer.parseInt(intStr1) + 1);
                    // Clearing the flag lets the like button accept the next tap. Until this
                    // point, taps only show the "too frequent" toast.
                    isZaning = false;
                    // Other screens showing this post can pick up the new like state from this
                    // event.
                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    break;
                case HttpContans.DELETE_ZAN_SUCCESS://取消点赞
                    // Mirror of the like case: the count read from the text drops by one, for
                    // example 13 becomes 12, and `dm` is marked as not liked.
                    zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                    String intStr2 = zan.getText().toString().trim();
                    zan.setText("" + (Integer.parseInt(intStr2) - 1));
                    dm.setIs_zan(0);
                    dm.setZan_num(Integer.parseInt(intStr2) - 1);
                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    isZaning = false;
                    break;
                case HttpContans.COLLECT_DYNAMIC_SUCCESS://收藏动态成功
                    // Favourite added. The icon, label and `dm` flag change together, and
                    // `isCollecting` is released so the button works again.
                    collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
                    collect_icon.setText("已收藏");
                    dm.setIs_favorite(1);
                    MToastHelper.showShort(mActivity, "收藏成功");
                    isCollecting = false;
                    break;
                case HttpContans.DELETE_COLLECT_DYNAMIC_SUCCESS://删除收藏成功
                    // Favourite removed. This mirrors the case above with the empty icon and the
                    // plain label.
                    collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
                    collect_icon.setText("收藏");
                    dm.setIs_favorite(0);
                    MToastHelper.showShort(mActivity, "删除收藏成功");
                    isCollecting = false;
                    break;
                // Alipay result posted by the worker thread. PayResult wraps the raw map. Only
                // status "9000" counts as success. Any other status shows the failure toast and
                // leaves the reward dialog open.
                case SDK_PAY_FLAG://支付宝支付回调
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    MLogHelper.i("支付回调", "resultInfo = " + resultInfo + "\nresultStatus = " + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (rewardDia != null) {
                            rewardDia.dismiss();
                        }
                        // On success the post is marked rewarded, and the label becomes the one
                        // that the reward click handler ignores. Further reward taps then do
                        // nothing.
                        dm.setIs_rewarded(1);
                        reward.setText("已打赏");
                        EventBus.getDefault().post(new TotalEventMsg(dm));
                        reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.red));
                        Toast.makeText(mActivity, "打赏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "打赏失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                // Any failed request lands here, whatever call sent it, so this case cannot tell
                // which in-flight flag belongs to the failure. It always releases `isCollecting`,
                // and it closes a pending reply load if there is one.
                case HttpContans.HTTP_ERROR://接口异常
                    /**
                     * 接口异常:
                     * 重置标志位
                     */
                    ErrModel em = (ErrModel) msg.obj;
                    isCollecting = false;
                    if (!isLoadDataOver) {
                        isLoadDataOver = true;
                        // Rolls `page` back to the number of pages actually held, rounding up. For
                        // example 25 replies with per_page 10 gives (25 + 9) / 10 = 3, and an
                        // empty list gives max(1, 0) = 1. The next load-more then increments to
                        // the same page that failed and asks for it again.
                        page = Math.max(1, (replyDatas.size() + per_page - 1) / per_page);
                        // Stops the load-more footer and the refresh spinner, and turns both
                        // gestures back on, because the request that disabled them will never
                        // succeed.
                        drAdapter.loadMoreComplete();
                        drAdapter.setEnableLoadMore(true);
                        swipelayout.setRefreshing(false);
                        swipelayout.setEnabled(true);
                    }
                    // The two like flags are cleared only for these three error codes. After any
                    // other error code they stay set, and later like taps keep showing the "too
                    // frequent" toast.
                    switch (em.getError_code()) {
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
                    }
                    break;
                case HttpContans.REPLY_DYNAMIC_SUCCESS://评论
                    // The reply count in `dm` is raised locally and broadcast. The list then
                    // reloads from page 1 so the new reply appears, replacing whatever pages were
                    // loaded.
                    MToastHelper.showShort(mActivity, "评论成功！");
                    dm.setReply_num(dm.getReply_num() + 1);
                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    page = 1;
                    HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
                    break;

                case HttpContans.GET_DYNAMIC_DETAIL_SUCCESS://获取动态详情成功
                    // `dm` has to be set before initDatas, which reads it throughout. The first
                    // reply page is requested only after this point, because it needs the post id
                    // from `dm`.
                    dm = (DynamicModel) msg.obj;
                    initDatas();
                    HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
                    break;
                case HttpContans.GET_DYNAMIC_REPLY_SUCCESS://获取动态评论成功

                    // `page` greater than 1 means a load-more response, and its rows are appended.
                    // Page 1 means a first load, refresh or post-comment reload, and the list is
                    // replaced. Both paths set `isLoadDataOver` to true, which lets the next
                    // load-more or refresh through.
                    rlm = (ReplyListModel) msg.obj;
                    tempDatas = rlm.getDatas();
                    mTotalCount = rlm.getPageModel().getTotal_row();
                    if (page > 1) {
                        drAdapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        // Inserting at index `size` appends, so the new page follows the rows
                        // already shown.
                        replyDatas.addAll(replyDatas.size(), tempDatas);
                        isLoadDataOver = true;
                    } else {
                        replyDatas.clear();
                        replyDatas.addAll(tempDatas);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        drAdapter.setEnableLoadMore(true);
                    }
                    // The header total uses the server's row count, not the list size. With 10 of
                    // 37 replies loaded it reads 37. It only becomes visible once at least one
                    // reply is held.
                    if (replyDatas.size() > 0) {
                        total_reply_num.setVisibility(View.VISIBLE);
                        total_reply_num.setText("全部评论 (" + mTotalCount + ")");
                    }

                    refreshReplyList(replyDatas);
                    break;
                case HttpContans.ZAN_REPLY_SUCCESS://点赞回复成功
                    // `mReplyZanPosi` is the data index saved at tap time, and +1 skips the header
                    // row. If the row is on screen, its text gives the current count. Otherwise
                    // the model's count is used instead.
                    TextView reply_zan1 = (TextView) drAdapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply_zan);
                    String replyZanNum1 = reply_zan1 != null ? reply_zan1.getText().toString().trim() : (replyDatas.get(mReplyZanPosi).getZan_num() + "").trim();
                    if (reply_zan1 != null) {
                        reply_zan1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        reply_zan1.setText("" + (Integer.parseInt(replyZanNum1) + 1));
                    } else {
                        // notifyItemChanged only schedules a rebind. That rebind happens after
                        // this case has updated the model below, so the row shows the new count
                        // when it scrolls back in.
                        drAdapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                    }
                    // The model is updated on both paths, so later binds and the next like tap
                    // read the new count and state.
                    replyDatas.get(mReplyZanPosi).setZan_num("" + (Integer.parseInt(replyZanNum1) + 1));
                    replyDatas.get(mReplyZanPosi).setIs_zan(1);
                    isReplyZaning = false;
                    break;
                case HttpContans.DELETE_ZAN_REPLY_SUCCESS://取消点赞回复成功
                    // Mirror of the reply-like case: the same lookup and fallback, with the count
                    // lowered by one and the plain icon.
                    TextView reply_zan2 = (TextView) drAdapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply_zan);
                    String replyZanNum2 = reply_zan2 != null ? reply_zan2.getText().toString().trim() : (replyDatas.get(mReplyZanPosi).getZan_num() + "").trim();
                    if (reply_zan2 != null) {
                        reply_zan2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        reply_zan2.setText("" + (Integer.parseInt(replyZanNum2) - 1));
                    } else {
                        drAdapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                    }
                    replyDatas.get(mReplyZanPosi).setZan_num("" + (Integer.parseInt(replyZanNum2) - 1));
                    replyDatas.get(mReplyZanPosi).setIs_zan(0);
                    isReplyZaning = false;
                    break;
                case HttpContans.ATTENTION_SUCCESS://关注成功
                    // Follow succeeded. The author's flag in `dm` is set and broadcast, and the
                    // button switches to its followed text, colour and icon. The follow click
                    // handler keys off that text on the next tap.
                    dm.getAuthor().setIs_like(1);
                    attention.setText("已关注");
                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
                    attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS://取消关注成功
                    // Unfollow succeeded. The button goes back to the plain text, colour and icon
                    // that the follow click handler treats as "not followed".
                    dm.getAuthor().setIs_like(0);
                    EventBus.getDefault().post(new TotalEventMsg(dm));
                    attention.setText("关注");
                    attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
                    attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
                    break;
            }
        }
    };
    /**
     * Post id, taken as the second entry of the intent's "message" list.
     */
    String postIdStr;
    /**
     * Taken from the first entry of the intent list. initDatas uses it to open the comment or
     * reward action once, as soon as the post has loaded.
     */
    int enter_type;//1-评论   2-打赏
    /**
     * Reply rows shown by `drAdapter`. The handler changes this list in place with clear and
     * addAll and never assigns a new list.
     */
    List<ReplyModel> replyDatas;
    ReplyListModel rlm;
    /**
     * True while a favourite request is outstanding. It is cleared by either favourite success
     * case or by HTTP_ERROR.
     */
    boolean isCollecting;
    /**
     * One-based number of the last reply page requested. It is raised by load-more, reset to 1 by
     * refresh and after commenting, and rolled back on error.
     */
    private int page = 1;
    private int per_page = 10;
    /**
     * Makes sure the `enter_type` auto-click runs only the first time initDatas runs.
     */
    boolean isFirst = true;
    String orderInfo;
    String startStr;
    /**
     * True while a like or unlike request for the post is outstanding.
     */
    boolean isZaning;
    /**
     * Same guard for reply likes. It is shared by all rows, so only one reply-like request can be
     * outstanding at a time.
     */
    boolean isReplyZaning = false;
    DynamicModel dm;
    ImageLoader imageLoader;
    int mTotalCount;
    PayModel pm;
    /**
     * False from the moment a reply page request is sent until its success or HTTP_ERROR arrives.
     * While it is false, load-more and refresh do not send another request.
     */
    boolean isLoadDataOver = true;
    /**
     * Data index of the reply whose child was last tapped. It is set for every child tap, and the
     * reply-like cases read it to find their row.
     */
    int mReplyZanPosi;
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Rebinds every adapter row, header included, from the adapter's current data.
     */
    private void refreshReplyList(List<ReplyModel> replyDatas) {
        drAdapter.notifyDataSetChanged();
    }

    /**
     * Copies `dm` into the header and footer views. It must run after initViews has found those
     * views and after the detail case has stored `dm`.
     */
    private void initDatas() {
        // An `is_rewarded` value other than 0 or 1 leaves the label and colour as the layout set
        // them.
        if (dm.getIs_rewarded() == 0) {//未打赏
            reward.setText("打赏");
            reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.text));
        } else if (dm.getIs_rewarded() == 1) {//已打赏
            reward.setText("已打赏");
            reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.red));
        }
        imageLoader.displayImage(dm.getAuthor().getFace(), icon);
        // Role 1 hides the badge, and roles 2 and 3 each show their own drawable. Any other role
        // leaves the badge's visibility unchanged.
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
        if (dm.getAuthor().getSex() == 1) {//男
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
        } else if (dm.getAuthor().getSex() == 2) {//女
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        }
        time.setText(dm.getHuman_time());
        //关注
        UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
        // Hides the follow button on the user's own post. If no saved user is found, the post is
        // treated as someone else's and the button shows.
        if (um != null && dm.getAuthor().getUser_id() == um.getUser_id()) {//自己
            attention.setVisibility(View.GONE);
        } else {
            attention.setVisibility(View.VISIBLE);
            if (dm.getAuthor().getIs_like() == 0) {//未关注
                attention.setText("关注");
                attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
                attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
            } else if (dm.getAuthor().getIs_like() == 1) {//已关注
                attention.setText("已关注");
                attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.explain));
                attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
            }
        }
        //主体
        content.setText(dm.getDetails());

        //底部——点赞、收藏、评论回复
        if (dm.getIs_zan() == 0) {//点赞
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
        } else if (1 == dm.getIs_zan()) {
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
        }
        zan.setText(dm.getZan_num() + "");
        if (1 == dm.getIs_favorite()) {//已收藏
            collect_icon.setText("已收藏");
            collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
        } else if (dm.getIs_favorite() == 0) {//未收藏
            collect_icon.setText("收藏");
            collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
        }

        //图片或视频
        if (1 == dm.getType()) {//图片类型
            ll_pic.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.GONE);
            pic_recycler.setLayoutManager(new GridLayoutManager(mActivity, 3));//三列网格布局
            TotalPicAdapter adapter = new TotalPicAdapter(R.layout.total_pic_recycler_item, dm.getPic());
            pic_recycler.setAdapter(adapter);
            // The original-size URLs are collected in the same order as the grid, so a tapped
            // position indexes straight into this list in ShowBigPicActivity.
            final ArrayList<String> datas = new ArrayList<>();
            for (PictureModel pm : dm.getPic()) {
                datas.add(pm.getOrigin());
            }

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("posi", position);
                    bundle.putStringArrayList("picList", datas);
                    GActHelper.startAct(mActivity, ShowBigPicActivity.class, bundle);
                    MLogHelper.i("onClick", "posi = " + position + "\nsize = " + datas.size());
                }
            });

        } else if (2 == dm.getType()) {//视频类型
            ll_video.setVisibility(View.VISIBLE);
            ll_pic.setVisibility(View.GONE);
            cover_start_pic.setOnClickListener(this);
            // The player is built for video posts only and wired to the view, render settings,
            // this activity as listener, and the shared config before any start call.
            mLivePlayer = new TXLivePlayer(this);//初始化 LivePlayer 对象;
            if (mLivePlayer == null) {
                mLivePlayer = new TXLivePlayer(this);
            }
            if (video_view != null) {
                video_view.clearLog();
            }
            mLivePlayer.setPlayerView(video_view);//指定播放控件：即前面界面集成中定义的 TXCloudVideoView 控件;
            mLivePlayer.setRenderRotation(0);//渲染方向
            mLivePlayer.setRenderMode(1);//渲染模式：设置 Player 画面的填充模式
            mLivePlayer.setPlayListener(this);
            mLivePlayer.setConfig(mTXPlayConfig);//设置播放配置
            //设置封面
            int width = ScreenHelper.getScreenWidth(MyAppLike.mContext);
            // Cover and video view both take the full screen width at 16:9, with integer division.
            // For example, 1080 px wide gives 1080 * 9 / 16 = 607 px high.
            cover_pic.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 9 / 16));
            video_view.setLayoutParams(new RelativeLayout.LayoutParams(width, width * 9 / 16));
            imageLoader.displayImage(dm.getCover_url(), cover_pic);
            //设置URL：
            playUrl = dm.getVideo();
            // Seek bar values are seconds, because onPlayEvent sets the maximum to the duration
            // reported by the player.
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                    if (mTextProgress != null) {
                        // Shows position and length as hours, minutes and seconds. For example,
                        // 3725 of 7200 reads 01:02:05/02:00:00.
                        mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d",
                                progress / 3600, (progress % 3600) / 60, (progress % 3600) % 60,
                                seekBar.getMax() / 3600, (seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // While this is set, onPlayEvent leaves the bar alone, so the thumb stays
                    // under the finger.
                    mStartSeek = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks only on release. Stamping the time makes onPlayEvent ignore progress
                    // reports for the next 500 ms, while the player catches up.
                    mLivePlayer.seek(seekBar.getProgress());
                    mTrackingTouchTS = System.currentTimeMillis();
                    mStartSeek = false;
                }
            });

        }

        // enter_type 1 opens the comment dialog and 2 opens the reward dialog. performClick runs
        // onClick, so the same login checks apply as for a real tap.
        if (isFirst) {
            isFirst = false;
            if (1 == enter_type) {//评论
                comment.performClick();
            } else if (2 == enter_type) {//打赏
                reward.performClick();
            }
        }
        // The header is hidden in initViews and shown only now that every field has been filled.
        header_view.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the title bar views supplied by BaseActivity. Back and share both route to this class's
     * onClick.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("帖子正文");
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("分享");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));//标题栏颜色
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_test_dynamaic_detail;
    }

    /**
     * Expects the intent's "message" list to hold at least two entries: an integer string for the
     * entry type, then the post id. It builds the list, header and footer, and then requests the
     * post, which starts the load chain.
     */
    @Override
    protected void initViews() {
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        replyDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        ArrayList<String> datas = getIntent().getStringArrayListExtra("message");
        enter_type = Integer.parseInt(datas.get(0));
        postIdStr = datas.get(1);
        imageLoader = MyAppLike.getImageLoader();
        go_to_top = (CircleImageView) findViewById(R.id.go_to_top);
        go_to_top.setOnClickListener(this);
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.dynamic_reply_swipe);
        //刷新控件的样式
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //刷新的监听实现
        swipelayout.setOnRefreshListener(this);
        reply_recycler = (RecyclerView) findViewById(R.id.reply_recycler);
        reply_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        reply_recycler.addItemDecoration(new FragTotalListDecoration(1));
        // The ShowReply2Listener passed to the adapter has an empty body, so that adapter callback
        // has no effect here.
        drAdapter = new DynamicReplyAdapter(R.layout.dynamic_reply_item, replyDatas, new DynamicReplyAdapter.ShowReply2Listener() {
            @Override
            public void showReply2(int replyId, int posi) {

            }
        });

        // Row tap opens Reply2Activity with eleven strings in a fixed order. The leading "0" sets
        // it apart from the reply button's "1". The order must match what the reply screen reads.
        drAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//评论的点击事件
                //接收的参数包括：头像url、昵称、时间
                ArrayList<String> datas = new ArrayList<>();
                datas.add("0");
                datas.add(replyDatas.get(position).getAuthor().getFace());
                datas.add(replyDatas.get(position).getAuthor().getNickname());
                datas.add(replyDatas.get(position).getHuman_time());
                datas.add("" + replyDatas.get(position).getIs_zan());
                datas.add("" + replyDatas.get(position).getZan_num());
                datas.add(replyDatas.get(position).getContents());
                datas.add(replyDatas.get(position).getReply_id() + "");
                datas.add(replyDatas.get(position).getPost_id() + "");
                datas.add(replyDatas.get(position).getAuthor().getUser_id() + "");
                datas.add(replyDatas.get(position).getAuthor().getRole() + "");
                GActHelper.startAct(mActivity, Reply2Activity.class, datas);
            }
        });
        reply_recycler.setAdapter(drAdapter);
        // Ties load-more to `reply_recycler`, so scrolling to the end calls onLoadMoreRequested.
        drAdapter.setOnLoadMoreListener(this, reply_recycler);
        drAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the switch, so a like response arriving later can find this row
                // through `mReplyZanPosi`.
                mReplyZanPosi = position;
                switch (view.getId()) {
                    case R.id.reply_icon://头像
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            int user_id = replyDatas.get(position).getAuthor().getUser_id();
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, user_id + "");
                        }
                        break;
                    case R.id.reply_comment://回复
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else if (um.getUser_id() == replyDatas.get(position).getAuthor().getUser_id()) {
                            MToastHelper.showShort(mActivity, "不能回复自己的评论");
                        } else {
                            //接收的参数包括：头像url、昵称、时间
                            ArrayList<String> datas = new ArrayList<>();
                            // Same eleven-entry list as the row tap, but the leading "1" marks
                            // that the user pressed the reply button.
                            datas.add("1");
                            datas.add(replyDatas.get(position).getAuthor().getFace());
                            datas.add(replyDatas.get(position).getAuthor().getNickname());
                            datas.add(replyDatas.get(position).getHuman_time());
                            datas.add("" + replyDatas.get(position).getIs_zan());
                            datas.add("" + replyDatas.get(position).getZan_num());
                            datas.add(replyDatas.get(position).getContents());
                            datas.add(replyDatas.get(position).getReply_id() + "");
                            datas.add(replyDatas.get(position).getPost_id() + "");
                            datas.add(replyDatas.get(position).getAuthor().getUser_id() + "");
                            datas.add(replyDatas.get(position).getAuthor().getRole() + "");
                            GActHelper.startAct(mActivity, Reply2Activity.class, datas);
                        }
                        break;
                    case R.id.reply_zan://点赞或取消点赞
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else if (!isReplyZaning) {
                            isReplyZaning = true;
                            if (replyDatas.get(position).getIs_zan() == 0) {//未点赞
                                HttpTasks.zanReply(handler, replyDatas.get(position).getReply_id());
                            } else if (replyDatas.get(position).getIs_zan() == 1) {
                                HttpTasks.deleteZanReply(handler, replyDatas.get(position).getReply_id());
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                        }
                        break;
                }
                // Returns false, as the child click listener's result.
                return false;
            }
        });

        //先设置header
        header_view = LayoutInflater.from(mActivity).inflate(R.layout.dynamic_detail_header, null);
        header_view.setVisibility(View.GONE);
        drAdapter.addHeaderView(header_view);
        //设置点击事件用于隐藏输入框
        reply_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidell2();
                return false;
            }
        });
        //header操作
        collect_icon = (TextView) header_view.findViewById(R.id.collect_icon);
        full_screen = (ImageView) header_view.findViewById(R.id.dynamic_detail_full_screen);
        total_reply_num = (TextView) header_view.findViewById(R.id.total_reply_num);
        icon = (CircleImageView) header_view.findViewById(R.id.detail_icon);
        level_icon = (CircleImageView) header_view.findViewById(R.id.detail_level_icon);
        name = (TextView) header_view.findViewById(R.id.detail_name);
        time = (TextView) header_view.findViewById(R.id.detail_time);
        attention = (TextView) header_view.findViewById(R.id.detail_attention);
        content = (TextView) header_view.findViewById(R.id.detail_content);
        // Makes the post text selectable, so it can be copied.
        content.setTextIsSelectable(true);//设置TextView内容可复制
        ll_onTouch = (LinearLayout) header_view.findViewById(R.id.ll_onTouch);
        // Touches on the header body also restore the compact reply bar, and like the list touch,
        // they do not consume the event.
        ll_onTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidell2();
                return false;
            }
        });

        ll_pic = (LinearLayout) header_view.findViewById(R.id.detail_ll_pic);
        pic_recycler = (RecyclerView) header_view.findViewById(R.id.detail_pic_recycler);
        ll_video = (RelativeLayout) header_view.findViewById(R.id.detail_ll_video);
        video_view = (TXCloudVideoView) header_view.findViewById(R.id.detail_video_view);
        cover_pic = (ImageView) header_view.findViewById(R.id.cover_pic);
        cover_start_pic = (ImageView) header_view.findViewById(R.id.cover_start_pic);
        mTextProgress = (TextView) header_view.findViewById(R.id.progress_time);
        mSeekBar = (SeekBar) header_view.findViewById(R.id.seekbar);

        //footer操作
        reward = (TextView) findViewById(R.id.detail_reward);
        zan = (TextView) findViewById(R.id.detail_zan);
        comment = (TextView) findViewById(R.id.detail_comment);
        reply_ll1 = (LinearLayout) findViewById(R.id.reply_ll1);


        //设置监听事件
        collect_icon.setOnClickListener(this);
        icon.setOnClickListener(this);
        full_screen.setOnClickListener(this);
        attention.setOnClickListener(this);
        reward.setOnClickListener(this);
        zan.setOnClickListener(this);
        comment.setOnClickListener(this);

        // Starts the chain: the detail response fills the header and then asks for the first reply
        // page.
        HttpTasks.getDynamicDetail(handler, postIdStr);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Does nothing when `reply_ll1` is already visible. Otherwise it brings that bar back, hides
     * `reply_ll2` and closes the keyboard.
     */
    public void hidell2() {
        if (reply_ll1.getVisibility() == View.GONE) {
            reply_ll1.setVisibility(View.VISIBLE);
            reply_ll2.setVisibility(View.GONE);
            KeyBoardHelper.closeKeybord2(mActivity);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;

            case R.id.right_text://分享
                // The share dialog is built on the first tap. Later taps call show() on the same
                // dialog, whose listener reads `dm` at click time.
                if (shareDia == null) {
                    shareDia = MyDialogs.showShareDia(mActivity, new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.share_icon_wechat:
                                    // Picture posts share the first picture's thumbnail. A null
                                    // picture list and video posts pass an empty path, which
                                    // showShare swaps for its default image.
                                    if (dm.getType() == 1) {//图片分享
                                        List<PictureModel> picList = dm.getPic();
                                        if (picList != null) {
                                            showShare(picList.get(0).getThumbnail(), Wechat.NAME);
                                        } else {
                                            showShare("", Wechat.NAME);
                                        }
                                    } else if (dm.getType() == 2) {//视频分享
                                        showShare("", Wechat.NAME);
                                    }
                                    break;
                                case R.id.share_icon_friends:
                                    if (dm.getType() == 1) {//图片分享
                                        List<PictureModel> picList = dm.getPic();
                                        if (picList != null) {
                                            showShare(picList.get(0).getThumbnail(), WechatMoments.NAME);
                                        } else {
                                            showShare("", WechatMoments.NAME);
                                        }
                                    } else if (dm.getType() == 2) {//视频分享
                                        showShare("", WechatMoments.NAME);
                                    }
                                    break;
                                case R.id.share_icon_qq:
                                    if (dm.getType() == 1) {//图片分享
                                        List<PictureModel> picList = dm.getPic();
                                        if (picList != null) {
                                            showShare(picList.get(0).getThumbnail(), QQ.NAME);
                                        } else {
                                            showShare("", QQ.NAME);
                                        }
                                    } else if (dm.getType() == 2) {//视频分享
                                        showShare("", QQ.NAME);
                                    }
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    shareDia.show();
                }
                break;
            case R.id.go_to_top://回到顶部
                // Scrolls to adapter position 0, the header, with no offset.
                LinearLayoutManager layoutManager = (LinearLayoutManager) reply_recycler.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
                break;
            case R.id.collect_icon://收藏
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else if (!isCollecting) {
                    isCollecting = true;
                    if (dm.getIs_favorite() == 0) {//未收藏
                        HttpTasks.collectDynamic(handler, dm.getPost_id());
                    } else if (dm.getIs_favorite() == 1) {//已收藏
                        HttpTasks.deleteCollectDynamic(handler, dm.getPost_id());
                    }
                } else {
                    MToastHelper.showShort(mActivity, "请勿频繁点击!");
                }
                break;
            case R.id.detail_icon://头像
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    int user_id = dm.getAuthor().getUser_id();
                    GActHelper.startAct(mActivity, PersonalMsgActivity.class, user_id + "");
                }
                break;
            case R.id.detail_attention://关注
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // Follow or unfollow is chosen from the button's text, not from `dm`.
                    // initDatas and the follow handler cases keep that text in step with the
                    // author's flag.
                    String text = attention.getText().toString().trim();
                    if ("关注".equals(text)) {//点击关注
                        HttpTasks.attention(handler, dm.getAuthor().getUser_id());
                    } else if ("已关注".equals(text)) {//点击已关注
                        HttpTasks.deleteAttention(handler, dm.getAuthor().getUser_id());
                    }
                }
                break;
            case R.id.detail_reward://打赏
                // Only acts when the label is the not-rewarded one. After a successful Alipay
                // reward the label changes and taps do nothing.
                String temp = reward.getText().toString().trim();
                if ("打赏".equals(temp)) {
                    if (!OtherUtils.isLogined(mActivity)) {
                        MToastHelper.showShort(mActivity, "请先登录");
                        GActHelper.startAct(mActivity, LoginSelectActivity.class);
                    } else {
                        rewardDia = MyDialogs.showRewardDia(mActivity, dm.getPost_id(), dm.getAuthor(), new MyDialogs.OnRewardListener() {
                            @Override
                            public void reward(int toUid, double money, int payType) {
                                MLogHelper.i("打赏", money + "");
                                //   1 -  微信支付   2 -  支付宝支付
                                if (payType == 1) {
                                    // Converts the amount to the smallest currency unit and rounds
                                    // it. For example 6.66 gives Math.round(666.0) = 666, which is
                                    // sent as "666.0" because of the double cast. payType 1 sends
                                    // the "wx_app" channel and 2 sends "ali_app".
                                    HttpTasks.reward(handler, toUid + "", (double) Math.round(100 * money) + "", "wx_app");
                                } else if (payType == 2) {
                                    HttpTasks.reward(handler, toUid + "", (double) Math.round(100 * money) + "", "ali_app");
                                }
                            }
                        });
                    }
                }
                break;

            case R.id.detail_zan://点赞或取消点赞
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else if (!isZaning) {
                    isZaning = true;
                    if (dm.getIs_zan() == 0) {//未点赞
                        HttpTasks.zanDynamic(handler, dm.getPost_id());
                    } else if (dm.getIs_zan() == 1) {
                        HttpTasks.deleteZanDynamic(handler, dm.getPost_id());
                    }
                } else {
                    MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                }
                break;
            case R.id.detail_comment://评论
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // An empty reply is refused with a toast and the dialog stays open. The
                    // dialog's `atId` is not used, and 0 is sent in its place.
                    MyDialogs.showReplyDialog(mActivity, null, 0, new MyDialogs.MyReplyListener() {
                        @Override
                        public void leftClick(DialogPlus dialog) {
                            KeyBoardHelper.closeKeybord2(mActivity);
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick(DialogPlus dialog, String content, int atId) {
                            if (TextUtils.isEmpty(content)) {
                                MToastHelper.showShort(mActivity, "说点什么吧…");
                            } else {
                                HttpTasks.replyDynamic(handler, dm.getPost_id(), content, 0);
                                KeyBoardHelper.closeKeybord2(mActivity);
                                dialog.dismiss();
                            }
                        }
                    });
                }


                break;
            case R.id.dynamic_detail_full_screen://跳转到全屏播放页面
                // Passes five strings to the full-screen player: player playing state, `mPlaying`,
                // current position in seconds, cover URL and video URL. They are read before the
                // local player is stopped below.
                ArrayList<String> videoList = new ArrayList<>();
                videoList.add("" + mLivePlayer.isPlaying());
                videoList.add("" + mPlaying);
                videoList.add("" + mSeekBar.getProgress());
                videoList.add(dm.getCover_url());
                videoList.add(dm.getVideo());
                // If playing and not paused, the button is reset to the start icon. The pause flag
                // is cleared so the next local tap starts fresh.
                if (mPlaying) {
                    if (!mVideoPause) {
                        if (cover_start_pic != null) {
                            cover_start_pic.setBackgroundResource(R.drawable.record_start);
                        }
                    }
                    mVideoPause = false;
                }
                //关于视频停止的处理
                if (mLivePlayer != null) {
                    // Stops the inline player, keeping its last frame. The seek bar is then reset
                    // and the cover shown again, so only the full-screen screen plays.
                    mLivePlayer.stopPlay(false);
                    mPlaying = false;
                }
                mSeekBar.setProgress(0);
                cover_pic.setVisibility(View.VISIBLE);
                GActHelper.startAct(mActivity, ShowFullVideoActivity.class, videoList);
                break;
            case R.id.cover_start_pic:
                // Hides the cover, then either toggles pause on a running player or starts
                // playback when none is running.
                cover_pic.setVisibility(View.INVISIBLE);
                if (mPlaying) {//开始播放，暂停处理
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
                    // Flipped after the call, so the flag records what was just done. For example,
                    // pausing sets it true, and the next tap resumes.
                    mVideoPause = !mVideoPause;
                } else {//暂停后播放
                    if (cover_start_pic != null) {
                        cover_start_pic.setBackgroundResource(R.drawable.record_pause);
                    }
                    // The pause icon is set before the start call. startPlay sets `mPlaying` only
                    // when the start call returns 0.
                    startPlay();  //启动播放
                }
                break;

        }
    }


    /**
     * 分享
     */
    private void showShare(String path, String platform) {
        cn.sharesdk.onekeyshare.OnekeyShare oks = new cn.sharesdk.onekeyshare.OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (WechatMoments.NAME.equals(platform)) {//分享到微信朋友圈，标题为内容
            if (dm.getDetails().length() > 20) {
                oks.setTitle(dm.getDetails().substring(0, 20));
            } else {
                oks.setTitle(dm.getDetails());
            }
        } else {
            oks.setTitle("帕友+ 百万帕友信赖的精神家园");
        }
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://www.forum.example/mobile/post/detail/id/" + dm.getPost_id());
        // url 分享链接
        oks.setUrl("http://www.forum.example/mobile/post/detail/id/" + dm.getPost_id());
        // text是分享文本，所有平台都需要这个字段
        if (dm.getDetails().length() > 20) {
            oks.setText(dm.getDetails().substring(0, 20));
        } else {
            oks.setText(dm.getDetails());
        }
        // imageUrl在微信分享网络图片才会使用
        if (TextUtils.isEmpty(path)) {
            oks.setImageUrl("http://cdn.forum.example/images/0.png");
        } else {
            oks.setImageUrl(path);
        }
        // 启动分享GUI
        oks.setPlatform(platform);
        oks.show(mActivity);
    }

    /**
     * 以点播方式（类型 4）播放 playUrl
     */
    protected void startPlay() {
        // Plays `playUrl` as type 4. A non-zero result stops the player, clears its frame and
        // shows a two-second error toast, leaving `mPlaying` false.
        int result = mLivePlayer.startPlay(playUrl, 4);
        if (result != 0) {//当返回值 0 为成功，其它值为失败
            video_view.onPause();
            stopPlay(true);
            MToastHelper.errToast(mActivity, "播放失败", 2 * 1000);
        } else {
            mPlaying = true;
        }
    }

    /**
     * Called by the player for each event, after the event and its bundle have been handed to the
     * video view's log. Only the progress, disconnect and end event numbers named in the inline
     * comments are handled.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (video_view != null) {
            video_view.setLogText(null, param, event);
        }

        if (event == 2005) {//播放进度
            if (mStartSeek) {
                return;
            }
            int progress = param.getInt("EVT_PLAY_PROGRESS");//当前视频播放的时间进度为秒数。
            int duration = param.getInt("EVT_PLAY_DURATION");//视频的总时长。
            long curTS = System.currentTimeMillis();
            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个position
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            mTrackingTouchTS = curTS;
            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }
            if (mTextProgress != null) {
                // Same hours, minutes and seconds layout as the seek listener, using the player's
                // position and duration. For example, 65 of 600 reads 00:01:05/00:10:00.
                mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d",
                        progress / 3600, (progress % 3600) / 60, progress % 60,
                        duration / 3600, (duration % 3600) / 60, duration % 60));
            }

            if (mSeekBar != null) {
                mSeekBar.setMax(duration);
            }
        } else if (event == -2301) {//网络断开
            MToastHelper.errToast(mActivity, "网络异常，请检查网络", 2 * 1000);
        } else if (event == 2006) {//播放结束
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

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    /**
     * Passes `clearLastFrame` through to the player and clears `mPlaying`. It does nothing for
     * picture posts, where no player was created.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(clearLastFrame);
            mPlaying = false;
        }
    }

    /**
     * Destroys the video view first, then stops the player and detaches this activity as its
     * listener, so no more onPlayEvent calls arrive after teardown.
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
     * Works as a small gate. While a reply request is outstanding it only closes the footer. Fewer
     * than 10 rows means a single short page, so it ends with loadMoreEnd(true). Holding the
     * server total means it ends with loadMoreEnd(false). Otherwise it requests the next page. For
     * example, 20 of 25 rows asks for page 3.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!isLoadDataOver) {
            drAdapter.loadMoreComplete();
        } else {
            // Refresh is disabled while a page loads, so it cannot reset `page` halfway through.
            // It is turned back on by each end branch, by the reply response or by HTTP_ERROR.
            swipelayout.setEnabled(false);
            if (drAdapter.getData().size() < per_page) {
                drAdapter.loadMoreEnd(true);
                swipelayout.setEnabled(true);
            } else {
                if (drAdapter.getData().size() >= mTotalCount) {
                    drAdapter.loadMoreEnd(false);
                    swipelayout.setEnabled(true);
                } else {
                    page++;
                    if (isLoadDataOver) {
                        HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
                        isLoadDataOver = false;
                    }
                }
            }
        }
    }

    /**
     * Ignored while a reply request is outstanding. Otherwise load-more is disabled and page 1 is
     * requested, and the first-load branch of the reply response turns load-more back on.
     */
    @Override
    public void onRefresh() {
        if (isLoadDataOver) {

            drAdapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
            isLoadDataOver = false;
        }
    }
}
