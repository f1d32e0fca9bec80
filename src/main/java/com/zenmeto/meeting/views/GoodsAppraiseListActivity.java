/*
 * Shows the reviews of one product as a paged, pull-to-refresh list. The product id comes from the
 * "message" intent extra, and initViews requests the first page. onRefresh reloads page 1 and
 * onLoadMoreRequested asks for the next page, and the replies arrive at the handler, which appends
 * to or replaces appraiseList. isLoadDataOver is the shared gate: refresh and load-more clear it
 * when they send, and a success or error reply sets it again, with a failed load-more moving page
 * back one step.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.GoodsAppraiseAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.GoodsAppraiseListModel;
import com.zenmeto.meeting.model.GoodsAppraiseModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsAppraiseListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Product id read from the "message" extra and sent with every review request.
     */
    String goodsId;
    GoodsAppraiseAdapter adapter;
    RecyclerView recycler;
    List<GoodsAppraiseModel> appraiseList, tempDatas;
    MSwipeRefreshLayout swipelayout;
    /**
     * Total review count from the server; onLoadMoreRequested stops paging once the list reaches
     * it.
     */
    int mTotalCount;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_GOODS_APPRAISE_SUCCESS://商品评价列表
                    GoodsAppraiseListModel galm = (GoodsAppraiseListModel) msg.obj;
                    tempDatas = galm.getDatas();
                    mTotalCount = galm.getPm().getTotal_row();
                    MLogHelper.i("\u8ba2\u5355\u603b\u6570",""+mTotalCount);
                    // Page above 1 means a load-more reply, so rows are appended and the load-more
                    // indicator is closed.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        appraiseList.addAll(appraiseList.size(), tempDatas);
                    } else {
                        appraiseList.clear();
                        appraiseList.addAll(tempDatas);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // Both branches reset the flag; this reply and an error are the places that
                    // set it true.
                    isLoadDataOver = true;
                    adapter.setNewData(appraiseList);
                    break;
                // Acts only while a request is pending. A failed load-more steps page back so the
                // next attempt asks for the same page again: if page 3 fails, page returns to 2
                // and the next load-more raises it to 3 again.
                case HttpContans.HTTP_ERROR:
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            page--;
                            adapter.loadMoreComplete();
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        // Turns swipe refresh back on after onLoadMoreRequested turned it off.
                        swipelayout.setEnabled(true);
                        isLoadDataOver = true;
                    }
                    break;
            }
        }
    };
    /**
     * These fields are declared after the handler, but the handler reads them only when a message
     * arrives, which is after construction.
     */
    int page = 1;
    int per_page = 20;
    boolean isLoadDataOver = true;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("\u5546\u54c1\u8bc4\u4ef7");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_goods_appraise_list;
    }

    @Override
    protected void initViews() {
        goodsId = getIntent().getStringExtra("message");
        appraiseList = new ArrayList<>();
        tempDatas = new ArrayList<>();

        recycler = (RecyclerView) findViewById(R.id.goods_appraise_list_recycler);
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.goods_appraise_list_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(1));
        adapter = new GoodsAppraiseAdapter(R.layout.goods_appraise_item, appraiseList);
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycler);
        // This first request leaves isLoadDataOver as it is, so refresh and load-more are not
        // blocked while it is pending.
        HttpTasks.getGoodsAppraise(handler, goodsId, page, per_page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // While a request is pending, this only closes the load-more indicator.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        swipelayout.setEnabled(false);
        // With per_page 20, a first page under 20 rows ends paging at once. Otherwise paging goes
        // on until the list size reaches mTotalCount; for a total of 45 it fetches pages 2 and 3
        // and then stops.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                // page is raised before the request; the error branch of the handler lowers it
                // again if that request fails.
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getGoodsAppraise(handler, goodsId, page, per_page);
                    isLoadDataOver = false;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isLoadDataOver) {
            // Load-more is turned off during a refresh so the two requests cannot overlap; the
            // first-page reply turns it back on.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getGoodsAppraise(handler, goodsId, page, per_page);
            isLoadDataOver = false;
        }
    }
}
