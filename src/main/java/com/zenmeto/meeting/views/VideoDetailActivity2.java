/*
 * Shows one video post: a header with the player, author, like, collect, follow and reward
 * controls and a related-video list, above a paged, pull-to-refresh list of replies. initViews
 * sends the first reply-page request, and every network result comes back as a message on the
 * shared handler, whose switch updates the views and clears the flags that block repeated taps. A
 * first-page reply result requests the post detail, whose result fills the header through
 * initDatas and then requests the related list for the post's category. Reward payment finishes
 * either on a background PayTask thread that posts SDK_PAY_FLAG back to the handler, or through a
 * PayEventMsg received on the event bus. page, isLoadDataOver, idm and the in-flight flags are
 * shared between the click callbacks and the handler, all on the main thread.
 */
package com.zenmeto.meeting.views;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.InfomationReplyAdapter;
import com.zenmeto.meeting.adapter.RelativeVideoAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.PayEventMsg;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.custom.VideoEventMsg;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.custom.decoration.OnlyTopDecoration;
import com.zenmeto.meeting.custom.gsyplayer.SampleListener;
import com.zenmeto.meeting.custom.gsyplayer.SampleVideo;
import com.zenmeto.meeting.custom.gsyplayer.SwitchVideoModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.InfoDetailModel;
import com.zenmeto.meeting.model.InfoReplyListModel;
import com.zenmeto.meeting.model.InfoReplyModel;
import com.zenmeto.meeting.model.InfomationListModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.model.WXPayModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情
 */

public class VideoDetailActivity2 extends AppCompatActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Layout manager of the reply list; go_to_top uses it to jump back to adapter position 0,
     * which is the header view.
     */
    LinearLayoutManager manager;
    CircleImageView go_to_top;
    TextView reply_num,total_reply_num,reward;
    RecyclerView recycler,relative_video;
    /**
     * Reply adapter backed by replyDatas. header_view is added as its header, so an adapter
     * position is one more than the matching replyDatas index.
     */
    InfomationReplyAdapter adapter;
    RelativeVideoAdapter rvAdapter;
    /**
     * replyDatas is the list the adapter was built with and is only cleared and refilled, never
     * replaced; tempDatas holds just the most recently received page.
     */
    List<InfoReplyModel> replyDatas,tempDatas;
    /**
     * Replaced by the server list on each related-list result and handed to rvAdapter, so the
     * item-click handler and the adapter read the same list.
     */
    List<InfomationModel> videoDatas;
    /**
     * Post passed in through the intent; it supplies info_id and enter_type.
     */
    InfomationModel imm;
    /**
     * Null until the first detail result. The header, which holds most controls that read it,
     * stays GONE until initDatas has filled it from this model.
     */
    InfoDetailModel idm;
    /**
     * Reloaded from preferences in onResume, so a login made in another screen is seen on return.
     */
    UserModel um;
    /**
     * page is the 1-based reply page, per_page its size (10), mTotalCount the server's total reply
     * count, and enter_type picks an automatic click on the first detail load (1 reward, 2 reply).
     */
    int page=1,per_page= 10,info_id,mTotalCount,enter_type;
    /**
     * isLoadDataOver is true while no reply-page request is in flight; the two like flags block a
     * second like request until the first succeeds or HTTP_ERROR clears them.
     */
    boolean isLoadDataOver = true,isReplyZaning=false,isZaning;
    Activity mActivity;
    /**
     * replyDatas index of the reply whose like request is pending; only one can be pending because
     * isReplyZaning blocks others.
     */
    int mReplyZanPosi;
    MSwipeRefreshLayout swipelayout;
    TextView middle_text1,right_text,commm_num,zan_num,collect,video_title,video_time,name,content,attention;
    ImageView left_icon,start_pic,coverImageView,cover_pic,full_screen;
    CircleImageView icon;
    SeekBar seekbar;
    TextView progress_time;
    RelativeLayout rl_video_size;
    View header_view;
    LinearLayout ll_titleBar,ll_reply;
    SampleVideo video_view;
    /**
     * Created in initVideo; rotation tracking stays off except while the player is fullscreen.
     */
    OrientationUtils orientationUtils;
    /**
     * shareDia is built once and kept; rewardDia is rebuilt on each reward click and dismissed by
     * the payment paths.
     */
    DialogPlus rewardDia,shareDia;
    int height, width;
    /**
     * Blocks a second collect or uncollect request until the first succeeds or fails.
     */
    boolean isCollecting;
    /**
     * Message code posted by the payment thread; it shares one switch with the HttpContans codes,
     * so it must not equal any of them.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order string from the reward order result, read by the payment thread started right after it
     * is set.
     */
    String orderInfo;
    /**
     * Built with no looper argument while the activity is constructed on the main thread, so every
     * case below runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Codes with no case here are ignored.
            switch (msg.what) {

                // A failed request clears all in-flight flags and any pending reply load, since
                // this case cannot tell which action failed. Otherwise the like and collect buttons
                // would stay blocked.
                case HttpContans.HTTP_ERROR://错误
                    ErrModel em = (ErrModel) msg.obj;
                    em.getError_code();
                    isZaning = false;
                    isReplyZaning = false;
                    isCollecting = false;
                    if(!isLoadDataOver){
                        isLoadDataOver = true;
                        // Undoes the page++ made in onLoadMoreRequested so the next scroll asks
                        // for the same page again: a failed page 3 sets page back to 2, and the
                        // next load-more increments it to 3.
                        if(page>1){
                            page--;
                            adapter.loadMoreComplete();
                        }
                        // Re-enables pull-to-refresh, which onLoadMoreRequested turned off while
                        // paging.
                        swipelayout.setEnabled(true);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    MToastHelper.showShort(mActivity,em.getMessage());
                    break;

                case HttpContans.GET_INFO_DETAIL_SUCCESS://获取资讯详情
                    idm = (InfoDetailModel) msg.obj;
                    initDatas();
                    // Related items are fetched only after the detail arrives, because the
                    // category id comes from it.
                    HttpTasks.getInfoList(handler,1,3,""+idm.getCate().getCate_id(),null,null);
                    break;

                case HttpContans.GET_INFO_REPLY_SUCCESS://获取资讯评论列表
                    InfoReplyListModel irlm = (InfoReplyListModel) msg.obj;
                    tempDatas = irlm.getDatas();
                    mTotalCount = irlm.getPageModel().getTotal_row();
                    // Page 1 replaces the list (initial load, pull refresh, and reloads after
                    // posting or deleting a reply); later pages are appended at the end.
                    if(page>1){
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        replyDatas.addAll(replyDatas.size(),tempDatas);
                        isLoadDataOver = true;
                    }else{
                        replyDatas.clear();
                        replyDatas.addAll(tempDatas);
                        isLoadDataOver=true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // The header count label is shown and updated only when at least one reply is
                    // loaded.
                    if(replyDatas.size()>0){
                        reply_num.setVisibility(View.VISIBLE);
                        reply_num.setText("全部评论 ("+mTotalCount+")");
                    }
                    // Passes the same replyDatas list back to the adapter so it redraws with the
                    // new contents.
                    refreshReplyList(replyDatas);
                    // Loading runs in this order: reply list first, then article detail (10072),
                    // then related videos. Every first-page reply load therefore also re-runs
                    // initDatas with fresh detail.
                    if(page == 1){
                        HttpTasks.getInfomation(handler,""+info_id);
                    }
                    break;

                case HttpContans.COLLECT_INFO_OR_VIDEO_SUCCESS://收藏资讯成功
                    collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed,0,0,0);
                    collect.setText("已收藏");
                    // Updating idm makes the next collect click send the delete request instead.
                    idm.setIs_favorite(1);
                    MToastHelper.showShort(mActivity,"收藏成功");
                    isCollecting = false;
                    break;

                case HttpContans.DELETE_COLLECT_INFO_OR_VIDEO_SUCCESS://删除收藏资讯完成
                    collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect,0,0,0);
                    collect.setText("收藏");
                    idm.setIs_favorite(0);
                    MToastHelper.showShort(mActivity,"删除收藏成功");
                    isCollecting =false;
                    break;

                case HttpContans.REPLY_INFO_OR_REPLY_SUCCESS://评论完成
                    MToastHelper.showShort(mActivity,"评论成功！");
                    // Resetting to page 1 makes the reload replace the list and, through the
                    // page-1 branch above, reload the detail, whose initDatas then shows the
                    // server's real comment count in place of the +1 shown here.
                    page = 1;
                    if(idm != null) commm_num.setText(""+(idm.getComments_count()+1));//评论加1
                    HttpTasks.getInfoReply(handler,info_id,page,per_page);
                    break;

                case HttpContans.ZAN_REPLY_INFOMATION_SUCCESS://赞回复
                    // Adds 1 for the header: the reply at replyDatas index 0 sits at adapter
                    // position 1. The shown number is parsed from the label and incremented.
                    TextView reply_zan = (TextView) adapter.getViewByPosition(mReplyZanPosi+1,R.id.reply_zan);
                    if (reply_zan != null) {
                        reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed,0,0,0);
                        String replyZanNum1 = reply_zan.getText().toString().trim();
                        reply_zan.setText(""+(Integer.parseInt(replyZanNum1)+1));
                    } else {
                        adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                    }
                    // Keeps the model in step with the label so a rebind after scrolling shows the
                    // new count and state, and the next tap sends the opposite request.
                    replyDatas.get(mReplyZanPosi).setZans_count(replyDatas.get(mReplyZanPosi).getZans_count()+1);
                    replyDatas.get(mReplyZanPosi).setIs_zan(1);
                    isReplyZaning = false;
                    break;

                case HttpContans.DELETE_ZAN_REPLY_INFOMATION_SUCCESS://取消赞回复
                    TextView reply_zan2 = (TextView) adapter.getViewByPosition(mReplyZanPosi+1,R.id.reply_zan);
                    if (reply_zan2 != null) {
                        reply_zan2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan,0,0,0);
                        String replyZanNum2 = reply_zan2.getText().toString().trim();
                        reply_zan2.setText(""+(Integer.parseInt(replyZanNum2)-1));
                    } else {
                        adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                    }
                    replyDatas.get(mReplyZanPosi).setZans_count(replyDatas.get(mReplyZanPosi).getZans_count()-1);
                    replyDatas.get(mReplyZanPosi).setIs_zan(0);
                    isReplyZaning = false;
                    break;

                case HttpContans.ZAN_INFO_OR_VIDEO_SUCCESS://赞资讯/视频
                    zan_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed,0,0,0);
                    // The label holds the like count set from idm.getZan in initDatas; it is
                    // parsed and bumped locally instead of refetched.
                    String intStr1 = zan_num.getText().toString().trim();
                    zan_num.setText(""+(Integer.parseInt(intStr1)+1));
                    idm.setIs_zan(1);
                    isZaning = false;
                    break;

                case HttpContans.DELETE_ZAN_INFO_OR_VIDEO_SUCCESS://取消赞资讯
                    zan_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan,0,0,0);
                    String intStr2 = zan_num.getText().toString().trim();
                    zan_num.setText(""+(Integer.parseInt(intStr2)-1));
                    idm.setIs_zan(0);
                    isZaning = false;
                    break;
                case HttpContans.ATTENTION_SUCCESS://关注成功
                    // The follow state lives only in this label; the attention click compares the
                    // label text to choose follow or unfollow.
                    attention.setText("已关注");
                    attention.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.explain));
                    attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern,0,0,0);
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS://取消关注成功
                    attention.setText("关注");
                    attention.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.title_back));
                    attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern,0,0,0);
                    break;
                case HttpContans.REWARD_VIDEO_SUCCESS://打赏视频下单完成
                    PayModel pm = (PayModel) msg.obj;
                    // The channel string picks the payment path: "alipay" runs the PayTask on a
                    // thread, "wxpay" hands the parameter object to OtherUtils.wechatPay.
                    if("alipay".equals(pm.getChannel())){
                        MLogHelper.i("支付参数",pm.getParam_str());
                        MLogHelper.i("支付链接",pm.getRedirect_url());
                        orderInfo = pm.getParam_str();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(mActivity);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp",result.toString());
                                // A new Message, shadowing the outer msg, carries the result map
                                // back to the main-thread handler as SDK_PAY_FLAG.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else if("wxpay".equals(pm.getChannel())){
                        WXPayModel wxpm = pm.getParam_obj();
                        OtherUtils.wechatPay(wxpm);
                        // The dialog closes at once on this path; the outcome arrives later
                        // through onPayEvent.
                        rewardDia.dismiss();
                    }

                    break;
                case HttpContans.DELETE_INFO_REPLY_SUCCESS://删除评论完成
                    MToastHelper.showShort(mActivity,"删除成功！");
                    // Reloads page 1, which replaces the list and refreshes the detail counts.
                    page = 1;
                    HttpTasks.getInfoReply(handler,info_id,page,per_page);
                    break;

                case SDK_PAY_FLAG:

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功

                    MLogHelper.i("支付回调","resultInfo = "+resultInfo+"\nresultStatus = "+resultStatus);

                    if (TextUtils.equals(resultStatus, "9000")) {

                        // rewardDia may be null if no reward dialog was ever built, hence the
                        // check.
                        if(rewardDia!=null) rewardDia.dismiss();
                        idm.setIs_rewarded(1);
                        reward.setText("已打赏");
                        // Other event-bus subscribers get the updated model; the label now reads
                        // "已打赏", so further reward clicks do nothing.
                        EventBus.getDefault().post(new VideoEventMsg(idm));
                        reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext,R.color.red));
                        Toast.makeText(mActivity, "打赏成功", Toast.LENGTH_SHORT).show();

                    } else {

                        Toast.makeText(mActivity, "打赏失败", Toast.LENGTH_SHORT).show();

                    }
                    break;

                case HttpContans.GET_INFO_List_SUCCESS://相关视频列表
                    InfomationListModel ilm = (InfomationListModel) msg.obj;
                    videoDatas = ilm.getDatas();
                    // Replaces the related-list contents with this response; videoDatas now points
                    // to the same list the adapter shows.
                    rvAdapter.setNewData(videoDatas);
                    break;
            }

        }

    };
    String playUrl;
    /**
     * Player options built in initViews and applied to the video manager each time playback is
     * prepared.
     */
    List<VideoOptionModel> alist;
    /**
     * Set once playback has prepared; onDestroy releases the player only when this is true.
     */
    private boolean isPlay;
    private boolean isPause;
    /**
     * Created lazily by getMediaMetadataRetriever and released in onDestroy.
     */
    private MediaMetadataRetriever mCoverMedia;

    /**
     * Called by the reply adapter when the list is scrolled to its end; decides between ending
     * load-more and asking for the next page.
     */
    @Override
    public void onLoadMoreRequested() {
        // A request is already running, so only the load-more spinner is closed and page is left
        // as is.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is turned off so a refresh cannot race the page request; each branch or
        // the handler turns it back on.
        swipelayout.setEnabled(false);
        // Fewer than one page loaded means the server has no more: 7 replies against per_page 10
        // ends load-more here.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else if(adapter.getData().size() >= mTotalCount){
            adapter.loadMoreEnd(false);
            swipelayout.setEnabled(true);
        } else {
            // More remain: with 10 of 25 loaded, page goes from 1 to 2 and that page is requested.
            page++;
            if(isLoadDataOver){
                HttpTasks.getInfoReply(handler,info_id,page,per_page);
                isLoadDataOver = false;
            }
        }
    }

    /**
     * Pull-to-refresh handler. It works only when no reply request is in flight, turns load-more
     * off during the reload, and requests page 1; the page-1 success branch turns load-more back
     * on and stops the spinner.
     */
    @Override
    public void onRefresh() {
        if(isLoadDataOver){
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getInfoReply(handler,info_id,page,per_page);
            isLoadDataOver = false;
        }
    }

    /**
     * Builds and opens a share for the current post. Only the moments platform gets the post title
     * as its title, others a fixed title; both link fields use the web detail page for the article
     * id, and the body text is the post title. Every caller here passes an empty path, so the
     * default image is used.
     */
    private void showShare(String path,String platform){
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        if(WechatMoments.NAME.equals(platform)){
            oks.setTitle(idm.getTitle());
        }else{
            oks.setTitle("帕友+ 百万帕友信赖的精神家园");
        }
        oks.setTitleUrl("http://www.video-share.example/mobile/video/detail?id="+idm.getArticle_id());  //标题的超链接
        oks.setUrl("http://www.video-share.example/mobile/video/detail?id="+idm.getArticle_id());
        oks.setText(idm.getTitle());
        //没有传入图片时使用默认图片
        if(TextUtils.isEmpty(path)){
            oks.setImageUrl("http://media.example/images/0.png");
        }else{
            oks.setImageUrl(path);
        }
        oks.setPlatform(platform);
        oks.show(mActivity);
    }

    /**
     * Fills the header from idm. It runs on each detail result, which follows every page-1 reply
     * load, so only the steps guarded by isFirst happen once. Flag values other than 0 or 1 leave
     * the matching view unchanged.
     */
    private void initDatas() {
        video_title.setText(idm.getTitle());
        video_time.setText(idm.getHuman_time());
        //设置作者信息
        MyAppLike.getImageLoader().displayImage(idm.getAuthor().getFace(),icon);
        name.setText(idm.getAuthor().getNickname());
        if(1 == idm.getAuthor().getIs_like()){
            attention.setText("已关注");
            attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext,R.color.explain));
            attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern,0,0,0);
        }else if(idm.getAuthor().getIs_like() == 0){
            attention.setText("关注");
            attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext,R.color.title_back));
            attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern,0,0,0);
        }
        if(1 == idm.getIs_zan()){
            zan_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed,0,0,0);
        }else if(idm.getIs_zan() == 0){
            zan_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan,0,0,0);
        }
        if(1 == idm.getIs_favorite()){
            collect.setText("已收藏");
            collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed,0,0,0);
        }else if(idm.getIs_favorite() == 0){
            collect.setText("收藏");
            collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect,0,0,0);
        }
        if(idm.getIs_rewarded()==0){
            reward.setText("打赏");
            reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext,R.color.explain));
        }else if(idm.getIs_rewarded()==1){
            reward.setText("已打赏");
            reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext,R.color.red));
        }
        reward.setOnClickListener(this);
        zan_num.setText(""+idm.getZan());
        commm_num.setText(""+idm.getComments_count());
        start_pic.setOnClickListener(this);
        zan_num.setOnClickListener(this);
        commm_num.setOnClickListener(this);
        attention.setOnClickListener(this);
        // The player is set up only on the first detail result, so later reloads do not reset
        // playback.
        if(isFirst) initVideo();
        // The header was hidden in initViews until this first fill.
        header_view.setVisibility(View.VISIBLE);
        //判断是从评论图标进入页面还是从“打赏”图标进入
        if(isFirst){
            isFirst = false;
            if(1 == enter_type){
                reward.performClick();
            }else if(2 == enter_type){
                ll_reply.performClick();
            }
        }

    }

    private void resolveNormalVideoUI() {
        //隐藏标题和返回键
        video_view.getTitleTextView().setVisibility(View.GONE);
        video_view.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Sets up the inline player from idm. Both switch entries use the same video URL, so either
     * quality name plays one source. A new ImageView becomes the thumbnail and gets the cover
     * image last; rotation stays disabled until the player goes fullscreen.
     */
    private void initVideo() {
        String source1 = idm.getVideo_url();
        String name = "普通";
        SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, source1);

        String source2 = idm.getVideo_url();
        String name2 = "清晰";
        SwitchVideoModel switchVideoModel2 = new SwitchVideoModel(name2, source2);

        final List<SwitchVideoModel> list = new ArrayList<>();
        list.add(switchVideoModel);
        list.add(switchVideoModel2);
        video_view.setUp(list, true,idm.getTitle());
        //增加封面
        coverImageView = new ImageView(this);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        video_view.setThumbImageView(coverImageView);
        resolveNormalVideoUI();
        //设置旋转
        orientationUtils = new OrientationUtils(this, video_view);
        orientationUtils.setEnable(false);
        //是否可以滑动界面改变进度，声音等
        video_view.setIsTouchWiget(false);
        video_view.setRotateViewAuto(false);
        video_view.setLockLand(false);
        video_view.setShowFullAnimation(true);
        //设置自动消失播放控件时间
        video_view.setDismissControlTime(4000);
        //设置全屏锁定屏幕
        video_view.setNeedLockFull(true);
        //拖动进度的比例
        video_view.setSeekRatio(1.0F);
        //设置全屏按键功能
        video_view.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_view.startWindowFullscreen(mActivity, true, true);
            }
        });
        video_view.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                // Marks playback as started and applies the framedrop options once the player has
                // prepared.
                super.onPrepared(url, objects);
                isPlay = true;
                GSYVideoManager.instance().setOptionModelList(alist);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            // Rotation tracking is turned on only while fullscreen.
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                if (orientationUtils != null)
                    orientationUtils.setEnable(true);
                MLogHelper.i("onEnterFullscreen","onEnterFullscreen");
            }

            // Leaving fullscreen returns to portrait and turns rotation tracking off again.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                    orientationUtils.setEnable(false);
                }
            }
        });
        MyAppLike.getImageLoader().displayImage(idm.getCover_url(),coverImageView);
    }

    //**************************************************VideoView的生命周期********************************************
    @Override
    protected void onPause() {
        // getCurPlay picks the fullscreen player when one is open, so the player the user sees is
        // the one paused and later resumed.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
        // Reloads the user so login or logout done elsewhere applies to the self-reward and
        // self-reply checks.
        um = (UserModel) SPHelper.readObj(mActivity,"usermodel");
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus registered in initViews so no pay event reaches a
        // destroyed activity. The player is released only if it ever prepared, and retriever
        // release errors are ignored because the activity is ending.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isRelease = true;
        if (isPlay) {
            getCurPlay().release();
        }
        if (orientationUtils != null){
            orientationUtils.releaseListener();
        }
        if (mCoverMedia != null) {
            try { mCoverMedia.release(); } catch (java.io.IOException e) { }
            mCoverMedia = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns the fullscreen window player if one is showing, otherwise the inline player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (video_view.getFullWindowPlayer() != null) {
            return  video_view.getFullWindowPlayer();
        }
        return video_view;
    }

    /**
     * Portrait is restored first; if a fullscreen window was open, backFromWindowFull closes it
     * and the back press stops there instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private boolean isLock;
    private boolean isRelease;
    /**
     * Reuses one retriever: every call rebinds it to the given path with no extra headers. Callers
     * must not release it; onDestroy does.
     */
    public MediaMetadataRetriever getMediaMetadataRetriever(String rulPath) {
        if (mCoverMedia == null) {
            mCoverMedia = new MediaMetadataRetriever();
        }
        mCoverMedia.setDataSource(rulPath, new HashMap<String, String>());
        return mCoverMedia;
    }

    /**
     * 刷新评论列表
     */
    private void refreshReplyList(List<InfoReplyModel> replyDatas) {
        adapter.setNewData(replyDatas);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mActivity must be set before initViews, because initTitleBar and the adapters use it for
        // colors and navigation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail2);
        mActivity = this;
        initViews();

    }

    protected void initTitleBar() {
        left_icon = (ImageView) findViewById(R.id.left_icon);
        middle_text1 = (TextView) findViewById(R.id.middle_text1);
        right_text = (TextView) findViewById(R.id.right_text);
        ll_titleBar = (LinearLayout) findViewById(R.id.titleBar);
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("视频正文");
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("分享");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.title_back));
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    /**
     * POSTING mode runs this on whichever thread posts the event, so these view updates depend on
     * the event being posted from the main thread. It marks idm rewarded and re-posts the model
     * the same way the SDK_PAY_FLAG success case does.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPayEvent(PayEventMsg pem) {
        MLogHelper.i("微信支付成功", "次数111");
        Toast.makeText(mActivity, "打赏成功", Toast.LENGTH_SHORT).show();
        idm.setIs_rewarded(1);
        reward.setText("已打赏");
        EventBus.getDefault().post(new VideoEventMsg(idm));
        reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext,R.color.red));
    }

    /**
     * Order matters here: the lists are created before the adapters that hold them, the intent
     * post gives info_id before any request, the header views are found before they get listeners,
     * and the first reply request is sent last.
     */
    protected void initViews() {
        initTitleBar();
        EventBus.getDefault().register(this);
        replyDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        videoDatas = new ArrayList<>();
        //打开帧丢弃（4 为播放器选项类别）
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(4, "framedrop", 50);
        alist = new ArrayList<>();
        alist.add(videoOptionModel);
        // The "message" extra must be present; without it the next line fails.
        imm = (InfomationModel) getIntent().getSerializableExtra("message");
        info_id = imm.getArticle_id();
        enter_type = imm.getWhereIn();
        MLogHelper.i("InfomationModel",imm.toString());
        um = (UserModel) SPHelper.readObj(mActivity,"usermodel");
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.info_detail_swipe);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        go_to_top = (CircleImageView) findViewById(R.id.go_to_top);
        go_to_top.setOnClickListener(this);
        ll_reply = (LinearLayout) findViewById(R.id.info_detail_ll_reply);
        ll_reply.setOnClickListener(this);
        recycler = (RecyclerView) findViewById(R.id.info_detail_recycler);
        manager = new LinearLayoutManager(mActivity);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new FragTotalListDecoration(1));
        adapter = new InfomationReplyAdapter(R.layout.dynamic_reply_item, replyDatas,new InfomationReplyAdapter.ShowReply2Listener() {
            @Override
            public void showReply2(int replyId,int posi) {

            }
        });
        // position is used directly as a replyDatas index here, while the handler's view lookups
        // add 1 for the header. The list is positional: "0" here and "1" in the reply_comment
        // path, then the same ten fields in the same order, so both builders must stay in step.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> datas = new ArrayList<>();
                datas.add("0");
                datas.add(replyDatas.get(position).getAuthor().getFace());
                datas.add(replyDatas.get(position).getAuthor().getNickname());
                datas.add(replyDatas.get(position).getHuman_time());
                datas.add(replyDatas.get(position).getIs_zan()+"");
                datas.add(replyDatas.get(position).getZans_count()+"");
                datas.add(replyDatas.get(position).getContent());
                datas.add(replyDatas.get(position).getId()+"");
                datas.add(replyDatas.get(position).getArticle_id()+"");
                datas.add(replyDatas.get(position).getAuthor().getUser_id()+"");
                datas.add(replyDatas.get(position).getAuthor().getRole()+"");
                GActHelper.startAct(mActivity,InfoReply2Activity.class,datas);
            }
        });
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycler);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.reply_zan:
                        if(!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity,LoginSelectActivity.class);
                        }else{
                            // One reply like at a time; the position is saved before the request
                            // so the success case knows which row to update.
                            if(!isReplyZaning){
                                isReplyZaning = true;
                                mReplyZanPosi = position;
                                if(replyDatas.get(position).getIs_zan()== 0){
                                    HttpTasks.zanInfomationReply(handler,replyDatas.get(position).getId());
                                }else if(replyDatas.get(position).getIs_zan()==1){
                                    HttpTasks.deleteZanInfoReply(handler,replyDatas.get(position).getId());
                                }
                            }else{
                                MToastHelper.showShort(mActivity,"请勿频繁点赞!");
                            }

                        }
                        break;
                    case R.id.reply_icon:
                        if(!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity,LoginSelectActivity.class);
                        }else{
                            int user_id = replyDatas.get(position).getAuthor().getUser_id();
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class,user_id+"");
                        }
                        break;
                    // Delete is sent with no login check; success reloads page 1.
                    case R.id.reply_delete:
                        HttpTasks.deleteInfoReply(handler,replyDatas.get(position).getId());
                        break;
                    case R.id.reply_comment:
                        if(!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity,LoginSelectActivity.class);
                        }else{
                            // Replying to one's own reply is refused by comparing the stored user
                            // id with the reply author's.
                            if(um.getUser_id() == replyDatas.get(position).getAuthor().getUser_id()){
                                MToastHelper.showShort(mActivity,"不能回复自己的评论");
                            }else{
                                ArrayList<String> datas = new ArrayList<>();
                                datas.add("1");
                                datas.add(replyDatas.get(position).getAuthor().getFace());
                                datas.add(replyDatas.get(position).getAuthor().getNickname());
                                datas.add(replyDatas.get(position).getHuman_time());
                                datas.add(replyDatas.get(position).getIs_zan()+"");
                                datas.add(replyDatas.get(position).getZans_count()+"");
                                datas.add(replyDatas.get(position).getContent());
                                datas.add(replyDatas.get(position).getId()+"");
                                datas.add(replyDatas.get(position).getArticle_id()+"");
                                datas.add(replyDatas.get(position).getAuthor().getUser_id()+"");
                                datas.add(replyDatas.get(position).getAuthor().getRole()+"");
                                GActHelper.startAct(mActivity,InfoReply2Activity.class,datas);
                            }
                        }

                        break;
                }

                return false;
            }
        });
        // Inflated with no parent and hidden until initDatas fills it; it becomes the reply
        // adapter's header below.
        header_view = LayoutInflater.from(mActivity).inflate(R.layout.video_detail_header2,null);
        header_view.setVisibility(View.GONE);
        video_title = (TextView) header_view.findViewById(R.id.video_detail_title);
        collect = (TextView) header_view.findViewById(R.id.video_detail_collect);
        video_time = (TextView) header_view.findViewById(R.id.video_detail_time);
        full_screen = (ImageView) header_view.findViewById(R.id.video_detail_full_screen);
        rl_video_size = (RelativeLayout) header_view.findViewById(R.id.rl_video_size);
        video_view = (SampleVideo) header_view.findViewById(R.id.video_detail_video_view);
        start_pic = (ImageView) header_view.findViewById(R.id.video_detail_start_pic);
        cover_pic = (ImageView) header_view.findViewById(R.id.video_detail_cover_pic);
        seekbar = (SeekBar) header_view.findViewById(R.id.video_detail_seekbar);
        progress_time = (TextView) header_view.findViewById(R.id.video_detail_progress_time);
        zan_num = (TextView) header_view.findViewById(R.id.video_detail_zan_num);
        commm_num = (TextView) header_view.findViewById(R.id.video_detail_comm_num);
        reward = (TextView) header_view.findViewById(R.id.video_detail_reward);
        icon = (CircleImageView) header_view.findViewById(R.id.video_detail_icon);
        name = (TextView) header_view.findViewById(R.id.video_detail_name);
        attention = (TextView) header_view.findViewById(R.id.video_detail_attention);
        reply_num = (TextView) header_view.findViewById(R.id.video_detail_reply_num);
        relative_video = (RecyclerView) header_view.findViewById(R.id.relative_video);
        // Vertical scrolling is turned off so this nested list does not scroll inside the outer
        // reply list.
        relative_video.setLayoutManager(new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        relative_video.addItemDecoration(new OnlyTopDecoration(1));
        rvAdapter = new RelativeVideoAdapter(R.layout.relative_video_item,videoDatas);
        relative_video.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new detail screen for the tapped item and closes this one.
                InfomationModel imm = videoDatas.get(position);
                GActHelper.startAct(mActivity,VideoDetailActivity2.class,imm);
                AppMgr.getInstance().closeAct(mActivity);
            }
        });
        icon.setOnClickListener(this);
        collect.setOnClickListener(this);
        full_screen.setOnClickListener(this);
        adapter.addHeaderView(header_view);
        // Starts the load chain: reply page 1, then the detail, then the related list, all through
        // the handler.
        HttpTasks.getInfoReply(handler,info_id,page,per_page);
    }
    boolean isChangeFulled = false;
    /**
     * True until the first initDatas has set up the player and run the enter_type click.
     */
    boolean isFirst = true;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_text://分享
                // The first click builds the dialog through MyDialogs; later clicks call show on
                // the kept instance.
                if(shareDia==null){
                    shareDia = MyDialogs.showShareDia(mActivity, new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()){
                                case R.id.share_icon_friends:
                                    showShare("",WechatMoments.NAME);
                                    break;
                                case R.id.share_icon_qzone:
                                    showShare("",QZone.NAME);
                                    break;
                                case R.id.share_icon_qq:
                                    showShare("",QQ.NAME);
                                    break;
                                case R.id.share_icon_wechat:
                                    showShare("",Wechat.NAME);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                }else{
                    shareDia.show();
                }
                break;
            // Both the comment count and the bottom reply bar open the reply dialog; a post is
            // sent for info_id with 0 as its second argument, and success reloads page 1.
            case R.id.video_detail_comm_num://显示回复框
            case R.id.info_detail_ll_reply:
                if(!OtherUtils.isLogined(mActivity)){
                    MToastHelper.showShort(mActivity,"请先登录");
                    GActHelper.startAct(mActivity,LoginSelectActivity.class);
                    return;
                }
                MyDialogs.showReplyDialog(mActivity,null, 0, new MyDialogs.MyReplyListener() {
                    @Override
                    public void leftClick(DialogPlus dialog) {
                        KeyBoardHelper.closeKeybord2(mActivity);
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick(DialogPlus dialog, String content, int atId) {
                        // Empty text keeps the dialog open with a prompt instead of posting.
                        if(TextUtils.isEmpty(content)){
                            MToastHelper.showShort(mActivity,"说点什么吧…");

                        }else{
                            HttpTasks.replyInfoOrReply(handler,info_id,0,content);
                            KeyBoardHelper.closeKeybord2(mActivity);
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.video_detail_attention://关注
                if(!OtherUtils.isLogined(mActivity)){
                    MToastHelper.showShort(mActivity,"请先登录");
                    GActHelper.startAct(mActivity,LoginSelectActivity.class);
                    return;
                }
                // The request is chosen from the label text, which the follow success cases and
                // initDatas keep in step.
                String text = attention.getText().toString().trim();
                if("关注".equals(text)){
                    HttpTasks.attention(handler,idm.getAuthor().getUser_id());
                }else if("已关注".equals(text)){
                    HttpTasks.deleteAttention(handler,idm.getAuthor().getUser_id());
                }
                break;
            case R.id.video_detail_collect://收藏资讯
                if(!OtherUtils.isLogined(mActivity)){
                    MToastHelper.showShort(mActivity,"请先登录");
                    GActHelper.startAct(mActivity,LoginSelectActivity.class);
                    return;
                }
                // isCollecting blocks repeat taps; idm's favorite flag picks collect or uncollect.
                if(!isCollecting){
                    isCollecting = true;
                    if(idm.getIs_favorite()==0){
                        HttpTasks.collectInfoOrVideo(handler,info_id);
                    }else if(idm.getIs_favorite() == 1){
                        HttpTasks.deleteCollectInfoOrVideo(handler,info_id);
                    }
                }else{
                    MToastHelper.showShort(mActivity,"请勿频繁点击!");
                }

                break;
            case R.id.video_detail_icon://进入个人资料
                if(!OtherUtils.isLogined(mActivity)){
                    MToastHelper.showShort(mActivity,"请先登录");
                    GActHelper.startAct(mActivity,LoginSelectActivity.class);
                    return;
                }
                int user_id1 = idm.getAuthor().getUser_id();
                GActHelper.startAct(mActivity,PersonalMsgActivity.class,user_id1+"");
                break;
            case R.id.video_detail_reward://打赏
                // Acts only while the label is "打赏"; once rewarded, the label is "已打赏" and the
                // click does nothing.
                String temp = reward.getText().toString().trim();
                if("打赏".equals(temp)){
                    if(!OtherUtils.isLogined(mActivity)){
                        MToastHelper.showShort(mActivity,"请先登录");
                        GActHelper.startAct(mActivity,LoginSelectActivity.class);
                        return;
                    }
                    // Compares the author with the stored user to block rewarding one's own post.
                    if(idm.getAuthor().getUser_id() == um.getUser_id()){
                        MToastHelper.showShort(mActivity,"不能打赏自己");
                        return;
                    }
                    rewardDia =  MyDialogs.showRewardDia(mActivity, idm.getArticle_id(),idm.getAuthor(),new MyDialogs.OnRewardListener() {
                        @Override
                        public void reward(int toUid, double money,int payType) {
                            MLogHelper.i("打赏",money+"");
                            // payType 1 orders with "wx_app" and 2 with "ali_app"; the order
                            // result is handled in the REWARD_VIDEO_SUCCESS case. The amount is
                            // sent as the double's text, so 5 becomes "5.0".
                            if(payType==1){//微信支付
                                HttpTasks.rewardVideo(handler,toUid+""
                                        ,money+""
                                        ,"wx_app");
                            }else if(payType==2){
                                HttpTasks.rewardVideo(handler,toUid+""
                                        ,money+""
                                        ,"ali_app");
                            }
                        }
                    });
                }

                break;
            case R.id.go_to_top://顶部
                manager.scrollToPositionWithOffset(0, 0);
                break;
            case R.id.video_detail_zan_num://点赞
                if(!OtherUtils.isLogined(mActivity)){
                    MToastHelper.showShort(mActivity,"请先登录");
                    GActHelper.startAct(mActivity,LoginSelectActivity.class);
                    return;
                }
                // isZaning blocks repeat taps until the like result or HTTP_ERROR; idm's like flag
                // picks like or unlike.
                if(!isZaning){
                    isZaning = true;
                    if(idm.getIs_zan()==0){
                        HttpTasks.zanInfoOrVideo(handler,info_id);
                    }else if(idm.getIs_zan() == 1){
                        HttpTasks.deleteZanInfoOrVideo(handler,info_id);
                    }
                }else{
                    MToastHelper.showShort(mActivity,"请勿频繁点赞!");
                }

                break;
            default:
                break;
        }
    }

}
