/*
 * Builds the recommendation screen: an inflated header with a banner and search, cart and category
 * buttons sits above a paged two-column staggered grid of recommended goods. initViews calls
 * initHeadView first, because the header must exist before addHeaderView. The header requests
 * banner images and initViews requests the first page through getRecommendStores, and both answers
 * arrive on the same handler. GET_BANNER_SUCCESS fills and starts the banner, while
 * GET_RECOMMEND_GOODS_SUCCESS replaces or appends goods. Paging uses page, per_page, mTotalCount
 * and the isLoadDataOver flag, which onRefresh, onLoadMoreRequested and the handler share.
 */
package com.zenmeto.meeting.views;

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
import com.cydador.mylibrary.base.BaseActivity;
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
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家推荐
 */
public class GoodsRecomActivity extends BaseActivity implements View.OnClickListener,
        OnBannerListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Header layout, inflated in initHeadView and attached to the adapter as its header.
     */
    View view;
    TextView tv_edit;
    ImageView iv_back, iv_shop_car, iv_type;
    Banner banner;
    /**
     * Photo paths collected from each AdsModel and fed to the banner.
     */
    List<String> banner_list;
    List<AdsModel> adsDatas;

    RecyclerView recycler;
    GoodsRecomItemAdapter adapter;

    DialogPlus loadDia;

    int mTotalCount;
    /**
     * page is 1-based, and per_page (6) is also the short-first-page threshold.
     */
    int page = 1, per_page = 6;
    MSwipeRefreshLayout swipelayout;
    List<GoodsModel> datas;
    List<GoodsModel> temp;


    LiveListModel llm;
    RecommendListModel rlm;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:   //错误信息
                    ErrModel em = (ErrModel) msg.obj;
                    int error_code = em.getError_code();
                    // Code -11 shows a network toast and 10009 shows the server's message; any
                    // other code shows nothing.
                    switch (error_code) {
                        case -11:
                            MToastHelper.errToast(mActivity, "网络出错，请检查网络！", 2000);
                            break;
                        case 10009:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    // Paging state is undone only while a request started by refresh or load-more
                    // is pending. The first page and the banner request never clear the flag, so
                    // their errors skip this block.
                    if (!isLoadDataOver) {
                        // A failed load-more steps page back (3 to 2) so the same page is asked
                        // for again; a failed refresh just stops the spinner.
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
                    break;
                case HttpContans.GET_BANNER_SUCCESS: //轮播图片查询
                    adsDatas = (List<AdsModel>) msg.obj;
                    // Paths are appended to banner_list without clearing it first, so a second
                    // reply would add to the earlier images.
                    for (AdsModel adsModel : adsDatas) {
                        banner_list.add(adsModel.getPhoto());
                    }
                    banner.setImages(banner_list);
                    banner.start();
                    break;
                case HttpContans.GET_RECOMMEND_GOODS_SUCCESS: //本地服务器商家推荐
                    rlm=(RecommendListModel)msg.obj;
                    temp = rlm.getDatas();
                    mTotalCount = rlm.getPm().getTotal_row();
                    // Load-more replies are appended; page-1 replies replace the list and turn
                    // load-more back on.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(),temp);
                    } else {
                        datas.clear();
                        datas.addAll(temp);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    isLoadDataOver = true;
                    // Hands the same list back so the adapter redraws with the merged contents.
                    adapter.setNewData(datas);
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        // The base title bar is hidden because the header supplies this screen's controls.
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_goods_recom;
    }

    @Override
    protected void initViews() {
        adsDatas = new ArrayList<>();
        temp = new ArrayList<>();
        datas = new ArrayList<>();

        initHeadView();

        swipelayout = findViewById(R.id.goods_recom_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);

        recycler = findViewById(R.id.goods_recom_recycler);

        recycler.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));

        recycler.addItemDecoration(new SpacesStoreItemDecoration(ScreenHelper.sp2px(mActivity, 8)));
        adapter = new GoodsRecomItemAdapter(R.layout.goods_recom_item, datas);
        // The header scrolls with the goods because it is part of the adapter.
        adapter.addHeaderView(view);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The goods id is passed to the detail screen as a string.
                int goods_id = datas.get(position).getGoods_id();
                GActHelper.startAct(mActivity, GoodsDetailActivity.class, goods_id + "");
            }
        });

        // The first page is requested without setting the busy flag.
        HttpTasks.getRecommendStores(handler, page, per_page);
    }

    private void initHeadView() {
        // Inflated with no parent; the adapter attaches it when adding the header.
        view = LayoutInflater.from(mActivity).inflate(R.layout.goods_recom_header, null);
        banner_list = new ArrayList<>();
        tv_edit = view.findViewById(R.id.goods_recom_edit);
        iv_shop_car = view.findViewById(R.id.goods_recom_shop_car);
        iv_type = view.findViewById(R.id.goods_recom_type);
        banner = view.findViewById(R.id.goods_recom_banner);

        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is cast to String, which holds because banner_list only contains photo path
                // strings.
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });
        // Banner height is 40% of screen width, e.g. 1080 px wide gives 432 px.
        banner.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(mActivity) * 0.4f);
        banner.setOnBannerListener(this);

        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        tv_edit.setOnClickListener(this);
        iv_shop_car.setOnClickListener(this);
        iv_type.setOnClickListener(this);
        HttpTasks.getBannerImages(handler, 4);
    }

    /**
     * Banner taps are received but do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_recom_edit:
                GActHelper.startAct(mActivity, SearchGoodsActivity.class);
                break;
            case R.id.goods_recom_shop_car:
                // The cart needs a login; without one, a toast shows and the login selection
                // screen opens.
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    GActHelper.startAct(mActivity, GoodsCartActivity.class);
                }
                break;
            case R.id.goods_recom_type:
                GActHelper.startAct(mActivity, GoodsSortActivity.class);
                break;
        }
    }

    boolean isLoadDataOver = true;//判断网络请求是否结束

    @Override
    public void onRefresh() {
        // Refresh is ignored while a request is pending; load-more stays off until a page-1
        // success turns it back on.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getRecommendStores(handler, page, per_page);
            isLoadDataOver = false;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // While a request is pending, the load-more spinner is closed at once.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is turned off during paging; each early return or the handler turns it
        // back on.
        swipelayout.setEnabled(false);
        // A short first page, e.g. 4 < 6, means there is nothing more to load.
        if (adapter.getData().size() < per_page) {//如果本页列表少于每页请求个数，则不执行
            adapter.loadMoreEnd(true);//结束加载更多
            swipelayout.setEnabled(true);
            return;
        }

        // Stops once the loaded count reaches the server total, e.g. 18 of 18.
        if (adapter.getData().size() >= mTotalCount) {//如果本地总数大于等于服务器返回的总数，则不执行
            adapter.loadMoreEnd(false);//结束加载更多
            swipelayout.setEnabled(true);
            return;
        }

        // Incremented before the request; the error branch steps it back.
        page++;
        if (isLoadDataOver) {
            HttpTasks.getRecommendStores(handler, page, per_page);
            isLoadDataOver = false;
        }
    }
}
