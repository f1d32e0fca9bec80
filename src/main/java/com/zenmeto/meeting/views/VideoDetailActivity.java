/*
 * Shows one video with its player, author, like, collect and follow controls, related videos and a
 * paged reply list, all inside one RecyclerView whose header view holds everything except the
 * replies. initViews reads the InfomationModel from the intent and requests the first reply page.
 * When that page arrives, the handler requests the detail; the detail's arrival calls initDatas to
 * fill the header and then requests related videos, so every refresh or load-more reruns this
 * chain. All network results come back as Messages to one handler, which updates the views and the
 * models together. Busy flags block repeated like or collect requests until a success or any
 * HTTP_ERROR clears them.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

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
import com.zenmeto.meeting.adapter.InfomationReplyAdapter;
import com.zenmeto.meeting.adapter.RelativeVideoAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.custom.decoration.OnlyTopDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.InfoDetailModel;
import com.zenmeto.meeting.model.InfoReplyListModel;
import com.zenmeto.meeting.model.InfoReplyModel;
import com.zenmeto.meeting.model.InfomationListModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click, load-more, pull-to-refresh and player-event listener, so a single
 * onClick switch routes every header and title-bar tap by view id.
 */
public class VideoDetailActivity extends BaseActivity implements
														View.OnClickListener,
														BaseQuickAdapter.RequestLoadMoreListener,
														SwipeRefreshLayout.OnRefreshListener,
														ITXLivePlayListener{

	DialogPlus shareDia;
	MSwipeRefreshLayout swipelayout;
	CircleImageView go_to_top;
	LinearLayout ll_reply;
	TextView total_reply_num;
	InfomationReplyAdapter adapter;
	RecyclerView recycler;
	LinearLayoutManager manager;

	/**
	 * imm comes from the intent and supplies info_id and the full-screen URLs. idm is the server
	 * detail and stays null until the first GET_INFO_DETAIL_SUCCESS, so code that dereferences idm
	 * assumes the detail has already arrived.
	 */
	InfomationModel imm;
	int info_id;
	InfoDetailModel idm;
	/**
	 * This is the same list object handed to the adapter's constructor; refreshReplyList passes it
	 * to setNewData again after each page.
	 */
	List<InfoReplyModel> replyDatas;
	List<InfoReplyModel> tempDatas;
	/**
	 * Data index (not adapter position) of the reply whose like request was last sent; the
	 * 10075/10076 results update this row.
	 */
	int mReplyZanPosi;
	/**
	 * Total reply rows reported by the server, used by onLoadMoreRequested to detect the last page
	 * and shown in the header count.
	 */
	int mTotalCount;
	UserModel um;
	/**
	 * Each busy flag is set before its like or collect request and cleared by that request's
	 * success case or by any HTTP_ERROR, so only one request of each kind is in flight at a time.
	 */
	boolean isZaning;
	boolean isReplyZaning;
	boolean isCollecting;

	/**
	 * The handler replaces this reference with each related-video result, and the item click reads
	 * from it, so click positions match rvAdapter's data.
	 */
	List<InfomationModel> videoDatas;

	/**
	 * Every HttpTasks call in this activity posts its result here, so all view and model updates
	 * run on the thread that created the activity rather than on a network thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case HttpContans.GET_INFO_DETAIL_SUCCESS:   // video detail loaded
					idm = (InfoDetailModel)msg.obj;
					initDatas();
					// Related videos can only be requested after the detail arrives, because the
					// category id comes from idm.
					HttpTasks.getInfoList(handler,1,3,idm.getCate().getCate_id()+"",null,null);
					break;
				case HttpContans.GET_INFO_REPLY_SUCCESS:   // reply list loaded
					InfoReplyListModel irlm = (InfoReplyListModel)msg.obj;
					tempDatas = irlm.getDatas();
					mTotalCount = irlm.getPageModel().getTotal_row();
					// A page above 1 means a load-more append, and pull-to-refresh is re-enabled
					// because onLoadMoreRequested disabled it. Page 1 comes from initViews,
					// onRefresh, or a post or delete, and replaces the whole list.
					if(page > 1){
						adapter.loadMoreComplete();
						swipelayout.setEnabled(true);
						replyDatas.addAll(replyDatas.size(),tempDatas);
						isLoadDataOver = true;
					}else{
						replyDatas.clear();
						replyDatas.addAll(tempDatas);
						isLoadDataOver = true;
						swipelayout.setRefreshing(false);
						adapter.setEnableLoadMore(true);
					}
					// The header shows the server's total row count, not the number of rows loaded
					// so far; for example, 10 loaded of 25 reads "(25)".
					if(replyDatas.size() > 0){
						reply_num.setVisibility(View.VISIBLE);
						reply_num.setText("全部评论 ("+mTotalCount+")");
					}
					refreshReplyList(replyDatas);
					// Reloading the detail after every reply page means initDatas and the
					// related-video request run again each time.
					HttpTasks.getInfomation(handler, info_id+"");
					break;
				case HttpContans.REPLY_INFO_OR_REPLY_SUCCESS:   // reply posted
					MToastHelper.showShort(mActivity,"评论成功！");
					// Posting resets paging to page 1, so the reload replaces the list and the new
					// reply appears.
					page = 1;
					// The count is computed left to right before the string concatenation, so a
					// count of 7 shows "8", not "71". The value comes from idm, which the detail
					// reload later rebinds.
					commm_num.setText(idm.getComments_count()+1+"");
					HttpTasks.getInfoReply(handler,idm.getArticle_id(),page,per_page);
					break;
				case HttpContans.DELETE_INFO_REPLY_SUCCESS:   // reply deleted
					MToastHelper.showShort(mActivity,"删除成功！");
					page = 1;
					HttpTasks.getInfoReply(handler,idm.getArticle_id(),page,per_page);
					break;
				case HttpContans.ZAN_REPLY_INFOMATION_SUCCESS:   // reply liked
					// The +1 skips the header view that initViews adds at adapter position 0; data
					// index 3 is adapter position 4. A null result means that row's view is not
					// bound.
					TextView reply_zan2 = (TextView) adapter.getViewByPosition(mReplyZanPosi+1,R.id.reply_zan);
					if (reply_zan2 != null) {
						reply_zan2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed,0,0,0);
						String replyZanNum2 = reply_zan2.getText().toString().trim();
						// The shown number is parsed and incremented, for example "12" becomes
						// "13", while the model below is advanced separately.
						reply_zan2.setText(Integer.parseInt(replyZanNum2)+1+"");
					} else {
						adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
					}
					// The model's count follows the model, so it holds also while the row is off
					// screen.
					replyDatas.get(mReplyZanPosi).setZans_count(replyDatas.get(mReplyZanPosi).getZans_count()+1);
					replyDatas.get(mReplyZanPosi).setIs_zan(1);
					isReplyZaning = false;
					break;
				case HttpContans.DELETE_ZAN_REPLY_INFOMATION_SUCCESS:   // reply like removed
					TextView reply_zan = (TextView) adapter.getViewByPosition(mReplyZanPosi+1,R.id.reply_zan);
					if (reply_zan != null) {
						reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan,0,0,0);
						String replyZanNum = reply_zan.getText().toString().trim();
						// The shown number is decremented from the on-screen text, for example
						// "13" becomes "12".
						reply_zan.setText(Integer.parseInt(replyZanNum)-1+"");
					} else {
						adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
					}
					replyDatas.get(mReplyZanPosi).setZans_count(replyDatas.get(mReplyZanPosi).getZans_count()-1);
					replyDatas.get(mReplyZanPosi).setIs_zan(0);
					isReplyZaning = false;
					break;
				case HttpContans.ZAN_INFO_OR_VIDEO_SUCCESS:   // video liked
					// The video like count is kept only in the view text, so it is parsed and
					// stepped by one instead of being read from idm.
					zan_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed,0,0,0);
					String intStr1 = zan_num.getText().toString().trim();
					zan_num.setText(Integer.parseInt(intStr1)+1+"");
					idm.setIs_zan(1);
					isZaning = false;
					break;
				case HttpContans.DELETE_ZAN_INFO_OR_VIDEO_SUCCESS:   // video like removed
					zan_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan,0,0,0);
					String intStr2 = zan_num.getText().toString().trim();
					zan_num.setText(Integer.parseInt(intStr2)-1+"");
					idm.setIs_zan(0);
					isZaning = false;
					break;
				case HttpContans.COLLECT_INFO_OR_VIDEO_SUCCESS:   // collected
					collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed,0,0,0);
					collect.setText("已收藏");
					idm.setIs_favorite(1);
					MToastHelper.showShort(mActivity,"收藏成功");
					isCollecting = false;
					break;
				case HttpContans.DELETE_COLLECT_INFO_OR_VIDEO_SUCCESS:   // collection removed
					collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect,0,0,0);
					collect.setText("收藏");
					idm.setIs_favorite(0);
					MToastHelper.showShort(mActivity,"删除收藏成功");
					isCollecting = false;
					break;
				case HttpContans.ATTENTION_SUCCESS:   // author followed
					// Follow has no busy flag; the next tap decides follow or unfollow by reading
					// this button's text.
					attention.setText("已关注");
					attention.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.explain));
					attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern,0,0,0);
					break;
				case HttpContans.DELETE_ATTENTION_SUCCESS:   // author unfollowed
					attention.setText("关注");
					attention.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.title_back));
					attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern,0,0,0);
					break;
				case HttpContans.GET_INFO_List_SUCCESS:   // related videos loaded
					InfomationListModel ilm = (InfomationListModel)msg.obj;
					// Replacing the field keeps the item-click lookup in step with the adapter's
					// new data.
					videoDatas = ilm.getDatas();
					rvAdapter.setNewData(videoDatas);
					break;
				case HttpContans.HTTP_ERROR:   // request failed
					ErrModel em = (ErrModel)msg.obj;
					em.getError_code();
					// All three busy flags are cleared whichever request failed, so any error
					// unlocks the like and collect buttons.
					isZaning = false;
					isReplyZaning = false;
					isCollecting = false;
					// isLoadDataOver is false only while a reply page request from
					// onLoadMoreRequested or onRefresh is outstanding. Rolling page back lets the
					// next load-more retry it; for example, a failing page 3 returns to 2, and the
					// next request increments it back to 3.
					if(!isLoadDataOver){
						if(page > 1){
							page --;
						}
						isLoadDataOver = true;
						adapter.loadMoreComplete();
						adapter.setEnableLoadMore(true);
						swipelayout.setRefreshing(false);
						swipelayout.setEnabled(true);
					}
					MToastHelper.showShort(mActivity,em.getMessage());
					break;
			}
		}
	};

	/**
	 * Builds a one-key share whose link points at idm's article id. Only the moments platform gets
	 * the video title as its title, and an empty path falls back to a default image; the three
	 * share buttons all pass "", so they all use that default image.
	 */
	private void showShare(String path, String platform) {
		final OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		if(WechatMoments.NAME.equals(platform)){
			oks.setTitle(idm.getTitle());
		}else{
			oks.setTitle("帕友+ 百万帕友信赖的精神家园");
		}
		oks.setTitleUrl("http://www.videoportal.example/mobile/video/detail?id="+idm.getArticle_id());
		oks.setUrl("http://www.videoportal.example/mobile/video/detail?id="+idm.getArticle_id());
		oks.setText(idm.getTitle());
		if(TextUtils.isEmpty(path)){
			oks.setImageUrl("http://images.example/images/0.png");
		}else{
			oks.setImageUrl(path);
		}
		oks.setPlatform(platform);
		// 启动分享GUI
		oks.show(mActivity);
	}

	private void initDatas() {
		video_title.setText(idm.getTitle());
		video_time.setText(idm.getHuman_time());
		MyAppLike.getImageLoader().displayImage(idm.getAuthor().getFace(),icon);
		name.setText(idm.getAuthor().getNickname());
		// Only values 1 and 0 change the follow button; any other value leaves it as it was.
		if(1 == idm.getAuthor().getIs_like()){   //是否关注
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

		// The like count text is set after the icons, and the like handler cases later parse this
		// text.
		zan_num.setText(idm.getZan()+"");
		commm_num.setText(idm.getComments_count()+"");
		start_pic.setOnClickListener(this);
		zan_num.setOnClickListener(this);
		commm_num.setOnClickListener(this);
		attention.setOnClickListener(this);

		// The player is built on the first call only, and initDatas runs after each reply load.
		if(mLivePlayer == null){
			mLivePlayer = new TXLivePlayer(this);
		}
		// The video view may already have been nulled by onDestroy, hence the check before
		// clearing its log.
		if(video_view != null){
			video_view.clearLog();
		}
		// The view, listener and config are reapplied on every call, so repeated detail reloads
		// rebind the same player to the same view.
		mLivePlayer.setPlayerView(video_view);
		mLivePlayer.setRenderRotation(0);
		mLivePlayer.setRenderMode(1);
		mLivePlayer.setPlayListener(this);
		mLivePlayer.setConfig(mTXPlayConfig);

		width = ScreenHelper.getScreenWidth(MyAppLike.mContext);
		height = ScreenHelper.getScreenHeight(MyAppLike.mContext);
		// The player and cover keep a 16:9 box at full screen width using integer math; a
		// 1080-pixel width gives 1080*9/16 = 607 pixels of height.
		cover_pic.setLayoutParams(new RelativeLayout.LayoutParams(width,width*9/16));
		video_view.setLayoutParams(new RelativeLayout.LayoutParams(width,width*9/16));
		MyAppLike.getImageLoader().displayImage(idm.getCover_url(),cover_pic);
		// startPlay reads playUrl, so playback is possible only after the first detail load has
		// set it.
		playUrl = idm.getVideo_url();

		// The listener is replaced on each initDatas call, so only one instance is active at a
		// time.
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
				if(progress_time != null){
					// Progress and max are treated as seconds; 3725 formats as 01:02:05.
					progress_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d",
							progress / 3600, (progress % 3600) / 60,
							(progress % 3600) % 60, seekBar.getMax() / 3600,
							(seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While the user drags, onPlayEvent ignores progress events so the thumb does not
				// jump under the finger.
				mStartSeek = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mLivePlayer != null) {
					mLivePlayer.seek(seekBar.getProgress());
				}
				// Stamping the release time makes onPlayEvent drop progress events for the next
				// 500 ms, until the seek has taken effect.
				mTrackingTouchTS = System.currentTimeMillis();
				mStartSeek = false;
			}
		});

		header_view.setVisibility(View.VISIBLE);
	}

	int width,height;

	@Override
	public void onPlayEvent(int event, Bundle param) {
		if(video_view != null){
			video_view.setLogText(null,param,event);
		}
		// Progress events update the seek bar unless a drag is in progress.
		if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
			if (mStartSeek)
				return;
			int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
			int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);

			long curTS = System.currentTimeMillis();
			// 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
			if (Math.abs(curTS - mTrackingTouchTS) < 500) {
				return;
			}
			// Moving the stamp forward on every applied update also throttles the display: after
			// an update at time T, events before T+500 ms are skipped, so the bar changes at most
			// about twice a second.
			mTrackingTouchTS = curTS;

			if (seekbar != null)
				seekbar.setProgress(progress);
			if (progress_time != null)
				progress_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d",
						progress / 3600, (progress % 3600) / 60, progress % 60, duration / 3600, (duration % 3600) / 60, duration % 60));

			if (seekbar != null)
				seekbar.setMax(duration);

		} else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
			MToastHelper.errToast(mActivity,"网络异常，请检查网络",2000);
		} else if(event == TXLiveConstants.PLAY_EVT_PLAY_END){
			stopPlay(false);
			mVideoPause = false;
			if(progress_time != null){
				progress_time.setText(String.format(Locale.CHINA, "%s","00:00:00/00:00:00"));
			}
			if(progress_time != null){
				seekbar.setProgress(0);
			}
			if (start_pic != null) {
				start_pic.setBackgroundResource(R.drawable.record_start);
			}
		}
	}

	/**
	 * Network status bundles from the player are ignored.
	 */
	@Override
	public void onNetStatus(Bundle bundle) {

	}

	String playUrl;
	private long mTrackingTouchTS = 0;
	private boolean mStartSeek = false;
	private boolean mVideoPause = false;  //  播放状态
	private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
	TXLivePlayer mLivePlayer;
	private boolean mPlaying = false;


	/**
	 * mPlaying is cleared only when a player exists; with no player, nothing changes.
	 */
	protected void stopPlay(boolean clearLastFrame) {
		if (mLivePlayer != null) {
			mLivePlayer.stopPlay(clearLastFrame);
			mPlaying = false;
		}
	}


	/**
	 * Requires mLivePlayer, which initDatas creates, so a start tap before the detail loads has no
	 * player to use. A nonzero result is treated as failure: the view is paused, the player is
	 * stopped with the last frame cleared, and mPlaying stays false.
	 */
	protected void startPlay() {
		int result = mLivePlayer.startPlay(playUrl, 4);
		if ( result != 0) {
			video_view.onPause();
			stopPlay(true);
			MToastHelper.errToast(mActivity,"播放失败",2000);
			return;
		}else{
			mPlaying = true;
		}
	}

	/**
	 * The video view is destroyed first, then playback stops, and the listener is detached so that
	 * no further player events reach this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(video_view != null){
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
	 * Rebinds the adapter to the given list; callers pass replyDatas itself.
	 */
	private void refreshReplyList(List<InfoReplyModel> replyDatas) {
		adapter.setNewData(replyDatas);
	}

	/**
	 * The title bar uses the fields provided by BaseActivity; its back icon and share text both
	 * route to onClick.
	 */
	@Override
	protected void initTitleBar() {
		left_icon.setVisibility(View.VISIBLE);
		middle_text1.setVisibility(View.VISIBLE);
		left_icon.setImageResource(R.drawable.back);
		middle_text1.setText("视频正文");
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
		return R.layout.activity_info_detail;
	}

	View header_view;
	TextView video_title;
	TextView video_time;
	TXCloudVideoView video_view;
	ImageView cover_pic;
	ImageView start_pic;
	SeekBar seekbar;
	TextView progress_time;
	TextView zan_num;
	TextView commm_num;
	CircleImageView icon;
	TextView name;
	TextView attention;
	RecyclerView relative_video;
	RelativeVideoAdapter rvAdapter;
	TextView reply_num;  //全部回复数

	/**
	 * The "message" extra must hold an InfomationModel, because its article id drives every
	 * request made here.
	 */
	@Override
	protected void initViews() {
		replyDatas = new ArrayList<>();
		tempDatas = new ArrayList<>();
		videoDatas = new ArrayList<>();
		imm = (InfomationModel)getIntent().getSerializableExtra("message");
		info_id = imm.getArticle_id();
		MLogHelper.i("InfomationModel",imm.toString());
		// The stored user is read once here; the comment handler reads it again because login may
		// happen after this screen opens.
		um = (UserModel) SPHelper.readObj(mActivity,"usermodel");

		swipelayout = (MSwipeRefreshLayout)findViewById(R.id.info_detail_swipe);
		swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipelayout.setOnRefreshListener(this);
		go_to_top = (CircleImageView)findViewById(R.id.go_to_top);
		go_to_top.setOnClickListener(this);
		ll_reply = (LinearLayout)findViewById(R.id.info_detail_ll_reply);
		ll_reply.setOnClickListener(this);

		recycler = (RecyclerView)findViewById(R.id.info_detail_recycler);
		manager = new LinearLayoutManager(mActivity);
		recycler.setLayoutManager(manager);
		recycler.addItemDecoration(new FragTotalListDecoration(1));
		// The second-level reply callback is left empty, so that adapter hook does nothing here.
		adapter = new InfomationReplyAdapter(R.layout.dynamic_reply_item, replyDatas, new InfomationReplyAdapter.ShowReply2Listener() {
			@Override
			public void showReply2(int replyId, int posi) {
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The receiving screen gets a positional list of strings: a leading "0" for a row
				// tap, or "1" from the comment button, followed by ten reply fields in the same
				// order in both places.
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
		// The load-more listener is attached after setAdapter and is tied to this RecyclerView.
		adapter.setOnLoadMoreListener(this,recycler);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()){
					case R.id.reply_delete:
						// Deleting sends no login check or busy flag; success reloads page 1.
						HttpTasks.deleteInfoReply(handler,replyDatas.get(position).getId());
						break;
					case R.id.reply_zan:
						if(!OtherUtils.isLogined(mActivity)){
							MToastHelper.showShort(mActivity,"请先登录");
							GActHelper.startAct(mActivity,LoginSelectActivity.class);
						}else{
							if(!isReplyZaning){
								isReplyZaning = true;
								// The data index is stored before sending, because the success
								// case uses it to find both the row view and the model.
								mReplyZanPosi = position;
								if(replyDatas.get(position).getIs_zan() == 0){
									HttpTasks.zanInfomationReply(handler,replyDatas.get(position).getId());
								}else if(replyDatas.get(position).getIs_zan() == 1){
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
							int uid = replyDatas.get(position).getAuthor().getUser_id();
							GActHelper.startAct(mActivity,PersonalMsgActivity.class,uid+"");
						}
						break;
					case R.id.reply_comment:
						if(!OtherUtils.isLogined(mActivity)){
							MToastHelper.showShort(mActivity,"请先登录");
							GActHelper.startAct(mActivity,LoginSelectActivity.class);
						}else{
							// The user is read again so that a login completed after onCreate is
							// seen; replying to one's own reply is refused.
							um = (UserModel) SPHelper.readObj(mActivity,"usermodel");
							if(um.getUser_id() == replyDatas.get(position).getAuthor().getUser_id()){
								MToastHelper.showShort(mActivity,"不能回复自己的评论");
								return false;
							}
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
						break;
				}
				return false;
			}
		});

		// The header stays hidden until initDatas fills it from the detail.
		header_view = LayoutInflater.from(mActivity).inflate(R.layout.video_detail_header,null);
		header_view.setVisibility(View.GONE);
		video_title = (TextView)header_view.findViewById(R.id.video_detail_title);
		collect = (TextView)header_view.findViewById(R.id.video_detail_collect);
		video_time = (TextView)header_view.findViewById(R.id.video_detail_time);
		full_screen = (ImageView)header_view.findViewById(R.id.video_detail_full_screen);
		rl_video_size = (RelativeLayout)header_view.findViewById(R.id.rl_video_size);
		video_view = (TXCloudVideoView)header_view.findViewById(R.id.video_detail_video_view);
		start_pic = (ImageView)header_view.findViewById(R.id.video_detail_start_pic);
		cover_pic = (ImageView)header_view.findViewById(R.id.video_detail_cover_pic);
		seekbar = (SeekBar)header_view.findViewById(R.id.video_detail_seekbar);
		progress_time = (TextView)header_view.findViewById(R.id.video_detail_progress_time);
		zan_num = (TextView)header_view.findViewById(R.id.video_detail_zan_num);
		commm_num = (TextView)header_view.findViewById(R.id.video_detail_comm_num);
		icon = (CircleImageView)header_view.findViewById(R.id.video_detail_icon);
		name = (TextView)header_view.findViewById(R.id.video_detail_name);
		attention = (TextView)header_view.findViewById(R.id.video_detail_attention);
		reply_num = (TextView)header_view.findViewById(R.id.video_detail_reply_num);

		relative_video = (RecyclerView)header_view.findViewById(R.id.relative_video);
		// The nested related-video list cannot scroll vertically, so the outer reply list does all
		// the scrolling.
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
				InfomationModel imm = videoDatas.get(position);
				// Opens a new instance of this screen for the chosen video, then closes this one,
				// so the two pages do not stack up.
				GActHelper.startAct(mActivity,VideoDetailActivity.class,imm);
				AppMgr.getInstance().closeAct(mActivity);
			}
		});

		icon.setOnClickListener(this);
		collect.setOnClickListener(this);
		full_screen.setOnClickListener(this);

		// This is the only header, which is why the like handlers add 1 to a data index.
		adapter.addHeaderView(header_view);

		// This request starts the load chain that the handler continues.
		HttpTasks.getInfoReply(handler,info_id,page,per_page);
	}

	TextView collect;
	ImageView full_screen;
	RelativeLayout rl_video_size;

	boolean isChangeFulled = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.video_detail_full_screen:
				// Five strings are passed in order: the player's playing state, mPlaying, the seek
				// position in seconds, then the cover and video URLs from the intent model.
				ArrayList<String> videoList = new ArrayList<>();
				videoList.add(""+mLivePlayer.isPlaying());
				videoList.add(""+mPlaying);
				videoList.add(""+seekbar.getProgress());
				videoList.add(imm.getCover_url());
				videoList.add(imm.getVideo_url());
				// Only when playback was not paused is the start icon swapped back; the pause flag
				// is then reset so this screen restarts from the beginning.
				if(mPlaying){
					if(!mVideoPause){
						if (start_pic != null) {
							start_pic.setBackgroundResource(R.drawable.record_start);
						}
					}
					mVideoPause = false;
				}
				if(mLivePlayer != null){
					mLivePlayer.stopPlay(false);
					mPlaying = false;
				}
				// Playback here is reset to the start and the cover is shown again while the
				// full-screen screen takes over.
				seekbar.setProgress(0);
				cover_pic.setVisibility(View.VISIBLE);
				GActHelper.startAct(mActivity,ShowFullVideoActivity.class,videoList);
				break;
			case R.id.video_detail_icon:
				if(!OtherUtils.isLogined(mActivity)){
					MToastHelper.showShort(mActivity,"请先登录");
					GActHelper.startAct(mActivity,LoginSelectActivity.class);
				}else{
					int uid = idm.getAuthor().getUser_id();
					GActHelper.startAct(mActivity,PersonalMsgActivity.class,uid+"");
				}
				break;
			case R.id.video_detail_collect:
				if(!OtherUtils.isLogined(mActivity)){
					MToastHelper.showShort(mActivity,"请先登录");
					GActHelper.startAct(mActivity,LoginSelectActivity.class);
				}else{
					if(!isCollecting){
						isCollecting = true;
						if(idm.getIs_favorite() == 0){
							HttpTasks.collectInfoOrVideo(handler,info_id);
						}else if(idm.getIs_favorite() == 1){
							HttpTasks.deleteCollectInfoOrVideo(handler,info_id);
						}
					}else{
						MToastHelper.showShort(mActivity,"请勿频繁点击!");
					}

				}
				break;
			case R.id.video_detail_start_pic:
				// A tap hides the cover. When something is playing, the tap toggles pause and
				// resume; otherwise it starts playback. The icon shows pause while playing and
				// start while stopped or paused.
				cover_pic.setVisibility(View.INVISIBLE);
				if (mPlaying) {
					if (mVideoPause) {
						mLivePlayer.resume();
						if (start_pic != null) {
							start_pic.setBackgroundResource(R.drawable.record_pause);
						}
					} else {
						mLivePlayer.pause();
						if (start_pic != null) {
							start_pic.setBackgroundResource(R.drawable.record_start);
						}
					}
					mVideoPause = !mVideoPause;

				}else{
					if (start_pic != null) {
						start_pic.setBackgroundResource(R.drawable.record_pause);
					}
					startPlay();
				}
				break;
			case R.id.info_detail_ll_reply:
			case R.id.video_detail_comm_num:
				if(!OtherUtils.isLogined(mActivity)){
					MToastHelper.showShort(mActivity,"请先登录");
					GActHelper.startAct(mActivity,LoginSelectActivity.class);
				}else{
					MyDialogs.showReplyDialog(mActivity, null, 0, new MyDialogs.MyReplyListener() {
						@Override
						public void leftClick(DialogPlus dialog) {
							KeyBoardHelper.closeKeybord2(mActivity);
							dialog.dismiss();
						}

						@Override
						public void rightClick(DialogPlus dialog, String content, int atId) {
							// An empty reply keeps the dialog open with a prompt; a sent reply
							// closes the keyboard and the dialog.
							if(TextUtils.isEmpty(content)){
								MToastHelper.showShort(mActivity,"说点什么吧…");
								return;
							}
							HttpTasks.replyInfoOrReply(handler,idm.getArticle_id(),0,content);
							KeyBoardHelper.closeKeybord2(mActivity);
							dialog.dismiss();
						}
					});
				}
				break;
			case R.id.video_detail_attention:
				if(!OtherUtils.isLogined(mActivity)){
					MToastHelper.showShort(mActivity,"请先登录");
					GActHelper.startAct(mActivity,LoginSelectActivity.class);
				}else{
					// The current button text, not a model flag, decides follow or unfollow; text
					// other than the two labels sends nothing.
					String text = attention.getText().toString().trim();
					if("关注".equals(text)){
						HttpTasks.attention(handler,idm.getAuthor().getUser_id());
					}else if("已关注".equals(text)){
						HttpTasks.deleteAttention(handler,idm.getAuthor().getUser_id());
					}
				}
				break;
			case R.id.video_detail_zan_num:
				if(!OtherUtils.isLogined(mActivity)){
					MToastHelper.showShort(mActivity,"请先登录");
					GActHelper.startAct(mActivity,LoginSelectActivity.class);
				}else{
					// The like or unlike choice comes from idm.getIs_zan(), which the success
					// cases keep in step with the icon.
					if(!isZaning){
						isZaning = true;
						if(idm.getIs_zan() == 0){
							HttpTasks.zanInfoOrVideo(handler,info_id);
						}else if(idm.getIs_zan() == 1){
							HttpTasks.deleteZanInfoOrVideo(handler,info_id);
						}
					}else{
						MToastHelper.showShort(mActivity,"请勿频繁点赞!");
					}

				}
				break;
			case R.id.go_to_top:
				// Jumps to adapter position 0, which is the header view.
				LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
				layoutManager.scrollToPositionWithOffset(0, 0);
				break;
			case R.id.left_icon:
				AppMgr.getInstance().closeAct(mActivity);
				break;
			case R.id.right_text:
				// The share dialog is built once by MyDialogs; later taps reuse it with show().
				// Each button dismisses the dialog after starting its share.
				if(shareDia == null){
					shareDia = MyDialogs.showShareDia(mActivity, new OnClickListener() {
						@Override
						public void onClick(DialogPlus dialog, View view) {
							switch (view.getId()){
								case R.id.share_icon_friends:
									showShare("", WechatMoments.NAME);
									break;
								case R.id.share_icon_qq:
									showShare("", QQ.NAME);
									break;
								case R.id.share_icon_wechat:
									showShare("", Wechat.NAME);
									break;
							}
							dialog.dismiss();
						}
					});
				}else{
					shareDia.show();
				}
				break;
		}
	}

	/**
	 * isLoadDataOver is true when no reply page request is in flight. page is the last requested
	 * page, and per_page is the page size sent to the server.
	 */
	boolean isLoadDataOver = true;
	int page = 1;
	int per_page = 10;

	@Override
	public void onLoadMoreRequested() {
		// While a page request is pending, the adapter's load-more state is simply completed
		// without sending another request.
		if(!isLoadDataOver){
			adapter.loadMoreComplete();
		}else{
			// Pull-to-refresh is disabled while a page loads, and is re-enabled by the end cases,
			// the append, or an error.
			swipelayout.setEnabled(false);
			// Fewer than 10 loaded rows means the first page was already short, so loading ends
			// with the end view hidden.
			if(adapter.getData().size() < per_page){
				adapter.loadMoreEnd(true);
				swipelayout.setEnabled(true);
			}else if(adapter.getData().size() >= mTotalCount){
				adapter.loadMoreEnd(false);
				swipelayout.setEnabled(true);
			}else{
				page ++;
				if(isLoadDataOver){
					HttpTasks.getInfoReply(handler,info_id,page,per_page);
					isLoadDataOver = false;
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		if(isLoadDataOver){
			adapter.setEnableLoadMore(false);
			page = 1;
			HttpTasks.getInfoReply(handler,info_id,page,per_page);
			isLoadDataOver = false;
		}
	}
}
