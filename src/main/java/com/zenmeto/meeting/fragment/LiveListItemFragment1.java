/*
 * Lists the live rooms for an optional tag in a two-column staggered grid with pull-to-refresh and
 * paged load-more, and enters a room when a logged-in user taps an item. Requests go through
 * HttpTasks with the protected handler, and replies return as Messages whose what code decides how
 * the list, the banner or the room launch is handled. onRefresh and onLoadMoreRequested share
 * page, isLoadDataOver and mTotalCount with the handler. The callbacks set up a request, and the
 * handler completes it by replacing or appending datas. The first load goes through the protected
 * initData, and room entry ends in the static startLiveAct.
 */
package com.zenmeto.meeting.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.LiveItemAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.SpacesLiveItemDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.model.LiveListModel;
import com.zenmeto.meeting.model.LiveModel;
import com.zenmeto.meeting.sw_sdk.openlive.ui.StartLiveActivity;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveListItemFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {
    LiveItemAdapter adapter;

    MSwipeRefreshLayout swipelayout;
Banner banner;
    List<AdsModel> adsDatas;
    List<String> banner_list;
    RecyclerView recycler;

    /**
     * temp is the last received page. datas is the list the adapter was built on, holding every
     * loaded page in order.
     */
    List<LiveModel> temp;
    List<LiveModel> datas;
    /**
     * The server's total row count from the latest list reply, compared with the adapter size to
     * stop load-more.
     */
    int mTotalCount=0;
    /**
     * page is the 1-based page last requested, and per_page is 8 items per request.
     */
    int page=1;
    int per_page=8;
    /**
     * True when no refresh or load-more request is outstanding. It is cleared when one is sent and
     * set again by the handler on success or error.
     */
    boolean isLoadDataOver=true;

    View view;
    String tag_id;
    /**
     * Holds the loading dialog shown by the last item click, so the handler can dismiss it.
     */
    DialogPlus loadDia;
    LiveListModel llm;
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
               // live list loaded
               case HttpContans.GET_LIVE_LIST_SUCCESS:
                   llm= (LiveListModel) msg.obj;
                    temp = llm.getDatas();
                    mTotalCount=llm.getPageModel().getTotal_row();
                    // A page above 1 marks a load-more reply, which is appended. Page 1 marks a
                    // refresh or first load, which replaces the list and stops the spinner.
                    if(page>1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        // Appends after the existing items. For example, 16 shown plus 8 new gives
                        // 24.
                        datas.addAll(datas.size(), temp);
                        isLoadDataOver=true;
                    }else {
                        datas.clear();
                        datas.addAll(temp);
                        isLoadDataOver=true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                   // The adapter already wraps datas, and setNewData makes it redraw with the
                   // updated list.
                   adapter.setNewData(datas);
                    break;
                // request failed
                case HttpContans.HTTP_ERROR:
                    if (loadDia!=null){
                        loadDia.dismiss();
                    }
                    // A pending list request ends here too, so its page and refresh state are
                    // restored.
                    if (!isLoadDataOver) {
                        isLoadDataOver=true;
                        if (page>1) {
                            page--;
                            adapter.loadMoreComplete();
                            swipelayout.setEnabled(true);
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                    }
                    // The cast expects an ErrModel in msg.obj. A toast with the server message
                    // appears only for 60004 and 10013, and every other code is silent.
                    ErrModel em= (ErrModel) msg.obj;
                    switch (em.getError_code()){
                        case 60004:
                            MToastHelper.showShort(mActivity,em.getMessage());
                            break;
                        case 10013:
                            MToastHelper.showShort(mActivity,em.getMessage());
                            break;
                        case -11:
                            break;
                    }
                    break;
                // banner images loaded
                case HttpContans.GET_BANNER_SUCCESS:

                    // Appends one photo string per ad to banner_list, then starts the banner over
                    // that list.
                    adsDatas = (List<AdsModel>) msg.obj;
                    for (AdsModel adsModel : adsDatas) {
                        banner_list.add(adsModel.getPhoto());
                    }
                    banner.setImages(banner_list);
                   banner.start();
                   break;
                // live room entered
                case HttpContans.ENTER_LIVE_ROOM_SUCCESS:
                    // Dismisses the dialog the item click showed before calling enterLiveRoom.
                    loadDia.dismiss();
                    LiveModel lm= (LiveModel) msg.obj;
                    // This local list hides the datas field. Its 13 strings follow a fixed order:
                    // pull URL, chat room id, room id, anchor id, face, nickname, role, anchor
                    // like flag, admin flag, stars count, like flag, then the two rtmp URLs.
                    ArrayList<String> datas = new ArrayList<>();
                    datas.add(lm.getPull_url().get(0));
                    datas.add(lm.getChatroom_id());
                    datas.add(lm.getId());
                    datas.add(lm.getAnchor().getUser_id()+"");
                    datas.add(lm.getAnchor().getFace());
                    datas.add(lm.getAnchor().getNickname());
                    datas.add(lm.getAnchor().getRole()+"");
                    datas.add(lm.getAnchor().getIs_like()+"");
                    datas.add(lm.getIs_admin()+"");
                    datas.add(lm.getStars_count()+"");
                    datas.add(lm.getIs_like()+"");
                    datas.add(lm.getPull_multi_urls().getRtmp_lsd());
                    datas.add(lm.getPull_multi_urls().getRtmp_lud());
                    Log.e("地址信息",datas.toString() );
                    // Role 2 becomes the C_Role extra, and the chat room id is also sent as the
                    // room extra.
                    startLiveAct(mActivity, StartLiveActivity.class,
                            datas, 2,
                            lm.getChatroom_id());
                    break;

            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.frag_live_list_item;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        adsDatas = new ArrayList<>();
        banner_list = new ArrayList<>();
        // Without arguments, tag_id stays null and is passed as null to getLiveList.
        Bundle b = this.getArguments();
        if(b != null){
            tag_id=b.getString("tag_id");
        }
        temp = new ArrayList<>();
        datas = new ArrayList<>();
        //刷新
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.live_item_swipelayout);

        //设置动画变色
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipelayout.setOnRefreshListener(this);
        //视图
        recycler = (RecyclerView) findViewById(R.id.live_item_recycler);
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The 8 sp spacing becomes pixels through the screen density.
        recycler.addItemDecoration(new SpacesLiveItemDecoration(ScreenHelper.sp2px(mActivity, 8)));
        // The adapter shares the datas list, so the handler's changes to it appear in the grid.
        adapter = new LiveItemAdapter(R.layout.live_list_item, datas);
        recycler.setAdapter(adapter);
        //item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Users who are not logged in get a toast and the login screen instead of a room
                // request.
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    //初始化直播相关
                    LiveModel lm = datas.get(position);
                    // Back press just closes the dialog.
                    loadDia= MDiaLogHelper.showLoadingDia(mActivity, null, new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialog) {
                            dialog.dismiss();
                        }
                    });
                    HttpTasks.enterLiveRoom(handler,lm.getAnchor().getUser_id()+"");
                }
            }
        });
        // Ties load-more to this recycler's scrolling, which calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recycler);
        initData("");
    }

    /**
     * Sends the first list request with the current page, 1 on first use. It is protected, so a
     * subclass can change how the first load starts.
     */
    protected void initData(String status) {
        HttpTasks.getLiveList(handler, page, per_page, tag_id, null, "", "");
    }

    private void initTitleBar() {
    }

    //初始化头布局
    private void initHeadView() {
        // The header view is inflated without a parent.
        view = LayoutInflater.from(mActivity).inflate(R.layout.frag_live_item_header, null);
        banner = (Banner) view.findViewById(R.id.live_item_header_banner);
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {

                MyAppLike.getImageLoader().displayImage((String) path,new ImageViewAware(imageView,false));

            }
        });
        //根据屏幕比例设置高度
        banner.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(mActivity) * 0.4f);
        // getBannerImages is called with 3, and its result comes back as GET_BANNER_SUCCESS.
        banner.setOnBannerListener(this);
        HttpTasks.getBannerImages(handler, 3);
    }
    @Override
    public void OnBannerClick(int position) {

    }
    @Override
    public void onRefresh() {
        // A refresh is skipped while another list request is pending.
        if(isLoadDataOver) {
            // Load-more stays off until the page-1 reply turns it back on.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getLiveList(handler, page, per_page, tag_id, null, "", "");
            isLoadDataOver=false;
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // A list request is already pending, so only the indicator is closed and nothing is sent.
        if(!isLoadDataOver){
            adapter.loadMoreComplete();
        }else {
            // Refreshing is blocked while load-more decides or runs. Every ending path turns it
            // back on.
            swipelayout.setEnabled(false);
            // A first page shorter than 8 means no further pages. For example, 3 items ends with
            // the end view hidden.
            if (adapter.getData().size() < per_page) {
                adapter.loadMoreEnd(true);
                swipelayout.setEnabled(true);
            } else {
                // For example, 24 items with a total of 24 ends with the end view shown.
                if (adapter.getData().size() >= mTotalCount) {
                    adapter.loadMoreEnd(false);
                    swipelayout.setEnabled(true);
                } else {
                    // For example, 24 items, a total of 40 and page 3: page becomes 4 and is
                    // requested. An HTTP_ERROR reply sets it back to 3.
                    page++;
                    if(isLoadDataOver){
                        HttpTasks.getLiveList(handler, page, per_page, tag_id, null, "", "");
                        isLoadDataOver=false;
                    }

                }
            }

        }
    }

    /**
     * Static, so it needs no fragment instance. It starts cls with the string list in message, the
     * role in C_Role and the room in ecHANEL. The NEW_TASK flag allows a Context that is not an
     * Activity.
     */
    public static void startLiveAct(Context context, Class<?> cls, ArrayList<String> data, int cRole, String room) {
        Intent transitionIntent = new Intent();
        transitionIntent.setClass(context, cls);
        transitionIntent.putStringArrayListExtra("message", data);
        transitionIntent.putExtra("C_Role", cRole);
        transitionIntent.putExtra("ecHANEL", room);
        transitionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(transitionIntent);
    }
}
