/*
 * Shows a paged list of video entries for one category id, fetched eight at a time, with
 * pull-to-refresh, load-more, a separately requested banner, and per-row like, comment, reward and
 * avatar actions. initView wires the views, registers for events and asks for page 1; every
 * network reply arrives as a Message on the handler field, which replaces or appends list data,
 * updates like counts and rolls back paging state on errors. isLoadDataOver is shared by refresh,
 * load-more and the handler so that only one list request runs at a time, and isZaning does the
 * same for like requests. mZanPosi and mZanItem remember the last tapped row so that later replies
 * and reward events know which item to update.
 */
package com.zenmeto.meeting.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.VideoListAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.VideoEventMsg;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.model.InfomationListModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.zenmeto.meeting.views.VideoDetailActivity2;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频子fragment
 */
public class VideoListItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {
    @Override
    public int setLayoutId() {
        return R.layout.frag_live_list_item;
    }

    Banner banner;
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    VideoListAdapter adapter;
    View view;
    DialogPlus loadDia;
    //广告相关model
    List<AdsModel> adsDatas;
    /**
     * Photo URLs taken from adsDatas in order and handed to the banner.
     */
    List<String> banner_list;
    /**
     * Holds the page most recently returned by the server before it is merged into datas.
     */
    List<InfomationModel> temp;
    /**
     * The same list instance is given to the adapter and is only mutated afterwards, so the
     * adapter and the click handlers always index the same data.
     */
    List<InfomationModel> datas;
    InfomationListModel ilm;
    //用户
    UserModel um;
    //用于点赞时定位
    int mZanPosi;
    /**
     * Item of the last like request; replies find its row again with indexOf instead of trusting a
     * stored position.
     */
    InfomationModel mZanItem;
    //分类id
    String cate_id;
    //用于加载更多
    int mTotalCount = 0;//总数量
    int page = 1;//页码
    int per_page = 8;//每次加载的条目数
    /**
     * True when no list request is pending; set false when a request is sent and back to true on
     * its reply or on an error.
     */
    boolean isLoadDataOver = true;//判断是否加载状态完成

    /**
     * Left empty; loading starts in initView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Marks the item at mZanPosi as rewarded and redraws that row, so it depends on mZanPosi
     * having been set by the child click that led to the reward.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventEvent(VideoEventMsg vem) {
        // Every registered instance receives the event; the isVisible check keeps the update to a
        // visible one.
        if (isVisible == true) {
            InfomationModel imm = datas.get(mZanPosi);
            imm.setIs_rewarded(1);
            datas.set(mZanPosi, imm);
            adapter.notifyItemChanged(mZanPosi);
        }
    }

    @Override
    public void initView() {
        //注册event
        EventBus.getDefault().register(this);

        // 初始化各种对象
        adsDatas = new ArrayList<>();
        banner_list = new ArrayList<>();
        // getArguments must be non-null and should carry cate_id, which filters every list
        // request.
        cate_id = getArguments().getString("cate_id");
        temp = new ArrayList<>();
        datas = new ArrayList<>();
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");

        // Besides building the header view, this sends the banner request, so its reply may arrive
        // before or after the first list page.
        initHeadView();

        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.live_item_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);

        recycler = (RecyclerView) findViewById(R.id.live_item_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(10));
        adapter = new VideoListAdapter(R.layout.video_list_item, datas);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item click sets whereIn to 0, the reward button to 1 and the comment button
                // to 2, so the model tells the detail screen which control opened it.
                InfomationModel imm = datas.get(position);
                imm.setWhereIn(0);
                GActHelper.startAct(mActivity, VideoDetailActivity2.class, imm);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InfomationModel imm;
                // This is stored for every child click. The reward event updates the item at this
                // position.
                mZanPosi = position;
                switch (view.getId()) {
                    case R.id.video_zan_num://点赞
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            // A second tap while a like or unlike request is pending only shows a
                            // toast; isZaning is cleared by the success or error reply.
                            if (!isZaning) {
                                isZaning = true;
                                mZanItem = datas.get(position);
                                // is_zan 0 sends a like request and 1 sends an unlike request for
                                // the item's article id.
                                if (datas.get(position).getIs_zan() == 0) {//如果是未点赞状态，那么点赞
                                    HttpTasks.zanInfoOrVideo(handler, datas.get(position).getArticle_id());
                                } else if (datas.get(position).getIs_zan() == 1) {//如果是点赞状态，点击取消点赞
                                    HttpTasks.deleteZanInfoOrVideo(handler, datas.get(position).getArticle_id());
                                }
                            } else {
                                MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                            }
                        }
                        break;
                    case R.id.video_comm_num://评论
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            imm = datas.get(position);
                            imm.setWhereIn(2);
                            GActHelper.startAct(mActivity, VideoDetailActivity2.class, imm);
                        }
                        break;
                    case R.id.video_reward://打赏
                        TextView textView = (TextView) view;
                        String temp = textView.getText().toString().trim();
                        // The reward flow runs only while the button's text reads 打赏; any other
                        // label makes the tap do nothing.
                        if ("打赏".equals(temp)) {
                            if (!OtherUtils.isLogined(mActivity)) {
                                MToastHelper.showShort(mActivity, "请先登录");
                                GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            } else {
                                // The stored user is read again here because the login state may
                                // have changed since initView read it.
                                um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
                                if (datas.get(position).getAuthor().getUser_id() == um.getUser_id()) {
                                    MToastHelper.showShort(mActivity, "不能打赏自己");
                                } else {
                                    imm = datas.get(position);
                                    imm.setWhereIn(1);
                                    GActHelper.startAct(mActivity, VideoDetailActivity2.class, imm);
                                }
                            }
                        }
                        break;
                    case R.id.video_icon://头像
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, "" + datas.get(position).getAuthor().getUser_id());
                        }
                        break;
                }
                return false;
            }
        });
        // First page request; the reply goes through the page-equals-1 branch that replaces the
        // list and stops the refresh spinner.
        HttpTasks.getInfoList(handler, page, per_page, cate_id, null, null);
    }

    private void initHeadView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.frag_live_item_header, null);
        banner = (Banner) view.findViewById(R.id.live_item_header_banner);
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });
        // The banner is 40% of the screen width tall, e.g. a 1080 px wide screen gives 432 px.
        int bannerHeight = (int) (ScreenHelper.getScreenWidth(mActivity) * 0.4f);
        banner.getLayoutParams().height = bannerHeight;
        banner.setOnBannerListener(this);
        // Asks for banner images with the argument 6; the reply arrives as GET_BANNER_SUCCESS.
        HttpTasks.getBannerImages(handler, 6);
    }

    @Override
    public void onRefresh() {
        // Ignored while another list request is pending; otherwise load-more is switched off so it
        // cannot start a second request before the page-1 reply turns it back on.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getInfoList(handler, page, per_page, cate_id, null, null);
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Outcomes: a pending request just completes the load-more view; fewer than per_page items
        // means the first page was short, so loading ends with true; reaching mTotalCount ends it
        // with false; otherwise the next page is fetched.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
        } else {
            // Pull-to-refresh stays disabled while a page loads and is re-enabled on every path
            // that ends or answers the load.
            swipelayout.setEnabled(false);
            if (adapter.getData().size() < per_page) {
                adapter.loadMoreEnd(true);
                swipelayout.setEnabled(true);
            } else {
                // Example: 16 items loaded and total_row 20 gives page 3; with 20 loaded and
                // total_row 20 loading ends.
                if (adapter.getData().size() >= mTotalCount) {
                    adapter.loadMoreEnd(false);
                    swipelayout.setEnabled(true);
                } else {
                    // Incremented before sending; the HTTP_ERROR branch decrements it so the same
                    // page is requested again next time.
                    page++;
                    if (isLoadDataOver) {
                        HttpTasks.getInfoList(handler, page, per_page, cate_id, null, null);
                        isLoadDataOver = false;
                    }
                }
            }
        }
    }
    @Override
    public void OnBannerClick(int position) {
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * all replies are processed there one at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_BANNER_SUCCESS://获取视频的banner图片
                    adsDatas = (List<AdsModel>) msg.obj;
                    // banner_list is appended to without being cleared first, so each success adds
                    // its photos after any earlier ones.
                    for (AdsModel am : adsDatas) {
                        banner_list.add(am.getPhoto());
                    }
                    banner.setImages(banner_list);
                    banner.start();
                    break;
                case HttpContans.GET_INFO_List_SUCCESS://获取资讯列表
                    ilm = (InfomationListModel) msg.obj;
                    temp = ilm.getDatas();
                    mTotalCount = ilm.getPm().getTotal_row();//获得总数量
                    // Example: with page 2 and eight new items, the first eight stay and the list
                    // grows to sixteen; with page 1 the old list is cleared first.
                    if (page > 1) {//如果是非第一页,追加到列表
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), temp);
                        isLoadDataOver = true;//使另外两个下拉刷新和加载更多有效
                    } else {//如果是第一页,说明需要刷新列表
                        datas.clear();
                        datas.addAll(temp);
                        isLoadDataOver = true;//使另外两个下拉刷新和加载更多有效
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // Passes the same datas instance back to the adapter so the added rows are
                    // displayed.
                    adapter.setNewData(datas);
                    break;
                case HttpContans.ZAN_INFO_OR_VIDEO_SUCCESS://点赞
                    int zanPosi1 = datas.indexOf(mZanItem);
                    // If the item is no longer in datas or its row is off screen, only the model
                    // flag below is updated and the next bind draws the row.
                    RecyclerView.ViewHolder vh1 = zanPosi1 < 0 ? null : recycler.findViewHolderForLayoutPosition(zanPosi1);
                    if (vh1 != null) {
                        TextView tv1 = (TextView) vh1.itemView.findViewById(R.id.video_zan_num);
                        tv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String strNum1 = tv1.getText().toString().trim();
                        // The shown count is parsed from the label and raised by one, e.g. 12
                        // becomes 13; the model's count field is left as is.
                        tv1.setText(1 + Integer.parseInt(strNum1) + "");
                    }
                    mZanItem.setIs_zan(1);
                    isZaning = false;
                    break;
                case HttpContans.DELETE_ZAN_INFO_OR_VIDEO_SUCCESS://取消点赞
                    int zanPosi2 = datas.indexOf(mZanItem);
                    RecyclerView.ViewHolder vh2 = zanPosi2 < 0 ? null : recycler.findViewHolderForLayoutPosition(zanPosi2);
                    if (vh2 != null) {
                        TextView tv2 = (TextView) vh2.itemView.findViewById(R.id.video_zan_num);
                        tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String strNum2 = tv2.getText().toString().trim();
                        // Mirror of the like case: the label drops by one, e.g. 13 becomes 12, and
                        // the icon switches back.
                        tv2.setText(Integer.parseInt(strNum2) - 1 + "");
                    }
                    mZanItem.setIs_zan(0);
                    isZaning = false;
                    break;
                case HttpContans.HTTP_ERROR://请求服务器端访问失败的情况
                    ErrModel em = (ErrModel) msg.obj;
                    // Any error clears the like lock, since the handler cannot tell which request
                    // failed.
                    isZaning = false;
                    // Paging state is rolled back only when a list request was pending.
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            page--;
                            adapter.loadMoreComplete();
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        swipelayout.setEnabled(true);
                        isLoadDataOver = true;
                    }
                    // Only error codes 10013 and 60004 show the server's message; other errors
                    // give the user no toast.
                    switch (em.getError_code()) {
                        case 10013:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                        case 60004:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * True from sending a like or unlike request until its success or error reply is handled.
     */
    boolean isZaning = false;
    private void initTitleBar() {
    }
}
