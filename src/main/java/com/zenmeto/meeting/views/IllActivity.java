/*
 * Lists the user's medical records in pages of 20 with pull-to-refresh and load-more, and opens
 * IllWebActivity either for a tapped record's id or with "add" from the title bar. onResume,
 * onRefresh and onLoadMoreRequested all call HttpTasks.getIllList with the current page, and the
 * handler appends the result when page is above 1 or replaces the list otherwise. isLoadDataOver
 * marks whether a refresh or load-more request is still outstanding, and the swipe layout is
 * disabled while more pages load so a refresh cannot start over them. mTotalCount from the server
 * decides when no pages remain.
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
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.IllListAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.IllListModel;
import com.zenmeto.meeting.model.IllModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的病历
 */

public class IllActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    RecyclerView recycler;

    IllListAdapter adapter;


    /**
     * datas is the list shown by the adapter; tempDatas holds only the most recent page from the
     * server.
     */
    List<IllModel> datas;
    List<IllModel> tempDatas;

    /**
     * 1-based. Raised only in onLoadMoreRequested and reset to 1 by onRefresh and onResume.
     */
    int page = 1;//加载页码
    int per_page = 20;//每页20条
    /**
     * Total row count reported with each page, compared against the loaded size to stop paging.
     */
    int mTotalCount;

    MSwipeRefreshLayout swipelayout;
    /**
     * False while a refresh or load-more request is pending; the handler sets it back to true on
     * success.
     */
    boolean isLoadDataOver = true;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("我的病历");
        right_text.setText("添加");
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
        return R.layout.activity_ill;
    }

    @Override
    protected void initViews() {
        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();

        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.act_ill_swipelayout);
        recycler = (RecyclerView) findViewById(R.id.act_ill_recycler);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(1));
        adapter = new IllListAdapter(R.layout.item_ill, datas);
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,recycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record id is passed as the extra so IllWebActivity can show that record.
                GActHelper.startAct(mActivity, IllWebActivity.class,datas.get(position).getId());
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from IllWebActivity, and reloads from the
        // first page.
        page = 1;
        HttpTasks.getIllList(handler, "" + page, "" + per_page);
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);

                break;
            case R.id.right_text:
                // "add" goes in place of a record id.
                GActHelper.startAct(mActivity, IllWebActivity.class, "add");

                break;
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // medical record list loaded
            if (msg.what == HttpContans.GET_ILL_LIST_SUCCESS) {
                IllListModel ilm = (IllListModel) msg.obj;

                tempDatas = ilm.getDatas();
                mTotalCount = ilm.getPageModel().getTotal_row();

                MLogHelper.i("订单总数", ""+mTotalCount);


                //区分是加载更多还是刷新的数据
                if (page > 1) {
                    adapter.loadMoreComplete();
                    swipelayout.setEnabled(true);
                    datas.addAll(datas.size(), tempDatas);

                } else {

                    // An empty first page only shows a toast; the list is still cleared so old
                    // rows disappear.
                    if (tempDatas == null || tempDatas.size() == 0) {
                        MToastHelper.showShort(mActivity, "你还没有病历！");
                    }
                    datas.clear();
                    datas.addAll(tempDatas);

                    swipelayout.setRefreshing(false);
                    // Re-enables load-more, which onRefresh turns off while the first page loads.
                    adapter.setEnableLoadMore(true);

                }
                isLoadDataOver = true;
                adapter.setNewData(datas);
            }
        }
    };

    @Override
    public void onLoadMoreRequested() {

        // Another request is still running, so the load-more spinner is closed and nothing new is
        // asked for.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is blocked until this load-more finishes, so the two cannot change page
        // at once.
        swipelayout.setEnabled(false);
        // Fewer rows than one page, for example 12 of 20, means the first page was also the last.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);

        } else {
            // For example 40 rows loaded of 40 ends paging, while 40 of 45 raises page to 3 and
            // requests it.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);

            } else {
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getIllList(handler, "" + page, "" + per_page);
                    isLoadDataOver = false;
                }

            }
        }

    }


    @Override
    public void onRefresh() {
        if (isLoadDataOver) {
            // Load-more is switched off so it cannot start during the refresh; the handler turns
            // it back on.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getIllList(handler, "" + page, "" + per_page);
            isLoadDataOver = false;
        }
    }
}
