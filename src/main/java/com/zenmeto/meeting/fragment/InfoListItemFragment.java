/*
 * Shows one category's information articles as a paged list beneath an image banner, with
 * pull-to-refresh, paging on scroll and a tap that opens an article. initView reads cate_id from
 * the arguments and builds the banner header, then the list. It then requests page 1 of the list,
 * and initHeadView requests the banner images. Every reply arrives in one handler. isLoadDataOver
 * and page are shared by onRefresh, onLoadMoreRequested and the handler: a request clears the flag
 * and its reply or error sets it again, so refresh and paging do not overlap. Banner clicks are
 * ignored.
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
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InfoListItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        OnBannerListener {


    @Override
    public void initView() {
        adsDatas = new ArrayList<>();
        banner_list = new ArrayList<>();
        // The arguments must be set and carry a cate_id string; that value is sent with every list
        // request.
        cate_id = getArguments().getString("cate_id");
        temp = new ArrayList<>();
        datas = new ArrayList<>();


        // Must run before addHeaderView below, because it creates the view field that becomes the
        // list header.
        initHeadView();

        swipelayout = findViewById(R.id.live_item_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = findViewById(R.id.live_item_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(1));
        adapter = new InfomationListAdapter(R.layout.info_list_item, datas);
        adapter.addHeaderView(view);

        adapter.setOnLoadMoreListener(this, recycler);

        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InfomationModel imm = datas.get(position);
                // Passes the tapped InfomationModel object itself to the detail screen.
                GActHelper.startAct(mActivity, InfoDetailActivity.class, imm);
            }
        });

        HttpTasks.getInfoList(handler, page, per_page, cate_id, null, null);

    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_live_list_item;
    }

    @Override
    protected void lazyLoad() {

    }

    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;

    InfomationListModel ilm;

    List<String> banner_list;
    List<AdsModel> adsDatas;
    Banner banner;
    View view;

    List<InfomationModel> temp;
    /**
     * Total row count taken from the last reply's page model; paging stops once the shown rows
     * reach it.
     */
    int mTotalCount = 0;
    String cate_id;
    /**
     * page is the last page requested, starting at 1; per_page rows are asked for each time.
     */
    int page = 1, per_page = 8;

    @Override
    public void onRefresh() {
        // A refresh is ignored while a page load is running; it turns paging off, goes back to
        // page 1 and marks a load as running until the reply or error.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getInfoList(handler, page, per_page, cate_id, null, null);
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLoadDataOver) {//当前有数据提交时 禁止加载
            adapter.loadMoreComplete();
            return;
        }
        // Refresh is disabled while a page loads; each end branch below, or the later reply or
        // error, enables it again.
        swipelayout.setEnabled(false);

        // Fewer rows than one page means nothing more exists, e.g. 6 rows with per_page 8 ends
        // paging at once.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            // Example: 8 rows shown and total 30, so page becomes 2 and a request goes out; once
            // 30 rows are shown this branch ends paging.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page += 1;
                if (isLoadDataOver) {
                    HttpTasks.getInfoList(handler, page, per_page, cate_id, null, null);
                    isLoadDataOver = false;
                }
            }
        }

    }

    /**
     * 判断当前是否正在加载数据（包括刷新加载和分页加载）
     * 分页加载中禁止下拉刷新
     * 下拉刷新中禁止分页加载
     */
    boolean isLoadDataOver = true;
    DialogPlus loadDia;

    InfomationListAdapter adapter;
    List<InfomationModel> datas;

    private void initTitleBar() {
    }

    private void initHeadView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.frag_live_item_header, null);
        banner = view.findViewById(R.id.live_item_header_banner);
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner paths are the photo URL strings collected in banner_list, so the cast to
                // String holds for them.
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });
        // The height is 40% of the screen width, e.g. 1080 px wide gives 432 px; it is set before
        // any images arrive.
        banner.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(mActivity) * 0.4f);
        banner.setOnBannerListener(this);
        HttpTasks.getBannerImages(handler, 5);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Code -11 shows nothing, 10013 and 60004 show the server message, and any
                    // other code shows nothing; the load state below is restored in every case.
                    switch (em.getError_code()) {
                        case -11:
                            break;
                        case 10013:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                        case 60004:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                    }
                    // Acts only while a request is running; page is stepped back so the next
                    // scroll retries the same page, e.g. a failed page 2 leaves page at 1.
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            page -= 1;
                            adapter.loadMoreComplete();
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        swipelayout.setEnabled(true);
                        isLoadDataOver = true;
                    }
                    break;
                case HttpContans.GET_INFO_List_SUCCESS:
                    ilm = (InfomationListModel) msg.obj;

                    temp = ilm.getDatas();
                    mTotalCount = ilm.getPm().getTotal_row();
                    // page above 1 means a load-more reply, so rows are appended; page 1 means the
                    // first load or a refresh, so rows are replaced and paging is enabled again.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), temp);
                        isLoadDataOver = true;
                    } else {
                        datas.clear();
                        datas.addAll(temp);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    adapter.setNewData(datas);
                    break;
                case HttpContans.GET_BANNER_SUCCESS:
                    adsDatas = (List<AdsModel>) msg.obj;
                    // Each ad's photo URL is added to banner_list, and then the banner is given
                    // that list and started.
                    for (AdsModel am : adsDatas) {
                        banner_list.add(am.getPhoto());
                    }

                    banner.setImages(banner_list);
                    banner.start();
                    break;
            }
        }
    };

    @Override
    public void OnBannerClick(int position) {

    }
}
