/*
 * Shows the user's collected goods in a two-column staggered grid, with pull-to-refresh and
 * load-more paging of per_page items. Requests for pages and deletions pass the handler field, and
 * their results arrive back on it as Messages switched on what. page, isLoadDataOver and
 * mTotalCount are shared by onRefresh, onLoadMoreRequested and the handler, so a request is
 * started only when no tracked one is pending. A successful delete triggers onRefresh, which
 * reloads from page 1.
 */
package com.zenmeto.meeting.views.shop;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.GoodsCollectModel;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.GoodsListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.views.GoodsDetailActivity;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

public class ShopCollectActivity extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * At first this is the adapter's backing list. The handler later reassigns it to each
     * response's list.
     */
    List<GoodsCollectModel> datas;
    List<GoodsCollectModel> temp;
    RecyclerView recycler;
    NewCollectAdapter adapter;
    MSwipeRefreshLayout swipelayout;

    DialogPlus loadDia;
    List<GoodsCollectModel> goodsCollectModels;
    /**
     * True when no refresh or load-more request is pending. onRefresh and onLoadMoreRequested set
     * it false when they send a request, and NEWCOLLECT or HTTP_ERROR set it back to true.
     */
    boolean isLoadDataOver = true;
    int page = 1;
    /**
     * An estimate computed in the handler, not a server total. onLoadMoreRequested compares the
     * shown count against it.
     */
    int mTotalCount;
    int per_page = 10;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("我的收藏");
        right_text.setVisibility(View.VISIBLE);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_my_collect_new;
    }

    /**
     * Requests the page currently held in page each time the activity resumes, without changing
     * isLoadDataOver.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NewHttpTasks.malls_getcollect(handler, page + "", per_page + "");
    }

    @Override
    protected void initViews() {

        datas = new ArrayList<>();
        temp = new ArrayList<>();
        goodsCollectModels = new ArrayList<>();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.my_collect_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = (RecyclerView) findViewById(R.id.my_collect_recycler);

        // Two vertical columns, with item heights allowed to differ.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The spacing is given as 8sp and converted to pixels for the current screen.
        recycler.addItemDecoration(new GoodsListDecoration(ScreenHelper.sp2px(mActivity, 8f)));
        adapter = new NewCollectAdapter(R.layout.my_collect_item, datas);
        /*开启加载更多监听*/
        adapter.setOnLoadMoreListener(this, recycler);

        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The goods id is passed as a string to the detail activity.
                GActHelper.startAct(mActivity, GoodsDetailActivity.class, datas.get(position).getGoods_id() + "");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's data rather than datas. It returns true once
                // the delete request is sent, and the list updates only after
                // DEL_COLLECT_GOODS_SUCCESS arrives.
                GoodsCollectModel goodsCollectModel = (GoodsCollectModel) adapter.getItem(position);
                HttpTasks.delCollectGoods(handler, goodsCollectModel.getGoods_id());
                return true;
            }
        });
        // Initial request for page 1. Its reply arrives as NEWCOLLECT.
        NewHttpTasks.malls_getcollect(handler, page + "", per_page + "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_icon) {
            AppMgr.getInstance().closeAct(mActivity);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // collected goods deleted
                case HttpContans.DEL_COLLECT_GOODS_SUCCESS:
                    MToastHelper.showShort(mActivity, "删除收藏成功");
                    // Reloads from page 1 to drop the deleted item. onRefresh does nothing if
                    // another tracked request is pending.
                    onRefresh();
                    break;
                // collected goods list loaded
                case HttpContans.NEWCOLLECT:
                    // Both fields now point to this response's list, which holds only the page
                    // just received.
                    goodsCollectModels = (List<GoodsCollectModel>) msg.obj;
                    datas = (List<GoodsCollectModel>) msg.obj;
                    // page above 1 marks a load-more reply, so this ends the load-more footer and
                    // re-enables the swipe disabled in onLoadMoreRequested. Otherwise it stops the
                    // refresh spinner and re-enables the load-more that onRefresh disabled.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                    } else {
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);

                    }
                    isLoadDataOver = true;
                    // A load-more page is appended to the shown items; a page-1 response replaces
                    // them.
                    if (page > 1) {
                        adapter.addData(datas);
                    } else {
                        adapter.setNewData(datas);
                    }
                    // The reply carries no total, so a full page means another may follow.
                    mTotalCount = adapter.getData().size() + (datas.size() < per_page ? 0 : 1);
                    break;
                // Acts only when a refresh or load-more request is pending. Errors for the
                // onResume or initViews requests change nothing.
                case HttpContans.HTTP_ERROR:
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            // Undoes the increment from onLoadMoreRequested, so the next load-more
                            // asks for the same page again.
                            page--;
                            adapter.loadMoreComplete();
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        swipelayout.setEnabled(true);
                        isLoadDataOver = true;
                    }
                    break;
            }
        }
    };

    @Override
    public void onLoadMoreRequested() {

        // Refuses to start a second load while one is pending. It only closes the load-more
        // footer.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is disabled while loading more, so that a page-1 refresh cannot overlap,
        // and every branch re-enables it.
        swipelayout.setEnabled(false);
        // Fewer than per_page items in total means the first page was already short, so there is
        // nothing more to fetch.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);

        } else {
            // With 17 shown and mTotalCount 17, this ends load-more. With 10 shown and an estimate
            // of 11, it fetches the next page instead.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                // page is advanced before the request, and HTTP_ERROR steps it back on failure.
                page++;
                if (isLoadDataOver) {
                    NewHttpTasks.malls_getcollect(handler, page + "", per_page + "");
                    isLoadDataOver = false;
                }
            }
        }
    }

    @Override
    public void onRefresh() {

        // Ignored while a refresh or load-more request is pending, so page is not reset under it.
        if (isLoadDataOver) {
            // Load-more is turned off while page 1 loads, so scrolling cannot request page 2 at
            // the same time. The NEWCOLLECT handler turns it back on.
            adapter.setEnableLoadMore(false);
            page = 1;
            NewHttpTasks.malls_getcollect(handler, page + "", per_page + "");
            isLoadDataOver = false;
        }
    }
}
