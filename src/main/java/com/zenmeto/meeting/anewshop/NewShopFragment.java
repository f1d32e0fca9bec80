/*
 * Drives the shop home screen: a header with a 16:9 banner, two category grids and a search bar,
 * above a pull-to-refresh, two-column grid of goods grouped under category headers. initView
 * creates the goods lists, builds the header, wires the grid and pull-to-refresh, then calls
 * getData. Network results come back through the handler by message code. Banner photo URLs feed
 * the banner. The goods-and-type result is flattened by initDatas into header and goods rows in
 * the list the adapter already holds, and an upgrade check follows two seconds later. The app
 * bar's scroll offset sets the search bar's opacity and decides when pull-to-refresh is allowed.
 */
package com.zenmeto.meeting.anewshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.anewshop.adapter.ActivityModel;
import com.zenmeto.meeting.anewshop.adapter.FrahHomeClassAdapter;
import com.zenmeto.meeting.anewshop.adapter.FrahHomeTypeAdapter;
import com.zenmeto.meeting.anewshop.adapter.GoodsAndTypeModel;
import com.zenmeto.meeting.anewshop.adapter.HomeSectionAdapter;
import com.zenmeto.meeting.anewshop.bean.HomeSection;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.Children;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.HomeTypeDecoration;
import com.zenmeto.meeting.custom.decoration.SpacesStoreItemDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.GoodsSortModel;
import com.zenmeto.meeting.views.GoodsCartActivity;
import com.zenmeto.meeting.views.GoodsDetailActivity;
import com.zenmeto.meeting.views.GoodsListActivity;
import com.zenmeto.meeting.views.GoodsSortActivity;
import com.zenmeto.meeting.views.SearchGoodsActivity;
import com.zenmeto.meeting.views.SellerLocationActivity;
import com.zenmeto.meeting.views.order.CollageDetailActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.bugly.beta.Beta;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, OnBannerListener {
    ImageView iv_type;
    ImageView iv_car;
    AppBarLayout appbar;
    RelativeLayout rl_search;
    TextView frag_home_search;
    RelativeLayout frag_home_getCoupon;
    Banner frag_home_banner;
    WebView frag_home_webview;
    WebSettings settings;

    RecyclerView type_recycler;
    RecyclerView classificationRecycler;
    MSwipeRefreshLayout swipelayout;
    private ImageView mIvLoaction;

    MSwipeRefreshLayout frag_home_refrush;
    List<AdsModel> adsDatas;// 首页的轮播图
    List<String> banner_list;
    List<ActivityModel> home_type_list; // 类型
    List<ActivityModel> home_classification_list;
    FrahHomeTypeAdapter fht_adapter;
    FrahHomeClassAdapter fhc_adapter;

    /**
     * Created without a looper argument, so it handles messages on the thread that built the
     * fragment; HttpTasks is given this handler and replies with the HttpContans codes below.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_BANNER_SUCCESS:// 轮播图
                    adsDatas = (List<AdsModel>) msg.obj;
                    // banner_list is not cleared here, so each banner response appends its photo
                    // URLs to those already held.
                    for (AdsModel ads : adsDatas) {
                        banner_list.add(ads.getPhoto());
                    }
                    frag_home_banner.setImages(banner_list);
                    frag_home_banner.start();
                    break;
                case HttpContans.GET_GOODS_SORT_SUCCESS:
                    // Stops the spinner for both a user pull and the first load started from
                    // initView.
                    frag_home_refrush.setRefreshing(false);
                    httpDatas = (List<GoodsAndTypeModel>) msg.obj;
                    // initDatas refills datas in place, so setNewData receives the same list
                    // object the adapter was built with.
                    initDatas(httpDatas);
                    adapter.setNewData(datas);
                    // Posted on this same handler, so the upgrade check runs on its thread 2000 ms
                    // after every successful goods load, including each refresh.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Beta.checkUpgrade(false, false);
                        }

                    }, 2000);
                    break;
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.fragment_new_shop;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitleBar() {
    }

    private void initHeaderView() {
        // Header data lists are created here, before the two grid adapters that are built around
        // them.
        adsDatas = new ArrayList<>();
        banner_list = new ArrayList<>();
        home_type_list = new ArrayList<>();
        home_classification_list = new ArrayList<>();
        frag_home_getCoupon = (RelativeLayout) findViewById(R.id.frag_home_getCoupon);
        frag_home_banner = (Banner) findViewById(R.id.frag_home_banner);
        frag_home_webview = (WebView) findViewById(R.id.frag_home_webview);
        iv_type = (ImageView) findViewById(R.id.goods_recom_type);
        iv_car = (ImageView) findViewById(R.id.goods_recom_shop_car);
        initWeb();

        appbar = (AppBarLayout) findViewById(R.id.appbar);
        frag_home_search = (TextView) findViewById(R.id.frag_home_search);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        frag_home_search.setOnClickListener(this);
        frag_home_getCoupon.setOnClickListener(this);

        frag_home_banner.setBannerStyle(0);
        frag_home_banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });
        // Height is width × 9 / 16 with integer division; a 1080 px wide screen gives 9720 / 16 =
        // 607 px.
        frag_home_banner.getLayoutParams().height = ScreenHelper.getScreenWidth(mActivity) * 9 / 16;
        frag_home_banner.setOnBannerListener(this);

        classificationRecycler = (RecyclerView) findViewById(R.id.frag_home_classification_recycler);
        // Five columns for the classification grid and two for the type grid below, each with a
        // HomeTypeDecoration of 10.
        classificationRecycler.setLayoutManager(new GridLayoutManager(mActivity, 5));
        classificationRecycler.addItemDecoration(new HomeTypeDecoration(10));
        fhc_adapter = new FrahHomeClassAdapter(R.layout.item_home_class, home_classification_list);
        classificationRecycler.setAdapter(fhc_adapter);
        fhc_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityModel activityModel = home_classification_list.get(position);
                // Ids are compared as strings, so only the exact text "15" takes the first toast.
                if (activityModel != null && "15".equals(activityModel.getId())) {
                    MToastHelper.showShort(mActivity, "以前领取优惠券");
                } else {
                    MToastHelper.showShort(mActivity, "以前1");
                }
            }
        });

        type_recycler = (RecyclerView) findViewById(R.id.frag_home_type_recycler);
        type_recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        type_recycler.addItemDecoration(new HomeTypeDecoration(10));
        fht_adapter = new FrahHomeTypeAdapter(R.layout.item_home_type, home_type_list);
        type_recycler.setAdapter(fht_adapter);
        fht_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityModel activityModel = home_type_list.get(position);
                MToastHelper.showShort(mActivity, "g以前2");
            }
        });


        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mOffset = verticalOffset;
                // Three ranges: 0 or more means the header is fully expanded; from -1 down to
                // minus the banner height means it is partly collapsed; anything lower means the
                // banner has scrolled away.
                if (verticalOffset >= 0) {// verticalOffset = 0 展开状态(banner位于屏幕内)
                    // Pull-to-refresh is enabled only while the header is fully expanded, and the
                    // search bar background is then fully transparent.
                    frag_home_refrush.setEnabled(true);
                    rl_search.setBackgroundColor(Color.argb(0, 76, 207, 250));
                } else if (verticalOffset < 0 && verticalOffset >= -frag_home_banner.getHeight()) {
                    // Opacity grows with the share of the banner scrolled off. With a 600 px
                    // banner and offset -300, scale is 0.5, alpha 127.5, and the cast gives 127.
                    float scale = -verticalOffset * 1.0f / frag_home_banner.getHeight();
                    float alpha = (255 * scale);
                    MLogHelper.i("alpha", "alpha = " + alpha);
                    rl_search.setBackgroundColor(Color.argb((int) (alpha), 76, 207, 250));
                    frag_home_refrush.setEnabled(false);
                } else {
                    frag_home_refrush.setEnabled(false);
                    // Past the banner the bar keeps full opacity (255) in the same colour.
                    rl_search.setBackgroundColor(Color.argb(255, 76, 207, 250));
                }
            }
        });
        // The banner request is sent once per view build; its result arrives as
        // GET_BANNER_SUCCESS.
        HttpTasks.getBannerImages(handler, 11);
        iv_type.setOnClickListener(this);
        iv_car.setOnClickListener(this);
    }

    private void initWeb() {
        // JavaScript, script-opened windows and pinch zoom are enabled, zoom buttons are hidden,
        // and pages use single-column layout.
        settings = frag_home_webview.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);// 不显示缩放按钮
        settings.setSupportZoom(true);// 支持缩放
    }


    /**
     * Written by the app bar listener on every offset change.
     */
    int mOffset;// appbar 位移
    int mTotalCount;
    List<GoodsAndTypeModel> httpDatas;
    List<GoodsAndTypeModel> httpTempDatas;
    List<HomeSection> datas;
    List<HomeSection> tempDatas;
    boolean isLoadDataOver = true;
    HomeSectionAdapter adapter;

    RecyclerView recycler;

    @Override
    public void initView() {
        // These lists must exist before the section adapter is built, because the adapter keeps
        // the datas reference and initDatas later refills that same list.
        httpDatas = new ArrayList<>();
        httpTempDatas = new ArrayList<>();
        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        initHeaderView();
        mIvLoaction = (ImageView) findViewById(R.id.iv_location);
        mIvLoaction.setVisibility(View.VISIBLE);
        mIvLoaction.setOnClickListener(this);
        // 下拉刷新
        frag_home_refrush = (MSwipeRefreshLayout) findViewById(R.id.frag_home_refrush);
        recycler = (RecyclerView) findViewById(R.id.frag_home_recycler);
        frag_home_refrush.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        frag_home_refrush.setOnRefreshListener(this);
        // Two spans; orientation 1 is vertical.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        recycler.addItemDecoration(new SpacesStoreItemDecoration(4));
        adapter = new HomeSectionAdapter(R.layout.home_section_body, R.layout.home_section_head, datas);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // datas is the adapter's own list, so a click position indexes it directly; header
                // rows do nothing on click.
                HomeSection section = datas.get(position);
                if (!section.isHeader) {
                    // Checked in order: is_ecbuy "1" opens the group-buy detail; otherwise a row
                    // whose typeName is "热门拼单" does too. Only goods of a pinned (cate_id -1)
                    // category carry a typeName. All other goods open the ordinary goods detail.
                    if(adapter.getData().get(position) instanceof HomeSection && "1".equals(((HomeSection)adapter.getData().get(position)).t.getIs_ecbuy())){
                        GActHelper.startAct(mActivity, CollageDetailActivity.class, section.t.getGoods_id() + "");
                    }else if(adapter.getData().get(position) instanceof HomeSection && "热门拼单".equals(((HomeSection)adapter.getData().get(position)).getTypeName())){
                        GActHelper.startAct(mActivity, CollageDetailActivity.class, section.t.getGoods_id() + "");
                    }else{
                        GActHelper.startAct(mActivity, GoodsDetailActivity.class, section.t.getGoods_id() + "");
                    }

                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the header's "more" child reacts. It opens GoodsListActivity in "sort" mode
                // with a GoodsSortModel built from the header's type id and title. Returning false
                // leaves the event unconsumed.
                if (view.getId() == R.id.header_more) {
                    HomeSection section = datas.get(position);
                    if (section.isHeader) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("type", "sort");
                        GoodsSortModel ghmodel = new GoodsSortModel(section.getTypeId(), section.header);
                        bundle.putSerializable("model", ghmodel);
                        GActHelper.startAct(mActivity, GoodsListActivity.class, bundle);
                    }
                }
                return false;
            }
        });
        getData();
    }

    private void initDatas(List<GoodsAndTypeModel> mDatas) {
        // Rows are rebuilt from scratch on every response, so a refresh replaces rather than
        // appends.
        datas.clear();
        List<GoodsModel> gtemps, gdatas;
        for (GoodsAndTypeModel gatm : mDatas) {
            // A type without children adds no rows.
            if (gatm.getChildren() == null) {
                continue;
            }
            for (int i = 0; i < gatm.getChildren().size(); i++) {
                Children c1 = gatm.getChildren().get(i);
                // A cate_id of -1 puts its header at the very top; every other header is appended.
                // With children X (id 5, goods x1, x2) then Y (id -1, goods y1, y2), the list
                // becomes Hy, y1, y2, Hx, x1, x2.
                if (c1.getCate_id() != -1) {
                    datas.add(new HomeSection(true, c1.getCate_name(), c1.getCate_id()));
                } else {
                    datas.add(0, new HomeSection(true, c1.getCate_name(), c1.getCate_id()));
                }
                // getGoodss must be non-null, since size() is called on it directly.
                gtemps = c1.getGoodss();
                gdatas = new ArrayList<>();
                gdatas.clear();
                // At most six goods per category: ten goods yield the first six, four yield all
                // four.
                if (gtemps.size() > 6) {// 每个类选6个商品
                    gdatas.addAll(gtemps.subList(0, 6));
                } else {
                    gdatas.addAll(gtemps);
                }

                MLogHelper.i("initDatas 数量", "" + gdatas.size());
                // Reset for each child, so a pinned category's goods always start right after
                // index 0.
                int pinnedPos = 1;
                for (GoodsModel gm : gdatas) {
                    if (c1.getCate_id() != -1) {
                        // Regular goods follow their header in order and carry no typeName.
                        datas.add(new HomeSection(gm));
                    } else {
                        HomeSection homeSection = new HomeSection(gm);
                        homeSection.setTypeName(c1.getCate_name());
                        // Goods are inserted directly under the header at 0, keeping their order.
                        // Goods A, B, C therefore end up as header, A, B, C.
                        datas.add(pinnedPos++, homeSection);
                    }

                }
            }
        }
    }

    /**
     * 获取所有的类型，及对应类型下的商品
     */
    public void getData() {
        // The reply comes back to the handler as GET_GOODS_SORT_SUCCESS, which rebuilds the grid.
        HttpTasks.getGoodsAndType(handler);
    }

    @Override
    public void onRefresh() {// 表头的刷新数据
        // A pull re-requests the whole goods-and-type list; the banner is not reloaded.
        getData();
    }


    @Override
    public void OnBannerClick(int position) {
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id for the four views that register this fragment as their click
        // listener: search, goods sort, cart and location.
        switch (view.getId()) {
            case R.id.frag_home_search://搜索
                GActHelper.startAct(mActivity, SearchGoodsActivity.class);
                break;
            case R.id.goods_recom_type://到商品分类
                GActHelper.startAct(mActivity, GoodsSortActivity.class);
                break;
            case R.id.goods_recom_shop_car://购物车
                GActHelper.startAct(mActivity, GoodsCartActivity.class);
                break;
            case R.id.iv_location:
                // getContext is used here, where the other cases pass mActivity.
                GActHelper.startAct(getContext(), SellerLocationActivity.class);
                break;
        }
    }
}
