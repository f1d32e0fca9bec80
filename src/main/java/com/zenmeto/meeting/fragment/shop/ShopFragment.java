/*
 * Builds the shop screen: a header with search, cart, category and location buttons over an ad
 * banner, above a two-column staggered grid of recommended goods. initView builds the header and
 * list, then asks for banner images and page 1 of the goods list. Results come back as Messages to
 * the handler field, which fills the banner or merges a page into datas. page, mTotalCount and
 * isLoadDataOver are shared by the handler, onRefresh and onLoadMoreRequested: refresh resets page
 * to 1, load-more raises it, and an error during a pending request lowers it again.
 */
package com.zenmeto.meeting.fragment.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.GoodsRecomItemAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.SpacesStoreItemDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.LiveListModel;
import com.zenmeto.meeting.model.RecommendListModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.GoodsCartActivity;
import com.zenmeto.meeting.views.GoodsDetailActivity;
import com.zenmeto.meeting.views.GoodsSortActivity;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.SearchGoodsActivity;
import com.zenmeto.meeting.views.SellerLocationActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：店铺
 */
public class ShopFragment extends BaseFragment implements View.OnClickListener, OnBannerListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Header view inflated in initHeadView and handed to the adapter as its header.
     */
    View view;
    /**
     * Photo URLs taken from banner ads, in the order the ads arrive.
     */
    List<String> banner_list;
    TextView tv_edit;
    ImageView iv_shop_car, iv_type;
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    GoodsRecomItemAdapter adapter;
    Banner banner;
    DialogPlus loadDia;
    RecommendListModel rlm;
    LiveListModel llm;
    /**
     * temp holds the page just received; datas is the list the adapter shows, growing one page at
     * a time on load-more.
     */
    List<GoodsModel> temp, datas;
    List<AdsModel> adsDatas;
    /**
     * Hidden in initHeadView, although it still gets a click listener.
     */
    private ImageView mIvLocation;

    @Override
    public int setLayoutId() {
        return R.layout.activity_goods_recom;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initView() {
        adsDatas = new ArrayList<>();
        temp = new ArrayList<>();
        datas = new ArrayList<>();
        // Must run before addHeaderView below, which needs view to be set.
        initHeadView();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.goods_recom_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = (RecyclerView) findViewById(R.id.goods_recom_recycler);
        // Two columns, scrolling vertically.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // 8sp of spacing, converted to pixels for the current screen density.
        recycler.addItemDecoration(new SpacesStoreItemDecoration(ScreenHelper.sp2px(mActivity, 8.0f)));
        // The adapter is built on datas, so later changes to datas are what the list shows.
        adapter = new GoodsRecomItemAdapter(R.layout.goods_recom_item, datas);
        adapter.addHeaderView(view);
        // Once the list scrolls near its end, the adapter calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The goods id is passed to the detail screen as a string.
                int gorderID = datas.get(position).getGoods_id();
                GActHelper.startAct(mActivity, GoodsDetailActivity.class, gorderID + "");
            }
        });
        // First page request; isLoadDataOver stays true while it is pending, so a refresh or
        // load-more can still start.
        HttpTasks.getRecommendStores(handler, page, per_page);
    }

    private void initHeadView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.goods_recom_header, null);
        banner_list = new ArrayList<>();
        tv_edit = (TextView) view.findViewById(R.id.goods_recom_edit);
        iv_shop_car = (ImageView) view.findViewById(R.id.goods_recom_shop_car);
        iv_type = (ImageView) view.findViewById(R.id.goods_recom_type);
        mIvLocation = (ImageView) view.findViewById(R.id.iv_location);
        mIvLocation.setVisibility(View.GONE);
        mIvLocation.setOnClickListener(this);
        banner = (Banner) view.findViewById(R.id.goods_recom_banner);
        // style 0: no indicator
        banner.setBannerStyle(0);
        // Each banner path is a photo URL string from banner_list, loaded through the app-wide
        // image loader.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });
        // Height is 40% of the screen width; for example, 1080 px wide gives 432 px.
        banner.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(mActivity) * 0.4f);
        banner.setOnBannerListener(this);

        tv_edit.setOnClickListener(this);
        iv_shop_car.setOnClickListener(this);
        iv_type.setOnClickListener(this);

        HttpTasks.getBannerImages(handler, 4);
    }


    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * fragment; every network result is handled here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_BANNER_SUCCESS://广告
                    adsDatas = (List<AdsModel>) msg.obj;
                    for (AdsModel ads : adsDatas) {
                        banner_list.add(ads.getPhoto());
                    }
                    banner.setImages(banner_list);
                    banner.start();
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Undo list state only when a list request was pending. For page > 1, page is
                    // lowered so the next load-more asks for the same page again: page 3 fails,
                    // page goes back to 2, and the next scroll requests 3. For page 1, the refresh
                    // spinner stops and load-more is turned back on after onRefresh turned it off.
                    if (!isLoadDataOver) {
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
                    // Only these two error codes show a toast; any other error stays silent.
                    switch (em.getError_code()) {
                        case -11://连接服务器失败
                            MToastHelper.errToast(mActivity, "网络出错，请检查网络！", 2000);
                            break;
                        case 10009://手机号占用
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
                case HttpContans.GET_RECOMMEND_GOODS_SUCCESS://推荐列表
                    rlm = (RecommendListModel) msg.obj;
                    temp = rlm.getDatas();
                    // Total row count on the server; onLoadMoreRequested compares it with the
                    // loaded size to detect the end.
                    mTotalCount = rlm.getPm().getTotal_row();
                    // page > 1 means this is a load-more result, so it is appended and swipe
                    // refresh, turned off for the load, is turned back on. Otherwise it is a first
                    // load or a refresh, so the list is replaced.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), temp);
                    } else {
                        datas.clear();
                        datas.addAll(temp);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    isLoadDataOver = true;
                    // Passes the same datas list back so the adapter redraws all items.
                    adapter.setNewData(datas);
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Only the header views register this listener.
        switch (v.getId()) {
            case R.id.goods_recom_edit://搜索
                GActHelper.startAct(mActivity, SearchGoodsActivity.class);
                break;
            case R.id.goods_recom_shop_car://购物车
                // The cart needs a login; without one the user is sent to login selection.
                if (!OtherUtils.isLogined(mActivity)) {//没有登录
                    MToastHelper.showShort(mActivity,"请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else//已登录
                    GActHelper.startAct(mActivity, GoodsCartActivity.class);
                break;
            case R.id.goods_recom_type://商品分类
                GActHelper.startAct(mActivity, GoodsSortActivity.class);
                break;
            case R.id.iv_location:
                GActHelper.startAct(getContext(), SellerLocationActivity.class);
        }
    }

    /**
     * Banner clicks have no action.
     */
    @Override
    public void OnBannerClick(int position) {

    }


    /**
     * page is 1-based; each request asks for per_page items; mTotalCount comes from the last list
     * response.
     */
    int page = 1;
    int per_page = 10;
    int mTotalCount;
    /**
     * Guards the recommend list request. It is false while a request is pending and is set back to
     * true when a list result or an error arrives.
     */
    boolean isLoadDataOver = true;

    @Override
    public void onLoadMoreRequested() {
        // A request is still pending: close the load-more footer and wait for its result.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Swipe refresh is turned off so a refresh cannot start while this load-more runs; every
        // branch below or the handler turns it back on.
        swipelayout.setEnabled(false);
        // Fewer items than one page means the server has no more. For example, 7 items, which is
        // under 10, ends loading at once.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            // For example, 20 items with a total of 20 ends loading; 20 items with a total of 35
            // requests page 3.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page++;
                // Always true here, since the false case returned above.
                if (isLoadDataOver) {
                    HttpTasks.getRecommendStores(handler, page, per_page);
                    isLoadDataOver = false;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is pending. Otherwise load-more is turned off until page 1
        // arrives or fails, so paging cannot run during the refresh.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getRecommendStores(handler, page, per_page);
            isLoadDataOver = false;
        }
    }
}
