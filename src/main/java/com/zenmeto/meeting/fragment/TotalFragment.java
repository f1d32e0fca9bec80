/*
 * Shows a paged, pull-to-refresh list of posts of the type passed in the "type_name" argument, and
 * handles like, follow, collect, delete, reward and detail actions on each row. Every request goes
 * through HttpTasks with the single handler, and each reply comes back as a message whose what
 * picks the branch. Row actions first store the clicked position in a field; the reply then
 * updates that row's view and, for likes and collects, its model. The isLoadDataOver, isZaning and
 * isCollecting flags block repeat requests while one is pending. initView must run first because
 * it registers with EventBus and builds the lists and adapter, and EventBus events later reload
 * the list or replace or remove the row at inPosi.
 */
package com.zenmeto.meeting.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.TotalAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.RVScrollLinearLayoutManager;
import com.zenmeto.meeting.custom.TotalEventMsg;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.custom.suspend.SuspendActivity;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.listener.NinePicClickListener;
import com.zenmeto.meeting.model.DynamicListModel;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.TypeModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.DynamicDetailActivity2;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.zenmeto.meeting.views.TopicListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态主页 全部
 */

public class TotalFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
	/**
	 * Starts disabled in initView. Load-more replies, errors on later pages, load-more end and
	 * setRefreshEnabled turn it back on, and onLoadMoreRequested turns it off while a next page
	 * loads so pull and load-more do not run together.
	 */
	MSwipeRefreshLayout swipelayout;
	RecyclerView total_recycler;
	TextView tv_zan;
	TotalAdapter adapter;
	/**
	 * This one list instance is handed to TotalAdapter and to setNewData, so click positions from
	 * the adapter index straight into it.
	 */
	List<DynamicModel> dynamicDatas;
	List<DynamicModel> tempDatas;
	List<TypeModel> datas;
	UserModel um;
	PayModel pm;
	DynamicListModel dlm;
	String orderInfo;
	String type;
	/**
	 * Copied from the reply's page model; onLoadMoreRequested compares the loaded row count
	 * against it.
	 */
	int mTotalCount; //动态总条数
	/**
	 * page is raised before a load-more request and lowered again on error, so a failed page is
	 * asked for again on the next load-more.
	 */
	int page=1, per_page=5;
	/**
	 * Set when a zan, attention, collect or delete request is sent, each in its own field, so each
	 * handler reply acts on the row of the last request of its kind.
	 */
	int mZanPosi;  //点赞的position
	int mAttentionPosi, mCollectPosi, mDeletePosi;  //关注、收藏、删除的position
	/**
	 * The detail screen's EventBus reply acts on this index, so it must still point at the same
	 * row when the event arrives.
	 */
	int inPosi;  //跳转到DynamicDetailActivity传进去的position

	boolean isZaning=false, isZanSuccess=false, isDeleteZan=false;  //是否在点赞、是否点赞成功、是否删除点赞
	boolean isCollecting;  //是否在收藏
	private static final int SDK_PAY_FLAG = 1;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpContans.HTTP_ERROR:  //错误返回
				ErrModel em = (ErrModel) msg.obj;
				// A failed list request reopens the list gate and stops refresh or load-more.
				if (!isLoadDataOver) {
					// For example, if page 3 fails, page drops back to 2, and the next load-more
					// raises it to 3 and retries it.
					if (page > 1) {
						page--;
						adapter.loadMoreComplete();
						swipelayout.setEnabled(true);
					} else {
						swipelayout.setRefreshing(false);
						adapter.setEnableLoadMore(true);
					}
					isLoadDataOver = true;
				}
				isCollecting = false;
				// Only these two error codes release the zan lock.
				switch(em.getError_code()){
				case 80002:
					isZaning = false;
					break;
				case 80003:
					isZaning = false;
					break;
				default:
					break;
				}
				break;
			case HttpContans.GET_DYNAMIC_SUCCESS:  //返回列表
				dlm = (DynamicListModel) msg.obj;
				MLogHelper.i("转换后", dlm.getDatas().toString());
				tempDatas = dlm.getDatas();
				mTotalCount = dlm.getPageModel().getTotal_row();
				// A page above 1 is appended, and the indicator is closed so load-more can fire
				// again.
				if (page > 1) { //滑动到底部
					adapter.loadMoreComplete();
					swipelayout.setEnabled(true); //设置下拉刷新可用
					// A page whose items are all already in the list is not added again, so a
					// repeated reply does not duplicate rows; the check relies on DynamicModel's
					// equals.
					if (!dynamicDatas.containsAll(tempDatas)) {//判断是否与原来的集合重复，false不重复，true重复，不重复时addAll(*)
						dynamicDatas.addAll(dynamicDatas.size(), tempDatas);
					}
				} else { //从上至下滑动
					// Page 1 replaces the whole list, which serves both the first load and
					// pull-to-refresh.
					dynamicDatas.clear();
					dynamicDatas.addAll(tempDatas);
					//设置刷新完成
					swipelayout.setRefreshing(false);
					//设置监听
					adapter.setEnableLoadMore(true);
				}
				// This reopens the gate checked by onRefresh and onLoadMoreRequested. An error
				// reply also sets it back to true.
				isLoadDataOver=true;
				adapter.setNewData(dynamicDatas);
				break;
			case HttpContans.ZAN_SUCCESS: //动态点赞
				// getViewByPosition gives null for a row that is not laid out, and then the
				// model's is_zan is left unchanged.
				TextView zanView = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_zan);
				if (zanView != null) {
					zanView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
					String zanCountStr = zanView.getText().toString().trim();
					// The row's count text must hold a plain integer here, or parseInt throws.
					int zanCount = Integer.parseInt(zanCountStr);
					zanView.setText("" + (zanCount + 1));
					dynamicDatas.get(mZanPosi).setIs_zan(1);
				}
				isZaning = false;
				break;
			case HttpContans.DELETE_ZAN_SUCCESS: //删除动态点赞
				TextView cancelZanView = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_zan);
				if (cancelZanView != null) {
					cancelZanView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
					String zanCountStr = cancelZanView.getText().toString().trim();
					int zanCount = Integer.parseInt(zanCountStr);
					// The count is clamped so it does not go below 0.
					if (zanCount < 1) {
						cancelZanView.setText("0");
					} else {
						cancelZanView.setText("" + (zanCount - 1));
					}
					dynamicDatas.get(mZanPosi).setIs_zan(0);
				}
				isZaning = false;
				break;
			case HttpContans.ATTENTION_SUCCESS: //点击关注
				// Only the button changes, not the model; the click handler reads this text to
				// choose between follow and unfollow, so the label carries the state.
				TextView tv_attention = (TextView) adapter.getViewByPosition(mAttentionPosi, R.id.total_attention);
				if (tv_attention != null) {
					tv_attention.setText("已关注");
					tv_attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
					tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
				}
				break;
			case HttpContans.DELETE_ATTENTION_SUCCESS: //删除关注
				TextView tv_attention1 = (TextView) adapter.getViewByPosition(mAttentionPosi, R.id.total_attention);
				if (tv_attention1 != null) {
					tv_attention1.setText("关注");
					tv_attention1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
					tv_attention1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
				}
				break;
			case HttpContans.DELETE_DYNAMIC_SUCCESS: //删除成功
				// Removes the row at the index stored when delete was clicked.
				adapter.remove(mDeletePosi);
				break;
			case HttpContans.COLLECT_DYNAMIC_SUCCESS: //动态收藏
				TextView tv_collect = (TextView) adapter.getViewByPosition(mCollectPosi, R.id.total_collect_icon);
				if (tv_collect != null) {
					tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
					tv_collect.setText("已收藏");
				}
				// Unlike likes, the model's favorite flag is set even when the row view is null.
				dynamicDatas.get(mCollectPosi).setIs_favorite(1);
				MToastHelper.showShort(mActivity, "收藏成功");
				isCollecting = false;
				break;
			case HttpContans.DELETE_COLLECT_DYNAMIC_SUCCESS: //删除动态收藏
				TextView tv_uncollect = (TextView) adapter.getViewByPosition(mCollectPosi, R.id.total_collect_icon);
				if (tv_uncollect != null) {
					tv_uncollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
					tv_uncollect.setText("收藏");
				}
				dynamicDatas.get(mCollectPosi).setIs_favorite(0);
				MToastHelper.showShort(mActivity, "删除收藏成功");
				isCollecting = false;
				break;
			default:
				break;
			}
		}
	};
	String image1="http://pic2.ooopic.com/11/44/22/15b1OOOPIC2a.jpg";
	String image2="http://pic16.nipic.com/20110821/3101644_192936059902_2.jpg";
	String image3="http://image.ajunews.com/content/image/2014/09/17/20140917102600112243.jpg";
	String image4="http://img3.duitang.com/uploads/item/201601/08/20160108161200_LaQtr.thumb.700_0.jpeg";
	String image5="http://img5.duitang.com/uploads/item/201605/19/20160519223630_ksMAK.jpeg";
	@Override
	public int setLayoutId() {
		return R.layout.frag_total;
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void initView() {
		// Unregistered in onDestroy.
		EventBus.getDefault().register(this);
		um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
		// Passed both to the adapter and to every list request.
		type = getArguments().getString("type_name"); //动态类型
		dynamicDatas = new ArrayList<>();
		tempDatas = new ArrayList<>();
		swipelayout = (MSwipeRefreshLayout) findViewById(R.id.home_tuijian_swipelayout);
		swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipelayout.setOnRefreshListener(this);
		swipelayout.setEnabled(false);
		total_recycler = (RecyclerView) findViewById(R.id.total_recycler);
		total_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
		total_recycler.addItemDecoration(new FragTotalListDecoration(1));
		adapter = new TotalAdapter(R.layout.total_recycler_item, dynamicDatas, type, new NinePicClickListener() {
			@Override
			public void onClick(ArrayList<String> datas, int position) {

			}
		});
		// Binds load-more to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
		adapter.setOnLoadMoreListener(this, total_recycler);
		total_recycler.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				DynamicModel dm = dynamicDatas.get(position);
				switch(view.getId()){
				case R.id.total_delete:  //动态删除
					mDeletePosi = position;
					// Delete is sent without a login check, unlike comment, zan, avatar, attention
					// and collect.
					HttpTasks.deleteDynamic(handler, dynamicDatas.get(position).getPost_id());
					break;
				case R.id.ll_video:// 播放视频
					GActHelper.startAct(mActivity, SuspendActivity.class,""+dm.getPost_id());
					break;
				case R.id.total_comment://评论
					if (!OtherUtils.isLogined(mActivity)) {
						MToastHelper.showShort(mActivity, "请先登录");
						GActHelper.startAct(mActivity, LoginSelectActivity.class);
						return false;
					}
					inPosi = position;
					ArrayList<String> data = new ArrayList<>();
					// The first entry tells DynamicDetailActivity2 how it was opened: "0" from a
					// row click, "1" from comment, "2" from reward; the second is the post id.
					data.add("1");
					data.add(""+ dynamicDatas.get(position).getPost_id());
					GActHelper.startAct(mActivity, DynamicDetailActivity2.class, data);
					break;
				case R.id.total_reward: //打赏
					TextView ld_tv_reward = (TextView) view;
					String rewardStr = ld_tv_reward.getText().toString().trim();
					// Reward acts only while the button reads "打赏"; any other label does nothing.
					if ("打赏".equals(rewardStr)) {
						if (!OtherUtils.isLogined(mActivity)) {
							MToastHelper.showShort(mActivity, "请先登录");
							GActHelper.startAct(mActivity, LoginSelectActivity.class);
							return false;
						}
						// 不能打赏自己
						if (dynamicDatas.get(position).getAuthor().getUser_id() == um.getUser_id()) {
							MToastHelper.showShort(mActivity, "不能打赏自己");
							return false;
						}
						inPosi = position;
						ArrayList<String> data1 = new ArrayList<>();
						data1.add("2");
						data1.add(""+ dynamicDatas.get(position).getPost_id());
						GActHelper.startAct(mActivity, DynamicDetailActivity2.class, data1);
					}
					break;
				case R.id.total_zan: //点赞
					if (!OtherUtils.isLogined(mActivity)) {
						MToastHelper.showShort(mActivity, "请先登录");
						GActHelper.startAct(mActivity, LoginSelectActivity.class);
						return false;
					}
					if (isZaning) {
						MToastHelper.showShort(mActivity, "请勿频繁点赞!");
					} else {
						isZaning = true;
						mZanPosi = position;
						// is_zan 0 sends a like and 1 removes it; any other value sends nothing,
						// and isZaning stays true.
						if (dynamicDatas.get(position).getIs_zan() == 0) {
							HttpTasks.zanDynamic(handler, dynamicDatas.get(position).getPost_id());
						} else if (dynamicDatas.get(position).getIs_zan() == 1) {
							HttpTasks.deleteZanDynamic(handler, dynamicDatas.get(position).getPost_id());
						}
					}
					break;
				case R.id.total_icon:  //点击头像
					if (!OtherUtils.isLogined(mActivity)) {
						MToastHelper.showShort(mActivity, "请先登录");
						GActHelper.startAct(mActivity, LoginSelectActivity.class);
						return false;
					}
					int userId = dm.getAuthor().getUser_id();
					GActHelper.startAct(mActivity, PersonalMsgActivity.class, "" + userId);
					break;
				case R.id.total_topic: //点击 话题
					GActHelper.startAct(mActivity, TopicListActivity.class, dm.getTag());
					break;
				case R.id.total_attention: //点击关注
					if (!OtherUtils.isLogined(mActivity)) {
						MToastHelper.showShort(mActivity, "请先登录");
						GActHelper.startAct(mActivity, LoginSelectActivity.class);
						return false;
					}
					mAttentionPosi = position;
					TextView tv_attention = (TextView) view;
					String attStr = tv_attention.getText().toString().trim();
					// The label decides the request, so a label other than these two sends
					// nothing.
					if ("关注".equals(attStr)) {
						HttpTasks.attention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
					} else if ("已关注".equals(attStr)) {
						HttpTasks.deleteAttention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
					}
					break;
				case R.id.total_collect_icon: //收藏
					if (!OtherUtils.isLogined(mActivity)) {
						MToastHelper.showShort(mActivity, "请先登录");
						GActHelper.startAct(mActivity, LoginSelectActivity.class);
						return false;
					}
					// The 10107 and 10108 replies and error replies clear isCollecting.
					if (!isCollecting) {
						isCollecting = true;
						mCollectPosi = position;
						// As with likes, favorite 0 collects and 1 uncollects, and another value
						// sends nothing while isCollecting stays true.
						if(dm.getIs_favorite()==0){
							HttpTasks.collectDynamic(handler, dm.getPost_id());
						}else if(dm.getIs_favorite()==1){
							HttpTasks.deleteCollectDynamic(handler, dm.getPost_id());
						}
					} else {
						MToastHelper.showShort(mActivity, "请勿频繁点击!");
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				inPosi = position;
				ArrayList<String> data = new ArrayList<>();
				data.add("0");
				data.add(""+ dynamicDatas.get(position).getPost_id());
				GActHelper.startAct(mActivity, DynamicDetailActivity2.class, data);
			}
		});
		// The first page is requested here without clearing isLoadDataOver.
		page=1;
		HttpTasks.getHomeDynamic(handler,"",type,page,per_page,"","");
	}

	private void initTitleBar() {

	}


	/**
	 * POSTING runs this on the thread that posted the event, and it touches views, so the event
	 * must be posted from the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void refreshTotalState(TotalEventMsg totalEventMsg) { //接收到分发的事件之后运行在当前线程
		// A message with no model means a reload of page 1; code 1 also shows the spinner and
		// jumps to the top.
		if (totalEventMsg.getDynamicModel() == null) { //刷新动态
			page = 1;
			HttpTasks.getHomeDynamic(handler,"",type,page,per_page,"","");
			if (totalEventMsg.getCode() == 1) { //刷新动态并回到顶部
				swipelayout.setRefreshing(true);
				LinearLayoutManager llm= (LinearLayoutManager) total_recycler.getLayoutManager();
				llm.scrollToPositionWithOffset(0,0);
			}
			return;
		}
		// An edited or deleted post is applied only while the fragment is visible; otherwise the
		// event is dropped.
		if (isVisible) {
			if (totalEventMsg.getDynamicModel().isDelete()) { //删除后的动态
				adapter.remove(inPosi);
			} else { //修改后的动态
				dynamicDatas.set(inPosi, totalEventMsg.getDynamicModel());
				adapter.notifyItemChanged(inPosi);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MLogHelper.i("onResume",""+page);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Lets the host switch pull-to-refresh on or off, for example while another gesture is active.
	 */
	public void setRefreshEnabled(boolean isCan) {
		swipelayout.setEnabled(isCan);
	}

	public void setToTopPosition() {
		total_recycler.smoothScrollToPosition(0);
	}

	/**
	 * Replaces the layout manager with one built with the given scroll flag.
	 */
	public void setRVLayoutManager(boolean isCanScroll) {
		total_recycler.setLayoutManager(new RVScrollLinearLayoutManager(mActivity,isCanScroll));
	}
	/**
	 * This is false while a list request is in flight and true again after a 10006 or error reply.
	 */
	boolean isLoadDataOver = true;

	@Override
	public void onRefresh() {
		// Ignored while a list request is pending; load-more is disabled until the page 1 reply
		// turns it back on.
		if (isLoadDataOver) {
			adapter.setEnableLoadMore(false);
			page = 1;
			HttpTasks.getHomeDynamic(handler, "", type, page, per_page, "", "");
			isLoadDataOver = false;
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// While a request is pending, only the load-more indicator is closed.
		if (isLoadDataOver == false) {
			adapter.loadMoreComplete();
			return;
		}
		swipelayout.setEnabled(false);
		// With per_page 5, a list of 3 rows is shorter than one page, so there is nothing more to
		// load.
		if (adapter.getData().size() < per_page) {
			adapter.loadMoreEnd(true);
			swipelayout.setEnabled(true);
		} else {
			// For example, with 12 total rows and 10 loaded, page goes from 2 to 3 and rows 11 to
			// 15 are requested.
			if (adapter.getData().size() >= mTotalCount) {//加载完成
				adapter.loadMoreEnd(false);
				swipelayout.setEnabled(true);
			} else {
				page++;
				if (isLoadDataOver) {
					HttpTasks.getHomeDynamic(handler,"",type,page,per_page,"","");
					isLoadDataOver = false;
				}
			}
		}
	}
}
