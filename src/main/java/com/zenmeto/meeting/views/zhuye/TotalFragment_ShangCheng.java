/*
 * Shows recommended goods in a two-column staggered grid, fetched six at a time through
 * HttpTasks.getRecommendStores. Pull-to-refresh comes from the SwipeRefreshLayout and the next
 * pages from the adapter's load-more. Every reply reaches handler: a success replaces the list for
 * page 1 or appends for later pages, and an error rolls back the page counter. isLoadDataOver is
 * false while a request started by onRefresh or onLoadMoreRequested is pending, both entry points
 * ignore calls until it is true again, and swipe refresh stays disabled during a load-more so the
 * two cannot overlap.
 */
package com.zenmeto.meeting.views.zhuye;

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
import com.zenmeto.meeting.views.order.CollageDetailActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TotalFragment_ShangCheng extends BaseFragment implements View.OnClickListener, OnBannerListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    GoodsRecomItemAdapter adapter;
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    ImageView iv_shop_car;
    ImageView iv_type;
    Banner banner;
    TextView tv_edit;
    List<GoodsModel> datas;
    List<AdsModel> adsDatas;
    List<String> banner_list;
    View view;
    DialogPlus loadDia;

    @Override
    public int setLayoutId() {
        return R.layout.activity_goods_recom;
    }

    @Override
    protected void lazyLoad() {

    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Error codes -11 and 10009 show a toast, and any other code shows nothing but
                    // still goes through the state reset below.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, "网络出错，请检查网络！", 2000);
                            break;
                        case 10009:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    // The reset runs only while a request is pending. With page above 1 the
                    // failure came from a load-more, so page-- undoes its increment: a failed page
                    // 3 sets page back to 2, and the next load-more asks for 3 again. Otherwise
                    // the refresh spinner stops and the load-more that onRefresh disabled is
                    // turned back on.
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
                    break;
                // Search results and recommended goods share one path because both replies carry a
                // RecommendListModel.
                case HttpContans.GET_RECOMMEND_GOODS_SUCCESS:
                case HttpContans.SEARCH_GOODS_SUCCESS:

                    rlm = (RecommendListModel) msg.obj;
                    temp = rlm.getDatas();
                    // The server's total row count is kept for onLoadMoreRequested, which stops
                    // paging once the list reaches it.
                    mTotalCount = rlm.getPm().getTotal_row();
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        // Later pages go to the end of datas and end the load-more, which lets
                        // swipe refresh work again.
                        datas.addAll(datas.size(),temp);
                    } else {
                        datas.clear();
                        datas.addAll(temp);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    isLoadDataOver = true;
                    // The adapter is given datas in both branches, so it always reflects the whole
                    // accumulated list.
                    adapter.setNewData(datas);
                    break;
                case HttpContans.GET_BANNER_SUCCESS:
                    adsDatas = (List<AdsModel>) msg.obj;
                    for (AdsModel adsModel : adsDatas) {
                        banner_list.add(adsModel.getPhoto());
                    }
                    banner.setImages(banner_list);
                    banner.start();
                    break;
            }

        }
    };
    /**
     * The page number starts at 1, and each request asks for per_page items.
     */
    protected int page = 1;
    protected int per_page = 6;
    int mTotalCount;
    LiveListModel llm;
    RecommendListModel rlm;
    List<GoodsModel> temp;
    /**
     * true means no request is pending. Refresh and load-more set it to false when they send one,
     * and every reply from the server sets it back.
     */
    boolean isLoadDataOver = true;

    @Override
    public void initView() {
        adsDatas = new ArrayList<>();
        temp = new ArrayList<>();
        datas = new ArrayList<>();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.goods_recom_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = (RecyclerView) findViewById(R.id.goods_recom_recycler);
        // Two spans give the two-column grid, and the item decoration is given the same span
        // count.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler.addItemDecoration(new SpacesStoreItemDecoration(2));
        adapter = new GoodsRecomItemAdapter(R.layout.goods_recom_item, datas);
        // Load-more is tied to this recycler, and the adapter calls onLoadMoreRequested when the
        // list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断商品是否为拼团商品
                if ("1".equals(datas.get(position).getIs_ecbuy())) {
                    // is_ecbuy equal to "1" opens the collage detail screen, and any other value
                    // opens the goods detail screen. Both receive the goods id as a string.
                    GActHelper.startAct(getContext(), CollageDetailActivity.class, datas.get(position).getGoods_id() + "");
                } else {
                    GActHelper.startAct(getContext(), GoodsDetailActivity.class, datas.get(position).getGoods_id() + "");
                }
            }
        });
        initData("");
    }

    /**
     * Only the "refresh" status resets page to 1, so the "" passed by the callers here requests
     * whatever page is current.
     */
    protected void initData(String status) {
        if ("refresh".equals(status)) {
            page = 1;
        }
        HttpTasks.getRecommendStores(handler, page, per_page);
    }

    /**
     * Builds the header: the banner loads each path through the app's image loader and is sized
     * from the screen width. The click listeners go to this fragment, and a banner request is sent
     * whose reply handler turns into banner images.
     */
    private void initHeadView() {
        //HEAD View
        view = LayoutInflater.from(mActivity).inflate(R.layout.goods_recom_header, null);
        banner_list = new ArrayList<>();
        tv_edit = (TextView) view.findViewById(R.id.goods_recom_edit);
        iv_shop_car = (ImageView) view.findViewById(R.id.goods_recom_shop_car);
        iv_type = (ImageView) view.findViewById(R.id.goods_recom_type);
        banner = (Banner) view.findViewById(R.id.goods_recom_banner);
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });
        // The banner is 40% of the screen width tall, so a 1080-pixel-wide screen gives a height
        // of 432.
        banner.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(mActivity) * 0.4f);
        banner.setOnBannerListener(this);
        tv_edit.setOnClickListener(this);
        iv_shop_car.setOnClickListener(this);
        iv_type.setOnClickListener(this);
        HttpTasks.getBannerImages(handler, 4);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.goods_recom_edit:
                GActHelper.startAct(mActivity, SearchGoodsActivity.class);
                break;

            case R.id.goods_recom_shop_car:
                // The cart opens only for a logged-in user. Anyone else sees a prompt and is sent
                // to the login choice screen.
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


    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onRefresh() {
        // A refresh runs only when no request is pending. Load-more is switched off first so it
        // cannot fire while page 1 is reloading, and handler turns it back on.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            initData("");
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //下拉刷新加载数据时
        if (!isLoadDataOver) {
            // While a request is pending, the load-more call is closed at once and no page is
            // requested.
            adapter.loadMoreComplete();
            return;
        }
        // Swipe refresh is blocked for the length of the load-more, and each branch below or the
        // reply in handler re-enables it.
        swipelayout.setEnabled(false);

        // A list shorter than per_page cannot have a next page: with 4 items and per_page 6,
        // paging ends here. The end branches pass different flags to loadMoreEnd.
        if (adapter.getData().size() < per_page) {

            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
            //暂无数据
        } else if (adapter.getData().size() >= mTotalCount) {

            // Once the list holds every row the server counted, for example 12 of a total of 12,
            // paging ends.
            adapter.loadMoreEnd(false);
            swipelayout.setEnabled(true);
        } else {
            // Otherwise the next page is requested. With 6 items shown and a total of 20, page
            // moves from 1 to 2.
            page++;

            if (isLoadDataOver) {
                initData("");
                isLoadDataOver = false;
            }
        }
    }
}
