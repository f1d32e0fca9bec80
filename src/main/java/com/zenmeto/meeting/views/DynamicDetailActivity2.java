/*
 * Shows one forum post with its author header, text, picture grid or video, and a paged list of
 * replies, and lets the user like, collect, follow, share, reward, comment on or delete it.
 * onCreate reads the entry type and post id from the launch intent, each onResume requests the
 * post detail, and the main-thread handler binds that detail through initDatas and then requests
 * reply page 1. Every network call in the file goes through HttpTasks with that handler. Its
 * success cases update the views and the shared DynamicModel dm, then post a TotalEventMsg on
 * EventBus so other screens can follow the change. Reply paging shares page, isLoadDataOver and
 * mTotalCount among onRefresh, onLoadMoreRequested and the handler. A reward returns payment
 * parameters that are handed to Alipay on a worker thread or to WeChat Pay.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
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
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.DynamicReplyAdapter;
import com.zenmeto.meeting.adapter.TotalPicAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.PayEventMsg;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.custom.TotalEventMsg;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.custom.gsyplayer.SampleListener;
import com.zenmeto.meeting.custom.gsyplayer.SampleVideo;
import com.zenmeto.meeting.custom.gsyplayer.SwitchVideoModel;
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
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the click listener for the title bar, header and bottom bar, the load-more listener for
 * the reply adapter and the refresh listener for the swipe layout.
 */
public class DynamicDetailActivity2 extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
	TextView time, attention, zan,middle_text1, name, content, reward, comment, collect_icon, detail_delete,total_reply_num;
	LinearLayout reply_ll1,reply_ll2,ll_titleBar;
	ImageView full_screen, cover_pic, cover_start_pic, reply_smile,left_icon;
	CircleImageView go_to_top, icon, level_icon;
	ImageLoader imageLoader;
	
	RelativeLayout ll_video;
	LinearLayout ll_pic,ll_onTouch;
	RecyclerView pic_recycler, reply_recycler;
	MSwipeRefreshLayout swipelayout;
	/**
	 * replyDatas holds the rows the reply adapter shows; tempDatas holds only the rows of the
	 * latest reply page before they are merged in.
	 */
	List<ReplyModel> replyDatas,tempDatas;
	View header_view;
	SpeechManager speechManager;
	ReplyListModel rlm;
	TextView right_text;
	ImageView sex;
	/**
	 * Entry mode parsed from the intent. After the first reply page arrives, 1 jumps to the
	 * replies or opens the comment dialog and 2 opens the reward dialog; other values add nothing.
	 */
	int enter_type;
	
	private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
	TXLivePlayer mLivePlayer;
	private boolean mPlaying = false;
	
	SeekBar mSeekBar;
	TextView mTextProgress;
	private long mTrackingTouchTS = 0;
	private boolean mStartSeek = false;
	private boolean mVideoPause = false;
	/**
	 * Page size for reply requests; onLoadMoreRequested also compares the row count against it to
	 * spot a short first page.
	 */
	private int per_page = 10;
	EditText reply_et;
	TextView reply_submit;
	Activity mActivity;
	
	/**
	 * Current post detail, replaced by each detail response and null until the first one arrives;
	 * the click, share and refresh paths read it.
	 */
	DynamicModel dm;
	/**
	 * Logged-in user read once in initViews and used for the own-post and own-reply checks.
	 */
	UserModel um;
	/**
	 * Index in replyDatas of the reply whose like request is pending; every row child tap sets it,
	 * and the reply like handlers read it.
	 */
	int mReplyZanPosi;
	SampleVideo video_view;
	ImageView coverImageView;
	private MediaMetadataRetriever mCoverMedia;
	/**
	 * Created only in initVideo, so a non-null value marks that the player has already been set
	 * up.
	 */
	OrientationUtils orientationUtils;
	/**
	 * Blocks a second collect request until the first succeeds or any HTTP error arrives.
	 */
	boolean isCollecting;
	/**
	 * Server total from the last reply page's page model; it drives the end-of-list check and the
	 * count label.
	 */
	int mTotalCount;
	String postIdStr;
	String playUrl;
	/**
	 * shareDia is built once and shown again on later taps; rewardDia is replaced on each reward
	 * tap and dismissed when a payment finishes.
	 */
	DialogPlus shareDia,rewardDia;
	private boolean isPause;
	/**
	 * Set once the player reports prepared; onDestroy releases the player only when it is set.
	 */
	private boolean isPlay;
	private boolean isRelease;
	String startStr;
	/**
	 * Player options applied to the shared video manager each time a video is prepared.
	 */
	List<VideoOptionModel> alist;
	PayModel pm;
	EditText mEdit;
	DynamicReplyAdapter drAdapter;
	/**
	 * Message code under which the payment thread posts the Alipay result back to handler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Alipay order string from the last reward response, read by the payment thread.
	 */
	String orderInfo;
	
	/**
	 * Pauses whichever player is on screen, the full-window one if it is showing, before the
	 * activity pauses.
	 */
	@Override
	protected void onPause() {
		getCurPlay().onVideoPause();
		super.onPause();
		isPause = true;
	}
	
	@Override
	protected void onResume() {
		// Resumes the same player instance that onPause paused.
		getCurPlay().onVideoResume();
		super.onResume();
		// The detail is fetched again on every resume. This keeps counts changed on other screens,
		// such as a reply screen, in step. It also reruns initDatas, which sets the video up only
		// the first time.
		HttpTasks.getDynamicDetail(handler, postIdStr);
		isPause = false;
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering from EventBus pairs with the register in initViews. The player is released
		// only if it reached prepared, and the cover retriever, if one was made, is freed and
		// dropped.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		isRelease = true;
		if (isPlay) {
			getCurPlay().release();
		}
		if (orientationUtils != null)
			orientationUtils.releaseListener();
		if(mCoverMedia !=null){
			try { mCoverMedia.release(); } catch (java.io.IOException e) { }
			mCoverMedia = null;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * Returns the full-window player while full window is open and the inline view otherwise, so
	 * pause, resume and release reach the instance that is actually showing.
	 */
	private GSYVideoPlayer getCurPlay() {
		if (video_view.getFullWindowPlayer() != null) {
			return  video_view.getFullWindowPlayer();
		}
		return video_view;
		
	}
	
	/**
	 * A back press first restores portrait. If the video is in full window it only leaves full
	 * window, so finishing the activity takes a later press.
	 */
	@Override
	public void onBackPressed() {
		//先返回正常状态
		if (orientationUtils != null) {
			orientationUtils.backToProtVideo();
		}
		if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
			return;
		}
		super.onBackPressed();
	}
	
	/**
	 * 获取封面
	 *
	 * @return MediaMetadataRetriever
	 */
	public MediaMetadataRetriever getMediaMetadataRetriever(String url) {
		// Keeps one retriever for the activity and points it at a new source on each call, with
		// empty request headers; onDestroy releases it.
		if (mCoverMedia == null) {
			mCoverMedia = new MediaMetadataRetriever();
		}
		mCoverMedia.setDataSource(url, new HashMap<String, String>());
		return mCoverMedia;
	}
	
	/**
	 * Binds dm to the header and the bottom bar. Each flag is matched only against the listed
	 * values (0 and 1 for the states, 1 to 3 for role, 1 and 2 for sex), so any other value leaves
	 * that view as it was. Type 1 shows the picture grid and type 2 the video. The header, hidden
	 * since initViews, is revealed at the end.
	 */
	private void initDatas() {
		if (dm.getIs_rewarded() == 0) {
			// The reward label text is what the reward tap checks later, so it must match the text
			// tested in onClick.
			reward.setText("打赏");
			reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.explain));
		} else if (dm.getIs_rewarded() == 1) {
			reward.setText("已打赏");
			reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.red));
		}
		
		imageLoader.displayImage(dm.getAuthor().getFace(), icon);
		if (dm.getAuthor().getRole() == 1) {
			level_icon.setVisibility(View.GONE);
		} else if (dm.getAuthor().getRole() == 2) {
			level_icon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(getString(R.string.real_name_url_v), level_icon);
		} else if (dm.getAuthor().getRole() == 3) {
			level_icon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(getString(R.string.real_name_url_e), level_icon);
		}
		name.setText(dm.getAuthor().getNickname());
		
		if (dm.getAuthor().getSex() == 1) {
			name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
		} else if (dm.getAuthor().getSex() == 2) {
			name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
		}
		
		time.setText(dm.getHuman_time());
		
		// This local shadows the um field and is read again from preferences on each bind.
		UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
		// 如果时自己发的，就不能关注了
		if (dm.getAuthor().getUser_id() == um.getUser_id()) {
			attention.setVisibility(View.GONE);
			detail_delete.setVisibility(View.VISIBLE);
		} else {
			attention.setVisibility(View.VISIBLE);
			detail_delete.setVisibility(View.GONE);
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
		
		if (dm.getIs_zan() == 0) {
			zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
		} else if (1 == dm.getIs_zan()) {
			zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
		}
		zan.setText(dm.getZan_num() + "");
		
		if (1 == dm.getIs_favorite()) {
			collect_icon.setText("已收藏");
			collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
		} else if (dm.getIs_favorite() == 0) {
			collect_icon.setText("收藏");
			collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
		}
		
		if (1 == dm.getType()) {
			ll_pic.setVisibility(View.VISIBLE);
			ll_video.setVisibility(View.GONE);
			// Three-column grid. The layout manager and adapter are replaced on every detail
			// response.
			pic_recycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
			TotalPicAdapter adapter = new TotalPicAdapter(R.layout.total_pic_recycler_item, dm.getPic());
			pic_recycler.setAdapter(adapter);
			// Original-size URLs in picture order, so the tapped grid position picks the same
			// picture in the big-picture viewer.
			ArrayList<String> datas = new ArrayList<>();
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
					MLogHelper.i("onClick", "posi = " + position + "\n" + "size = " + datas.size());
				}
			});
		} else if (2 == dm.getType()) {
			ll_video.setVisibility(View.VISIBLE);
			ll_pic.setVisibility(View.GONE);
			// Set up once: the detail comes again on each resume, which must not restart the
			// player nor add an orientation helper.
			if (orientationUtils == null) {
				initVideo();
			}

			
		}
		go_to_top.setVisibility(View.VISIBLE);
		header_view.setVisibility(View.VISIBLE);
	}
	
	private void resolveNormalVideoUI(){
		video_view.getTitleTextView().setVisibility(View.GONE);
		video_view.getBackButton().setVisibility(View.GONE);

	}
	
	/**
	 * Loads the post video into the player as two switchable sources that both use the same URL,
	 * titled with the post text. Rotation stays off inline and is turned on only between
	 * onEnterFullscreen and onQuitFullscreen. The fullscreen button opens full window directly.
	 */
	private void initVideo() {
		String normalSource = dm.getVideo();
		String normalName = "普通";
		SwitchVideoModel normalModel = new SwitchVideoModel(normalName, normalSource);
		
		String hdSource = dm.getVideo();
		String hdName = "清晰";
		SwitchVideoModel hdModel = new SwitchVideoModel(hdName, hdSource);
		
		List<SwitchVideoModel> list = new ArrayList<>();
		list.add(normalModel);
		list.add(hdModel);
		
		video_view.setUp(list, true,dm.getDetails());
		coverImageView = new ImageView(this);
		coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		video_view.setThumbImageView(coverImageView);
		resolveNormalVideoUI();
		//增加旋转
		orientationUtils = new OrientationUtils(this, video_view);
		//设置旋转
		orientationUtils.setEnable(false);
		// Touch gestures on the inline player are off, and the player neither rotates nor locks to
		// landscape on its own.
		video_view.setIsTouchWiget(false);
		//设置旋转
		video_view.setRotateViewAuto(false);
		video_view.setLockLand(false);
		video_view.setShowFullAnimation(true);//打开动画
		//设置触摸显示控制ui的消失时间
		video_view.setDismissControlTime(4000);
		video_view.setNeedLockFull(true);
		video_view.setSeekRatio(1);
		video_view.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				video_view.startWindowFullscreen(mActivity, true, true);
			}
		});
		video_view.setStandardVideoAllCallBack(new SampleListener() {
			@Override
			public void onPrepared(String url, Object... objects) {
				super.onPrepared(url, objects);
				// Applies the frame-drop option list to the shared manager and records that
				// onDestroy has a player to release.
				GSYVideoManager.instance().setOptionModelList(alist);
				isPlay = true;
			}
			
			@Override
			public void onAutoComplete(String url, Object... objects) {
				super.onAutoComplete(url, objects);
				
			}
			
			@Override
			public void onClickStartError(String url, Object... objects) {
				super.onClickStartError(url, objects);
				
			}
			
			@Override
			public void onEnterFullscreen(String url, Object... objects) {
				super.onEnterFullscreen(url, objects);
				if (orientationUtils != null) {
					orientationUtils.setEnable(true);
				}
				MLogHelper.i("onEnterFullscreen", "onEnterFullscreen");
			}
			
			@Override
			public void onQuitFullscreen(String url, Object... objects) {
				// Leaving full window returns to portrait and turns rotation off again, so the
				// inline player stays upright.
				super.onQuitFullscreen(url, objects);
				if (orientationUtils != null) {
					orientationUtils.backToProtVideo();
					orientationUtils.setEnable(false);
				}
			}
		});
		
		video_view.setLockClickListener(new LockClickListener() {
			@Override
			public void onClick(View view, boolean lock) {
			}
		});
		
		// Loads the post cover into the thumbnail view set above.
		MyAppLike.getImageLoader().displayImage(dm.getCover_url(), coverImageView);
	}
	
	/**
	 * mActivity is assigned before initViews because the title bar colour and the listeners use
	 * it.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamaic_detail2);
		mActivity = this;
		initViews();
	}
	
	/**
	 * Shows the back icon and the share text in the title bar; taps on both go to onClick.
	 */
	protected void initTitleBar() {
		left_icon = (ImageView) findViewById(R.id.left_icon);
		middle_text1 = (TextView) findViewById(R.id.middle_text1);
		right_text = (TextView) findViewById(R.id.right_text);
		ll_titleBar = (LinearLayout) findViewById(R.id.titleBar);
		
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
	
	/**
	 * Marks the post rewarded in the model and the label, as the Alipay success branch in handler
	 * does, and tells other screens through TotalEventMsg. The label no longer reads the
	 * unrewarded text afterwards, so further reward taps are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onPayEvent(PayEventMsg pem) {
		// 修改动态的打赏状态，发通知修改动态列表中的打赏状态
		Toast.makeText(mActivity, "打赏成功", Toast.LENGTH_SHORT).show();
		dm.setIs_rewarded(1);
		reward.setText("已打赏");
		EventBus.getDefault().post(new TotalEventMsg(dm));
		reward.setTextColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.red));
	}
	
	/**
	 * Wires every view and listener once per activity. The intent must carry a string list under
	 * "message" whose entry 0 is the entry type as integer text and entry 1 the post id; if the
	 * list is missing or entry 0 is not a number, this method throws.
	 */
	protected void initViews() {
		initTitleBar();
		EventBus.getDefault().register(this);


		// Frame-drop setting for the ijk player, applied on each prepare.
		VideoOptionModel videoOptionModel =
				new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 50);
		alist = new ArrayList<>();
		alist.add(videoOptionModel);
		
		um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
		replyDatas = new ArrayList<>();
		tempDatas= new ArrayList<>();
		ArrayList<String> datas = getIntent().getStringArrayListExtra("message");
		enter_type = Integer.parseInt(datas.get(0));
		postIdStr = datas.get(1);
		imageLoader = MyAppLike.getImageLoader();
		
		go_to_top = (CircleImageView) findViewById(R.id.go_to_top);
		go_to_top.setOnClickListener(this);
		
		swipelayout = (MSwipeRefreshLayout) findViewById(R.id.dynamic_reply_swipe);
		swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipelayout.setOnRefreshListener(this);
		// 刚进来的时候不能下拉刷新，等先获取好数据再说、
		swipelayout.setEnabled(false);
		
		reply_recycler = (RecyclerView) findViewById(R.id.reply_recycler);
		reply_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
		reply_recycler.addItemDecoration(new FragTotalListDecoration(1));
		drAdapter = new DynamicReplyAdapter(R.layout.dynamic_reply_item,replyDatas,new DynamicReplyAdapter.ShowReply2Listener(

		) {
			@Override
			public void showReply2(int replyId,int posi) {

			}
		});
		// Tapping a reply row opens the reply detail with eleven positional strings: mode "0",
		// then face, nickname, time, like flag, like count, text, reply id, post id, author id and
		// role. The comment button branch below builds the same list with mode "1".
		drAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// 跳转到回复详情,类型为0，不显示被回复信息
				ArrayList<String> datas = new ArrayList<>();
				datas.add("0");
				datas.add(replyDatas.get(position).getAuthor().getFace());
				datas.add(replyDatas.get(position).getAuthor().getNickname());
				datas.add(replyDatas.get(position).getHuman_time());
				datas.add(replyDatas.get(position).getIs_zan() + "");
				datas.add(replyDatas.get(position).getZan_num() + "");
				datas.add(replyDatas.get(position).getContents());
				datas.add(replyDatas.get(position).getReply_id() + "");
				datas.add(replyDatas.get(position).getPost_id() + "");
				datas.add(replyDatas.get(position).getAuthor().getUser_id() + "");
				datas.add(replyDatas.get(position).getAuthor().getRole() + "");
				
				GActHelper.startAct(mActivity, Reply2Activity.class, datas);
			}
		});
		reply_recycler.setAdapter(drAdapter);
		// Binds load more to the reply list, so onLoadMoreRequested fires as the list nears its
		// end.
		drAdapter.setOnLoadMoreListener(this, reply_recycler);
		drAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// position is used as an index into replyDatas; the like handlers add one to it
				// for the header row.
				mReplyZanPosi = position;
				switch (view.getId()) {
					case R.id.reply_zan:
						// 点赞，去掉对照得了，如果点赞成功了再更新本地
						if (!OtherUtils.isLogined(mActivity)) {
							MToastHelper.showShort(mActivity, "请先登录");
							GActHelper.startAct(mActivity, LoginSelectActivity.class);
							
						} else {
							// Only one reply like or unlike runs at a time. The flag clears when
							// either like succeeds or on the error codes listed in handler. The
							// request is chosen from the reply's current like flag.
							if (!isReplyZaning) {
								isReplyZaning = true;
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
					case R.id.reply_icon:
						// 跳转到个人主页
						if (!OtherUtils.isLogined(mActivity)) {
							MToastHelper.showShort(mActivity, "请先登录");
							GActHelper.startAct(mActivity, LoginSelectActivity.class);
						} else {
							int user_id = replyDatas.get(position).getAuthor().getUser_id();
							GActHelper.startAct(mActivity, PersonalMsgActivity.class, user_id + "");
						}
						break;
					// Deletes the reply without a prompt; on success the handler reloads page 1.
					case R.id.reply_delete:
						// 删除
						HttpTasks.deleteDynamicReply(handler, replyDatas.get(position).getReply_id());
						break;
					case R.id.reply_comment:
						if (!OtherUtils.isLogined(mActivity)) {
							MToastHelper.showShort(mActivity, "请先登录");
							GActHelper.startAct(mActivity, LoginSelectActivity.class);
						} else {
							// Replying to one's own reply is refused, checked against the user
							// read in initViews.
							if (um.getUser_id() == replyDatas.get(position).getAuthor().getUser_id()) {
								MToastHelper.showShort(mActivity, "不能回复自己的评论");
							} else {
								// 带参数
								ArrayList<String> datas = new ArrayList<>();
								datas.add("1");
								datas.add(replyDatas.get(position).getAuthor().getFace());
								datas.add(replyDatas.get(position).getAuthor().getNickname());
								datas.add(replyDatas.get(position).getHuman_time());
								datas.add(replyDatas.get(position).getIs_zan() + "");
								datas.add(replyDatas.get(position).getZan_num() + "");
								datas.add(replyDatas.get(position).getContents());
								datas.add(replyDatas.get(position).getReply_id() + "");
								datas.add(replyDatas.get(position).getPost_id() + "");
								datas.add(replyDatas.get(position).getAuthor().getUser_id() + "");
								datas.add(replyDatas.get(position).getAuthor().getRole() + "");
								
								GActHelper.startAct(mActivity, Reply2Activity.class, datas);
							}
						}
						break;
				}
				return false;
			}
		});
		
		
		// Inflated without a parent and added as the adapter header, so it scrolls with the
		// replies and sits at adapter position 0, with reply i at position i + 1.
		header_view = LayoutInflater.from(mActivity).inflate(R.layout.dynamic_detail_header2, null);
		// 隐藏加载界面
		header_view.setVisibility(View.GONE);
		drAdapter.addHeaderView(header_view);
		// Any touch on the list collapses the input row. Returning false lets the list still
		// scroll.
		reply_recycler.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hidell2();
				return false;
			}
		});
		
		collect_icon = (TextView) header_view.findViewById(R.id.collect_icon);
		full_screen = (ImageView) header_view.findViewById(R.id.dynamic_detail_full_screen);
		total_reply_num = (TextView) header_view.findViewById(R.id.total_reply_num);
		icon = (CircleImageView) header_view.findViewById(R.id.detail_icon);
		level_icon = (CircleImageView) header_view.findViewById(R.id.detail_level_icon);
		name = (TextView) header_view.findViewById(R.id.detail_name);
		time = (TextView) header_view.findViewById(R.id.detail_time);
		attention = (TextView) header_view.findViewById(R.id.detail_attention);
		detail_delete = (TextView) header_view.findViewById(R.id.detail_delete);
		content = (TextView) header_view.findViewById(R.id.detail_content);
		content.setTextIsSelectable(true);
		ll_onTouch = (LinearLayout) header_view.findViewById(R.id.ll_onTouch);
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
		video_view = (SampleVideo) header_view.findViewById(R.id.detail_video_view);
		// Reward, like and comment are looked up in the activity layout, not in header_view.
		reward = (TextView) findViewById(R.id.detail_reward);
		zan = (TextView) findViewById(R.id.detail_zan);
		comment = (TextView) findViewById(R.id.detail_comment);
		
		reply_ll1 = (LinearLayout) findViewById(R.id.reply_ll1);

		
		collect_icon.setOnClickListener(this);
		icon.setOnClickListener(this);
		attention.setOnClickListener(this);
		detail_delete.setOnClickListener(this);
		reward.setOnClickListener(this);
		zan.setOnClickListener(this);
		comment.setOnClickListener(this);
		
	}
	
	/**
	 * Acts only while reply_ll1 is hidden: it shows that row, hides reply_ll2 and closes the
	 * keyboard. Otherwise it does nothing.
	 */
	public void hidell2() {
		if (reply_ll1.getVisibility() == View.GONE) {
			reply_ll1.setVisibility(View.VISIBLE);
			reply_ll2.setVisibility(View.GONE);
			KeyBoardHelper.closeKeybord2(mActivity);
		}
	}
	
	/**
	 * Handles taps for the title bar, the header and the bottom bar. Most actions first require
	 * login and otherwise send the user to the login screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_icon:
				AppMgr.getInstance().closeAct(mActivity);
				break;
			case R.id.right_text:
				// The share dialog is built on the first tap and shown again on later ones.
				// Picture posts share their first thumbnail. Video posts, and picture posts
				// without pictures, pass an empty path, which showShare replaces with a default
				// image. The dialog closes after any button.
				if (shareDia == null) {
					shareDia = MyDialogs.showShareDia(mActivity, new OnClickListener() {
						@Override
						public void onClick(DialogPlus dialog, View view) {
							switch (view.getId()) {
								case R.id.share_icon_friends:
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
								case R.id.share_icon_wechat:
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
								case R.id.share_icon_qq:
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
								case R.id.share_icon_qzone:
									if (dm.getType() == 1) {
										List<PictureModel> picList = dm.getPic();
										if (picList != null && picList.size() > 0) {
											showShare(picList.get(0).getThumbnail(), QZone.NAME);
										} else {
											showShare("", QZone.NAME);
										}
									} else if (dm.getType() == 2) {
										showShare("", QZone.NAME);
									}
									break;
								case R.id.share_icon_sina:
									if (dm.getType() == 1) {
										List<PictureModel> picList = dm.getPic();
										if (picList != null) {
											picList.size();
										}
									} else {
										dm.getType();
									}
									break;
								default:
									break;
							}
							dialog.dismiss();
						}
					});
				} else {
					shareDia.show();
				}
				
				break;
			case R.id.go_to_top:
				// The header is position 0, so this returns to the top of the post.
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) reply_recycler.getLayoutManager();
				linearLayoutManager.scrollToPositionWithOffset(0, 0);
				break;
			case R.id.detail_reward:
				// Acts only while the label reads the unrewarded text, so a rewarded post ignores
				// taps, and authors cannot reward themselves. The handler's REWARD_SUCCESS case
				// starts the payment.
				String temp = reward.getText().toString().trim();
				if ("打赏".equals(temp)) {
					if (!OtherUtils.isLogined(mActivity)) {
						MToastHelper.showShort(mActivity, "请先登录");
						GActHelper.startAct(mActivity, LoginSelectActivity.class);
					} else {
						if (dm.getAuthor().getUser_id() == um.getUser_id()) {
							MToastHelper.showShort(mActivity, "不能打赏自己");
						} else {
							rewardDia = MyDialogs.showRewardDia(mActivity, dm.getPost_id(), dm.getAuthor(), new MyDialogs.OnRewardListener() {
								@Override
								public void reward(int toUid, double money, int payType) {
									// Pay type 1 sends channel wx_app and type 2 sends ali_app;
									// any other value sends nothing.
									MLogHelper.i("打赏", money + "");
									// 动态打赏
									if (payType == 1) {
										// The amount is sent multiplied by 100 and rounded to whole cents, as
										// the string form of a double. For example, 1.5 becomes "150.0".
										HttpTasks.reward(handler, toUid + "", (double) Math.round(money * 100) + "", "wx_app");
									} else if (payType == 2) {
										HttpTasks.reward(handler, toUid + "", (double) Math.round(money * 100) + "", "ali_app");
									}
								}
							});
						}
					}
				}
				break;
			
			
			case R.id.detail_zan:
				// Likes the post or removes the like according to dm's flag. isZaning blocks a
				// second tap until the handler clears it.
				if (!OtherUtils.isLogined(mActivity)) {
					MToastHelper.showShort(mActivity, "请先登录");
					GActHelper.startAct(mActivity, LoginSelectActivity.class);
					
				} else {
					if (!isZaning) {
						isZaning = true;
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
			
			case R.id.detail_comment:
				if (!OtherUtils.isLogined(mActivity)) {
					MToastHelper.showShort(mActivity, "请先登录");
					GActHelper.startAct(mActivity, LoginSelectActivity.class);
					
				} else {
					// An empty reply keeps the dialog open with a hint. Otherwise the reply is
					// sent with 0 as the at id and the dialog closes.
					MyDialogs.showReplyDialog(mActivity, null, 0, new MyDialogs.MyReplyListener() {
						@Override
						public void leftClick(DialogPlus dialog) {
							KeyBoardHelper.closeKeybord2(mActivity);
							dialog.dismiss();
						}
						
						@Override
						public void rightClick(DialogPlus dialog, String content,int atId) {
							if (TextUtils.isEmpty(content)) {
								MToastHelper.showShort(mActivity, "说点什么吧…");
							} else {
								HttpTasks.replyDynamic(handler, dm.getPost_id(), content,0);
								KeyBoardHelper.closeKeybord2(mActivity);
								dialog.dismiss();
							}
						}
					});
				}
				
				break;
			// 收藏帖子
			case R.id.collect_icon:
				// Collects or uncollects according to dm's favourite flag, one request at a time.
				if (!OtherUtils.isLogined(mActivity)) {
					MToastHelper.showShort(mActivity, "请先登录");
					GActHelper.startAct(mActivity, LoginSelectActivity.class);
				} else {
					if (!isCollecting) {
						isCollecting = true;
						if (dm.getIs_favorite() == 0) {
							HttpTasks.collectDynamic(handler, dm.getPost_id());
						} else if (dm.getIs_favorite() == 1) {
							HttpTasks.deleteCollectDynamic(handler, dm.getPost_id());
						}
					} else {
						MToastHelper.showShort(mActivity, "请勿频繁点击!");
					}
				}
				break;
			// 删除帖子
			case R.id.detail_delete:
				// Deletion is sent only after the right-hand confirm button; cancel and back just
				// close the dialog.
				MDiaLogHelper.showTipDia(mActivity, "删除", "你确定要删除该帖子么?(Y/N)", "取消", "确定", false, new MDiaLogHelper.OnMyTipDiaListener() {
					@Override
					public void OnLeftClick(DialogPlus dialog, View v) {
						dialog.dismiss();
					}
					
					@Override
					public void OnRightClick(DialogPlus dialog, View v) {
						dialog.dismiss();
						HttpTasks.deleteDynamic(handler, dm.getPost_id());
					}
				}, new OnBackPressListener() {
					@Override
					public void onBackPressed(DialogPlus dialogPlus) {
						dialogPlus.dismiss();
					}
				});
				
				break;
			// 跳转到个人主页
			case R.id.detail_icon:
				if (!OtherUtils.isLogined(mActivity)) {
					MToastHelper.showShort(mActivity, "请先登录");
					GActHelper.startAct(mActivity, LoginSelectActivity.class);
				} else {
					// Opens the author's profile, passing the user id as text.
					int user_id = dm.getAuthor().getUser_id();
					GActHelper.startAct(mActivity, PersonalMsgActivity.class, user_id + "");
				}
				break;
			
			// 关注用户
			case R.id.detail_attention:
				if (!OtherUtils.isLogined(mActivity)) {
					MToastHelper.showShort(mActivity, "请先登录");
					GActHelper.startAct(mActivity, LoginSelectActivity.class);
				} else {
					// The request is chosen from the label text, which initDatas and the follow
					// handlers keep in step with the model.
					String temp1 = attention.getText().toString().trim();
					if ("关注".equals(temp1)) {
						HttpTasks.attention(handler, dm.getAuthor().getUser_id());
					} else if ("已关注".equals(temp1)) {
						HttpTasks.deleteAttention(handler, dm.getAuthor().getUser_id());
					}
				}
				break;
		}
	}
	
	/**
	 * Opens the share sheet straight on one platform. The title is the post text cut to 20
	 * characters for WeChat Moments and a fixed title elsewhere. The body text is cut the same
	 * way, so a 35-character post shares its first 20 characters. Success shows a toast; error and
	 * cancel are only logged.
	 */
	private void showShare(String path, String platform) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权 ，否则 仅微信有回调，其他都没有回调
		oks.disableSSOWhenAuthorize();
		
		// 朋友圈用帖子内容作标题，其他平台用固定标题
		if (WechatMoments.NAME.equals(platform)) {
			if (dm.getDetails().length() > 20) {
				oks.setTitle(dm.getDetails().substring(0, 20));
			} else {
				oks.setTitle(dm.getDetails());
			}
			
		} else {
			oks.setTitle("帕友+ 百万帕友信赖的精神家园");
		}
		
		// Both the title link and the content link point to the post's web page, built from its
		// id.
		oks.setTitleUrl("http://www.forum.example/mobile/post/detail/id/" + dm.getPost_id());
		// 内容的链接
		oks.setUrl("http://www.forum.example/mobile/post/detail/id/" + dm.getPost_id());
		
		if (dm.getDetails().length() > 20) {
			oks.setText(dm.getDetails().substring(0, 20));
		} else {
			oks.setText(dm.getDetails());
		}
		
		// 处理空图片的情况--返回图片路径为""或null,一律都不能识别
		if (TextUtils.isEmpty(path)) {
			// 提供默认图片--如url没有图片，则需要显示默认图片
			oks.setImageUrl("http://images.forum.example/images/0.png");
		} else {
			oks.setImageUrl(path);
		}
		
		// 自定义的回调
		oks.setPlatform(platform);
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				MLogHelper.i("分享回调", "onComplete");
				MToastHelper.showShort(mActivity, " 分享成功");
			}
			
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				MLogHelper.i("分享回调", "onError");
			}
			
			@Override
			public void onCancel(Platform platform, int i) {
				MLogHelper.i("分享回调", i + "  ————  onCancel");
			}
		});
		
		oks.show(mActivity);
	}
	
	/**
	 * Redraws every row of the adapter, header included.
	 */
	private void refreshReplyList(List<ReplyModel> replyDatas) {
		 drAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Current reply page, starting at 1. It is raised before a load-more request and lowered again
	 * if that request fails.
	 */
	private int page = 1;
	/**
	 * Makes the entry-type action run only on the first reply response.
	 */
	boolean isFirst = true;
	boolean isZaning = false;
	boolean isReplyZaning = false;
	
	/**
	 * Called by the adapter as the list nears its end. While a reply request is running, it only
	 * ends the spinner. Fewer rows than per_page ends loading with the end view hidden, and rows
	 * at or above mTotalCount end it with the end view shown; otherwise the next page is
	 * requested. With 25 replies, pages 1 to 3 give 10, 20 and 25 rows, and the next call ends
	 * because 25 >= 25. Swipe refresh stays off while a page loads.
	 */
	@Override
	public void onLoadMoreRequested() {
		if (!isLoadDataOver) {
			drAdapter.loadMoreComplete();
			return;
		}
		swipelayout.setEnabled(false);
		
		if (drAdapter.getData().size() < per_page) {
			drAdapter.loadMoreEnd(true);
			swipelayout.setEnabled(true);
		} else if (drAdapter.getData().size() >= mTotalCount) {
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
	
	/**
	 * Runs only when no reply request is running. A playing video is paused by clicking its start
	 * button, load more is turned off until the page returns, and page 1 is requested so the
	 * handler replaces the rows.
	 */
	@Override
	public void onRefresh() {
		if (isLoadDataOver) {
			// 刷新前暂停正在播放的视频
			if(video_view.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING){
				video_view.getStartButton().performClick();
			}
			drAdapter.setEnableLoadMore(false);
			page = 1;
			HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
			isLoadDataOver = false;
		}
	}
	
	
	/**
	 * Built on the main thread with the activity, so every network result and the payment result
	 * are handled on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				
				// 支付宝支付回调常量
				case SDK_PAY_FLAG: {
					// The map from the Alipay SDK is wrapped in PayResult to read the status. On
					// success, the model and label are updated as in onPayEvent.
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					MLogHelper.i("支付回调", "resultInfo = " + resultInfo + "\n" + "resultStatus = " + resultStatus);
					if (TextUtils.equals(resultStatus, "9000")) {
						// 支付成功
						if (rewardDia != null) {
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
					break;
				}
				// 错误
				case HttpContans.HTTP_ERROR:
					// Any error clears the collect guard. If a reply page was loading, a failed
					// load-more page is undone and its spinner stopped; a failed page 1 stops the
					// refresh spinner and turns load more back on. The like guards clear only for
					// error codes 80002, 80003 and 80006.
					ErrModel em = (ErrModel) msg.obj;
					isCollecting = false;
					if (!isLoadDataOver) {
						isLoadDataOver = true;
						if (page > 1) {
							page--;
							drAdapter.loadMoreComplete();
							swipelayout.setEnabled(true);
						} else {
							swipelayout.setRefreshing(false);
							drAdapter.setEnableLoadMore(true);
						}
					}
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
				
				// 获取帖子评论
				case HttpContans.GET_DYNAMIC_REPLY_SUCCESS:
					// Page 1 replaces the rows and later pages append them; both paths mark
					// loading as done. The count label appears once at least one row exists and
					// shows the server total. On the first response, entry type 1 scrolls to
					// adapter position 1, the first reply below the header, or opens the comment
					// dialog when there are no replies, and type 2 opens the reward dialog.
					rlm = (ReplyListModel) msg.obj;
					tempDatas = rlm.getDatas();
					mTotalCount = rlm.getPageModel().getTotal_row();
					if(page>1){
						drAdapter.loadMoreComplete();
						swipelayout.setEnabled(true);
						replyDatas.addAll(replyDatas.size(),tempDatas);
						isLoadDataOver = true;
					}else {
						// 请求到了下拉刷新设置为false
						replyDatas.clear();
						replyDatas.addAll(tempDatas);
						isLoadDataOver = true;
						swipelayout.setRefreshing(false);
						drAdapter.setEnableLoadMore(true);
					}
					
					if (replyDatas.size() > 0) {
						total_reply_num.setVisibility(View.VISIBLE);
						total_reply_num.setText("全部评论 (" + mTotalCount + ")");
					}
					
					refreshReplyList(replyDatas);
					
					if (isFirst) {
						isFirst = false;
						// 打赏或评论
						if (1 == enter_type) {
							MLogHelper.i("mTotalCount", mTotalCount + "");
							if (mTotalCount > 0) {
								LinearLayoutManager linearLayoutManager = (LinearLayoutManager) reply_recycler.getLayoutManager();
								linearLayoutManager.scrollToPositionWithOffset(1, 0);
							} else {
								comment.performClick();
							}
						} else if (2 == enter_type) {
							reward.performClick();
						}
					}
					
					break;
				
				// 帖子删除成功
				case HttpContans.DELETE_DYNAMIC_SUCCESS:
					// The model is flagged deleted and broadcast before the activity closes, so
					// other screens holding the post can react.
					MToastHelper.showShort(mActivity, "删除成功");
					dm.setDelete(true);
					EventBus.getDefault().post(new TotalEventMsg(dm));
					AppMgr.getInstance().closeAct(mActivity);
					break;
				
				// 关注用户成功
				case HttpContans.ATTENTION_SUCCESS:
					// The follow state is saved in the author model and broadcast, then the button
					// takes the followed look that initDatas also uses.
					dm.getAuthor().setIs_like(1);
					attention.setText("已关注");
					EventBus.getDefault().post(new TotalEventMsg(dm));
					attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
					attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
					break;
				
				// 取消关注用户成功
				case HttpContans.DELETE_ATTENTION_SUCCESS:
					// Reverse of the follow case: flag 0 and the unfollowed look.
					dm.getAuthor().setIs_like(0);
					EventBus.getDefault().post(new TotalEventMsg(dm));
					attention.setText("关注");
					attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
					attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
					break;
				
				// 获取帖子详情
				case HttpContans.GET_DYNAMIC_DETAIL_SUCCESS:
					// Swipe refresh is enabled only here, once dm exists for onRefresh to read,
					// and the header is rebound before replies are requested.
					dm = (DynamicModel) msg.obj;
					swipelayout.setEnabled(true);
					
					initDatas();

					// Replies are requested only after the detail arrives, starting again from
					// page 1 so the handler replaces the rows.
					page = 1;
					HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
					break;
				
				// 点赞帖子
				case HttpContans.ZAN_SUCCESS:
					// The new count comes from the label, not the model: a label of "12" becomes
					// 13 in both the label and dm. The label must hold a plain integer for
					// parseInt.
					zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
					String intStr = zan.getText().toString().trim();
					zan.setText((Integer.parseInt(intStr) + 1) + "");
					dm.setIs_zan(1);
					dm.setZan_num(Integer.parseInt(intStr) + 1);
					isZaning = false;
					EventBus.getDefault().post(new TotalEventMsg(dm));
					break;
				
				// 取消赞帖子
				case HttpContans.DELETE_ZAN_SUCCESS:
					// Same as liking but minus one: "13" becomes 12, and the guard clears.
					zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
					String intStr1 = zan.getText().toString().trim();
					zan.setText((Integer.parseInt(intStr1) - 1) + "");
					dm.setIs_zan(0);
					dm.setZan_num(Integer.parseInt(intStr1) - 1);
					EventBus.getDefault().post(new TotalEventMsg(dm));
					isZaning = false;
					break;
				
				// 评论帖子
				case HttpContans.REPLY_DYNAMIC_SUCCESS:
					// The reply count in dm rises by one, and page 1 is reloaded so the list is
					// rebuilt with the new reply.
					MToastHelper.showShort(mActivity, "评论成功！");
					dm.setReply_num(dm.getReply_num() + 1);
					EventBus.getDefault().post(new TotalEventMsg(dm));
					page = 1;
					HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
					break;
				
				// 删除帖子评论
				case HttpContans.DELETE_DYNAMIC_REPLY_SUCCESS:
					// Mirror of the reply case: the count drops by one and page 1 is reloaded.
					MToastHelper.showShort(mActivity, "删除成功！");
					dm.setReply_num(dm.getReply_num() - 1);
					EventBus.getDefault().post(new TotalEventMsg(dm));
					page = 1;
					HttpTasks.getDynamicReply(handler, dm.getPost_id(), page, per_page);
					break;
				
				// 点赞评论
				case HttpContans.ZAN_REPLY_SUCCESS:
					// The adapter position is mReplyZanPosi + 1 because of the header row;
					// getViewByPosition gives null when that row has no view on screen.
					TextView reply_zan = (TextView) drAdapter.getViewByPosition(mReplyZanPosi+1, R.id.reply_zan);
					// The reply's count is read from the visible row's label, or from the model
					// when the row is off screen. It is written back to the model as a string,
					// for example "4" becomes "5".
					String replyZanNum = reply_zan != null ? reply_zan.getText().toString().trim() : (replyDatas.get(mReplyZanPosi).getZan_num() + "").trim();
					if (reply_zan != null) {
						reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
						reply_zan.setText((Integer.parseInt(replyZanNum) + 1) + "");
					} else {
						drAdapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
					}
					replyDatas.get(mReplyZanPosi).setZan_num((Integer.parseInt(replyZanNum) + 1)+"");
					replyDatas.get(mReplyZanPosi).setIs_zan(1);
					isReplyZaning = false;
					break;
				// 取消赞评论
				case HttpContans.DELETE_ZAN_REPLY_SUCCESS:
					// Mirror of the reply like: a count of "5" becomes "4" in the row and the
					// model, and the like flag goes back to 0.
					TextView reply_zan1 = (TextView) drAdapter.getViewByPosition(mReplyZanPosi+1, R.id.reply_zan);
					String replyZanNum1 = reply_zan1 != null ? reply_zan1.getText().toString().trim() : (replyDatas.get(mReplyZanPosi).getZan_num() + "").trim();
					if (reply_zan1 != null) {
						reply_zan1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
						reply_zan1.setText((Integer.parseInt(replyZanNum1) - 1) + "");
					} else {
						drAdapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
					}
					replyDatas.get(mReplyZanPosi).setZan_num((Integer.parseInt(replyZanNum1) - 1)+"");
					replyDatas.get(mReplyZanPosi).setIs_zan(0);
					
					isReplyZaning = false;
					break;
				
				// 收藏帖子成功
				case HttpContans.COLLECT_DYNAMIC_SUCCESS:
					// Saves the favourite flag, clears the guard and broadcasts the change.
					collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
					collect_icon.setText("已收藏");
					dm.setIs_favorite(1);
					MToastHelper.showShort(mActivity, "收藏成功");
					isCollecting = false;
					EventBus.getDefault().post(new TotalEventMsg(dm));
					break;
				
				// 取消收藏帖子成功
				case HttpContans.DELETE_COLLECT_DYNAMIC_SUCCESS:
					// Reverse of collect, with flag 0.
					collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
					collect_icon.setText("收藏");
					dm.setIs_favorite(0);
					MToastHelper.showShort(mActivity, "删除收藏成功");
					isCollecting = false;
					EventBus.getDefault().post(new TotalEventMsg(dm));
					break;
				
				// 打赏动态或文章
				case HttpContans.REWARD_SUCCESS:
					// The server's reward response picks the payment channel. For alipay, the
					// order string is paid through PayTask on a new thread and the result comes
					// back as SDK_PAY_FLAG. For wxpay, the parameter object goes to
					// OtherUtils.wechatPay and the reward dialog closes. Any other channel does
					// nothing.
					pm = (PayModel) msg.obj;
					if ("alipay".equals(pm.getChannel())) {
						MLogHelper.i("支付参数", pm.getParam_str());
						MLogHelper.i("支付链接", pm.getRedirect_url());
						// 支付宝
						orderInfo = pm.getParam_str();
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// 构造PayTask 对象
								PayTask alipay = new PayTask(mActivity);
								// 调用支付接口，获取支付结果
								Map<String, String> result = alipay.payV2(orderInfo, true);
								// Logs the raw payment map before handing it to the main thread.
								Log.i("msp", result.toString());
								
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								handler.sendMessage(msg);
							}
						};
						
						// 必须异步调用
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} else if ("wxpay".equals(pm.getChannel())) {
						// 微信支付
						WXPayModel wxpm = pm.getParam_obj();
						OtherUtils.wechatPay(wxpm);
						rewardDia.dismiss();
					}
					
					break;
				
			}
		}
	};
	/**
	 * True while no reply-page request from onRefresh or onLoadMoreRequested is waiting. Each of
	 * those sets it false, and a reply response or any HTTP error sets it back to true.
	 */
	boolean isLoadDataOver = true;
}
