/*
 * Lists system messages in a pull-to-refresh RecyclerView with paged loading.
 * HttpTasks.getInMessages posts its result to handler, which either replaces the list for page 1
 * or appends for later pages, and stores the server's total row count. onRefresh and
 * onLoadMoreRequested share page and isLoadDataOver so that at most one tracked request runs at a
 * time. The swipe gesture is disabled while a load-more is pending and re-enabled when it ends.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.InMessageAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.InMessageListModel;
import com.zenmeto.meeting.model.InMessageModel;

import java.util.ArrayList;
import java.util.List;

public class InMessageActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    InMessageAdapter adapter;
    List<InMessageModel> datas = new ArrayList<>();
    /**
     * Total rows reported by the last successful response; load-more stops once the list holds
     * this many.
     */
    int mTotalCount = 0;
    int page = 1;
    int per_page = 10;
    /**
     * True when no tracked request is pending: onRefresh and onLoadMoreRequested set it false when
     * they send one, and both handler branches set it back to true. The first request from
     * initViews leaves it true.
     */
    boolean isLoadDataOver = true;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Only what 10067 carries messages; an error only ends the request.
            switch (what) {
                case HttpContans.GET_IN_MESSAGE_SUCCESS:
                    InMessageListModel imlm = (InMessageListModel) msg.obj;
                    // getPm() is used without a null check, so a success message must carry paging
                    // info.
                    mTotalCount = imlm.getPm().getTotal_row();

                    // page above 1 means this answers a load-more, so rows are appended; otherwise
                    // it answers a refresh or the first load and replaces the list.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), imlm.getDatas());
                    } else {
                        datas.clear();
                        datas.addAll(imlm.getDatas());
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    isLoadDataOver = true;
                    adapter.setNewData(datas);
                    break;
                // Errors arriving with no tracked request, such as a failed first load, are
                // ignored by this guard.
                case HttpContans.HTTP_ERROR:
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            // Undoes the increment from onLoadMoreRequested so the next scroll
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
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("系统消息");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_in_message;
    }

    @Override
    protected void initViews() {
        swipelayout = findViewById(R.id.in_msg_swipe_layout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);

        recycler = findViewById(R.id.in_msg_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(1));

        adapter = new InMessageAdapter(R.layout.in_message_item,datas);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // First page request; its result arrives in handler.
        HttpTasks.getInMessages(handler,page+"",per_page+"");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_icon) {
            AppMgr.getInstance().closeAct(mActivity);
        }
    }

    @Override
    public void onRefresh() {
            if (isLoadDataOver) {
                // Load-more stays disabled during the refresh and is re-enabled by handler when
                // page 1 returns or fails.
                adapter.setEnableLoadMore(false);
                page = 1;
                HttpTasks.getInMessages(handler,page+"",per_page+"");
                isLoadDataOver = false;
            }

    }

    @Override
    public void onLoadMoreRequested() {
        // A refresh is running, so the load-more spinner is dismissed without sending a request.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        swipelayout.setEnabled(false);
        // A list shorter than one page means the server had no more rows; for example 7 rows with
        // per_page 10 ends loading here.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else if (adapter.getData().size() >= mTotalCount) {
            adapter.loadMoreEnd(false);
            swipelayout.setEnabled(true);
        } else {
            // page advances before the request is sent; the error branch in handler steps it back.
            page++;
            if (isLoadDataOver) {
                HttpTasks.getInMessages(handler,page+"",per_page+"");
                isLoadDataOver = false;
            }
        }
    }
}
