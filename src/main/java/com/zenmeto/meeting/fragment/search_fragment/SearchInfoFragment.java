/*
 * Shows keyword search results for one category as a paged list, with a banner header above it.
 * initView builds the list and the hidden header, and initHeadView asks for banner images. List
 * requests start in onRefresh, onLoadMoreRequested or refrushData and name handler as the reply
 * target. handler then merges each page into datas, the list the adapter shows. page, mTotalCount
 * and isLoadDataOver are shared by all these paths: isLoadDataOver keeps onRefresh and
 * onLoadMoreRequested from sending while one of their requests is pending, and page tells a first
 * page from a later one.
 */
package com.zenmeto.meeting.fragment.search_fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zenmeto.meeting.views.TotalSearchActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {


    /**
     * Total row count from the last list reply; onLoadMoreRequested stops paging once the adapter
     * holds this many items.
     */
    int mTotalCount = 0;
    /**
     * One-based page last requested: reset to 1 by onRefresh and refrushData, raised before a
     * load-more request, and lowered again by HTTP_ERROR when that request fails.
     */
    int page = 1;
    /**
     * Page size sent with each list request, and the size below which the first page counts as the
     * only one.
     */
    int per_page = 8;

    RecyclerView recycler;
    MSwipeRefreshLayout swipelayout;


    /**
     * Items of the latest reply page, before they are merged into datas.
     */
    List<InfomationModel> temp;
    InfomationListAdapter adapter;
    /**
     * The list the adapter is built on and gets back through setNewData after each reply; the item
     * click handler indexes into it.
     */
    List<InfomationModel> datas;
    InfomationListModel ilm;
    TextView null_result;


    DialogPlus loadDia;
    /**
     * True while no request from onRefresh or onLoadMoreRequested is pending; set false right
     * after sending, and set back to true by handler on success or error.
     */
    boolean isLoadDataOver = true;

    /**
     * Header view inflated by initHeadView and added to the adapter in initView.
     */
    View view;


    //头布局控件
    Banner banner;
    List<AdsModel> adsDatas;
    /**
     * Photo strings from the ads replies, in arrival order, handed to the banner.
     */
    List<String> banner_list;
    /**
     * Category id from the fragment arguments, sent with each list request.
     */
    String cate_id;

    private void initTitleBar() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_live_list_item2;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        adsDatas = new ArrayList<>();
        banner_list = new ArrayList<>();
        // Bundle.getString yields null when the arguments lack this key.
        cate_id = getArguments().getString("cate_id");

        temp = new ArrayList<>();
        datas = new ArrayList<>();

        // Must run before addHeaderView below, because it creates the header view that call uses.
        initHeadView();


        null_result = (TextView) findViewById(R.id.null_result);
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.live_item_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);

        recycler = (RecyclerView) findViewById(R.id.live_item_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(1));
        // Kept in a local and copied to the adapter field only at the end of initView.
        InfomationListAdapter adapter = new InfomationListAdapter(R.layout.info_list_item, datas);

        adapter.addHeaderView(view);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InfomationModel imm = datas.get(position);
                GActHelper.startAct(mActivity, InfoDetailActivity.class, imm);
            }
        });
        this.adapter = adapter;
    }

    /*
     * 加载头部布局，其中包括banner广告
     * */
    private void initHeadView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.frag_live_item_header, null);
        view.setVisibility(View.GONE);//默认不显示
        banner = (Banner) view.findViewById(R.id.live_item_header_banner);
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each banner entry is one photo string from banner_list, cast back to String and
                // passed to the app-wide image loader.
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });
        //调整banner的比例
        banner.getLayoutParams().height = (int) (0.4f * ScreenHelper.getScreenWidth(mActivity));
        banner.setOnBannerListener(this);



        // The banner reply comes back through handler as GET_BANNER_SUCCESS.
        HttpTasks.getBannerImages(handler, 5);
    }


    /**
     * The no-argument Handler binds to the Looper of the creating thread, so replies run there,
     * one at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HttpContans.GET_BANNER_SUCCESS:
                    // Each ad's photo is appended to banner_list, and the banner is restarted with
                    // that list.
                    adsDatas = (List<AdsModel>) msg.obj;
                    for (AdsModel adsModel : adsDatas) {
                        banner_list.add(adsModel.getPhoto());//获取广告图
                    }
                    banner.setImages(banner_list);
                    banner.start();
                    break;
                case HttpContans.GET_INFO_List_SUCCESS:
                    ilm = (InfomationListModel) msg.obj;
                    temp = ilm.getDatas();
                    mTotalCount = ilm.getPm().getTotal_row();

                    // A later page is appended: with 8 items shown and 8 more arriving on page 2,
                    // datas ends with 16. A first page replaces the list instead and stops the
                    // refresh spinner.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), temp);
                        isLoadDataOver = true;
                    } else {

                        // The empty-result label is switched only on the first page, so an empty
                        // later page leaves it as it was.
                        if (temp == null || temp.size() == 0) {
                            null_result.setVisibility(View.VISIBLE);
                        } else {
                            null_result.setVisibility(View.GONE);
                        }
                        datas.clear();
                        if (temp != null) {
                            datas.addAll(temp);
                        }

                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);//允许用户上拉加载更多
                    }
                    adapter.setNewData(datas);

                    break;
                case HttpContans.HTTP_ERROR:
                    // The dialog is dismissed only if one was set.
                    if (loadDia != null) {
                        loadDia.dismiss();
                    }
                    // A pending failed load-more, say page 3, takes page back to 2, so the next
                    // pull asks for page 3 again. Refresh and load-more are then enabled again.
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            page--;
                        }
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        swipelayout.setEnabled(true);
                        adapter.loadMoreComplete();
                        adapter.setEnableLoadMore(true);
                    }
                    ErrModel em = (ErrModel) msg.obj;
                    // Only codes 10013 and 60004 show the server message as a toast; -11 and every
                    // other code stay silent.
                    switch (em.getError_code()) {
                        case -11:
                            break;
                        case 10013:
                        case 60004:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                    }
                    break;
            }
        }
    };


    @Override
    public void onRefresh() {
        // If a request is still pending, nothing is sent.
        if (isLoadDataOver) {
            String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();

            // An empty keyword clears the list and stops the spinner without any request.
            if (TextUtils.isEmpty(tempStr)) {
                MToastHelper.showShort(mActivity, "请输入搜索关键字!");
                adapter.setNewData(null);
                swipelayout.setRefreshing(false);
                return;
            }
            adapter.setEnableLoadMore(false);//刷新期间禁止上拉加载更多
            page = 1;

            HttpTasks.getInfoList(handler, page, per_page, cate_id, tempStr, "text");//关键字搜索
            isLoadDataOver = false;
        }
    }

    /**
     * 加载更多：需要判断当前已加载的数据datas.size()，如果超过了记录的总数mTotalCount，则直接调用loadMoreEnd();setEnabled(boolean)
     * 否则请求下一页数据
     */
    @Override
    public void onLoadMoreRequested() {

        if (!isLoadDataOver) {
            // Completing the load-more lets the footer reset while the other request is still
            // pending.
            adapter.loadMoreComplete();
            return;
        }

        String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();

        if (TextUtils.isEmpty(tempStr)) {
            MToastHelper.showShort(mActivity, "请输入搜索关键字!");
            adapter.setNewData(null);
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh stays disabled during paging; the end branches, the page reply and
        // HTTP_ERROR turn it back on.
        swipelayout.setEnabled(false);
        if (adapter.getData().size() < per_page) {
            //第一页如果不够一页就不显示没有更多数据布局

            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);

        } else {
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page++;

                if (isLoadDataOver) {
                    HttpTasks.getInfoList(handler, page, per_page, cate_id, tempStr, "text");
                    isLoadDataOver = false;
                }
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * With isSetNull the list is only cleared. Otherwise page 1 is fetched for the given keyword,
     * without checking or setting isLoadDataOver, and the reply is handled as a first page.
     */
    public void refrushData(boolean isSetNull, String keyword) {
        if (isSetNull) {
            adapter.setNewData(null);
            return;
        }

        page = 1;
        HttpTasks.getInfoList(handler, page, per_page, cate_id, keyword, "text");
    }

}
