/*
 * Shows a paged list of the user's collected text items, with a banner view above it. onResume and
 * onRefresh load page 1, and onLoadMoreRequested loads the next page; each one calls
 * HttpTasks.getCollectInfo with handler as the reply target. handleMessage replaces datas when
 * page is 1 and appends to it for later pages. All these paths share page and isLoadDataOver:
 * starting a request clears the flag, and the success or error case sets it back, so only one list
 * request runs at a time.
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

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.InfomationListAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.model.InfomationListModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.views.InfoDetailActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    View view;
    Banner banner;
    String cate_id;
    /**
     * The adapter is built on this list object. The success case clears and refills it in place,
     * or appends to it, so the adapter and the item click listener keep reading the same object.
     */
    List<InfomationModel> datas;
    /**
     * Holds the rows from the latest list reply.
     */
    List<InfomationModel> temp;
    InfomationListModel ilm;
    InfomationListAdapter adapter;
    /**
     * Total row count from the last list reply. Load-more stops once the adapter holds at least
     * this many rows.
     */
    int mTotalCount = 0;
    /**
     * page is 1-based and names the page in flight or last loaded. With per_page 8 and 20 rows in
     * all, pages 1, 2 and 3 hold 8, 8 and 4 rows.
     */
    int page = 1,per_page = 8;
    /**
     * This is true while no list request is running. Refresh and load-more only send a request
     * while it is true, and the 10110 or 10000 reply sets it back to true.
     */
    boolean isLoadDataOver = true;
    List<AdsModel> adsDatas;
    List<String> banner_list;
    DialogPlus loadDia;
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
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // and this line throws.
        cate_id = getArguments().getString("cate_id");
        temp = new ArrayList<>();
        datas = new ArrayList<>();
        // This has to run before addHeaderView below, because it inflates view.
        initHeadView();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.live_item_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = (RecyclerView) findViewById(R.id.live_item_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(1));
        adapter = new InfomationListAdapter(R.layout.info_list_item,datas);
        adapter.addHeaderView(view);
        adapter.setOnLoadMoreListener(this,recycler);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is taken straight from datas by position and passed to the
                // detail screen.
                InfomationModel imm = datas.get(position);
                GActHelper.startAct(mActivity,InfoDetailActivity.class,imm);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no request is running, each resume reloads from page 1, so the reply replaces the
        // list instead of adding to it.
        if(isLoadDataOver){
            page = 1;
            HttpTasks.getCollectInfo(handler,page,per_page,"text");
            isLoadDataOver = false;
        }
    }

    private void initHeadView(){
        view = LayoutInflater.from(mActivity).inflate(R.layout.frag_live_item_header,null);
        view.setVisibility(View.GONE);
        banner = view.findViewById(R.id.live_item_header_banner);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new ImageLoader(){
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                MyAppLike.getImageLoader().displayImage((String) path,new ImageViewAware(imageView,false));
            }
        });
        // The banner is 40% as tall as the screen is wide, so a 1080 px wide screen gives a 432 px
        // banner.
        banner.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(mActivity)*0.4f);
        banner.setOnBannerListener(this);
        // The reply arrives in handler as GET_BANNER_SUCCESS, or as HTTP_ERROR.
        HttpTasks.getBannerImages(handler,5);
    }

    private void initTitleBar() {

    }

    @Override
    public void onRefresh() {
        if(isLoadDataOver){
            // Load-more stays off while page 1 reloads. The success or error case turns it back
            // on.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getCollectInfo(handler,page,per_page,"text");
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Another request is still running, so this load-more is marked complete without sending a
        // new one.
        if(!isLoadDataOver){
            adapter.loadMoreComplete();
            return;
        }
        // Turning off pull-to-refresh keeps a refresh from resetting page during a load-more. Each
        // branch below turns it back on, or leaves that to the reply.
        swipelayout.setEnabled(false);
        // Fewer rows than one page means page 1 was already the last page.
        if(adapter.getData().size() < per_page){
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        }else{
            // With 20 rows in all, the adapter holds 16 after page 2, so page becomes 3. After
            // that reply it holds 20 and loading ends.
            if(adapter.getData().size() >= mTotalCount){
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            }else{
                page++;
                if(isLoadDataOver){
                    HttpTasks.getCollectInfo(handler,page,per_page,"text");
                    isLoadDataOver = false;
                }
            }
        }
    }


    /**
     * Every reply is handled here, chosen by msg.what.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // banner images loaded
                case HttpContans.GET_BANNER_SUCCESS:
                    adsDatas = (List<AdsModel>) msg.obj;
                    for(AdsModel am : adsDatas){
                        banner_list.add(am.getPhoto());
                    }
                    banner.setImages(banner_list);
                    banner.start();
                    break;
                // request failed
                case HttpContans.HTTP_ERROR:
                    if(loadDia != null){
                        loadDia.dismiss();
                    }
                    // The list state is only undone when a list request was running. A banner
                    // failure that comes while no list request runs leaves it alone.
                    if(!isLoadDataOver){
                        // A failed load-more steps page back, so the next try asks for the same
                        // page again. A failure on page 3 leaves page at 2.
                        if(page > 1){
                            page--;
                            adapter.loadMoreComplete();
                        }
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        swipelayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }
                    // msg.obj has to be an ErrModel. Only codes 10013 and 60004 show the server's
                    // message, and every other code shows nothing.
                    ErrModel em = (ErrModel) msg.obj;
                    switch (em.getError_code()){
                        case -11:
                            break;
                        case 10013:
                            MToastHelper.showShort(mActivity,em.getMessage());
                            break;
                        case 60004:
                            MToastHelper.showShort(mActivity,em.getMessage());
                            break;
                    }
                    break;
                // collected list loaded
                case HttpContans.GET_COLLECT_INFO_SUCCESS:
                    ilm = (InfomationListModel) msg.obj;
                    temp = ilm.getDatas();
                    mTotalCount = ilm.getPm().getTotal_row();
                    // page above 1 means the reply is for a load-more. Otherwise it came from
                    // onResume or onRefresh.
                    if(page > 1){
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(),temp);
                        isLoadDataOver = true;
                    }else{
                        datas.clear();
                        datas.addAll(temp);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // The adapter gets the same datas object again, now holding the new rows.
                    adapter.setNewData(datas);
                    break;
            }
        }
    };

    @Override
    public void OnBannerClick(int position) {

    }
}
