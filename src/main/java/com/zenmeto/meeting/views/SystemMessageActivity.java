/*
 * Shows a paged list of inbox messages with pull-to-refresh and scroll-to-load-more. initViews
 * asks for page 1, onRefresh resets to page 1, and onLoadMoreRequested moves to the next page.
 * Each of these sends a request whose reply comes back through handler. isLoadDataOver works as a
 * single in-flight flag: it is cleared when a request is sent and set again only in handler, so
 * only one request runs at a time. The fields page and mTotalCount are shared between the request
 * side and handler.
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

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.IMMessageAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.IMMessageModel;
import com.zenmeto.meeting.model.MessageListModel;
import com.zenmeto.meeting.model.UserModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    RecyclerView recycler;
    List<IMMessageModel>datas,temp;
    IMMessageAdapter adapter;
    UserModel um;
    DialogPlus loadDia;
    MSwipeRefreshLayout swipelayout;
    /**
     * Total row count from the last successful reply, or 0 before any reply has arrived;
     * onLoadMoreRequested compares against it.
     */
    int mTotalCount = 0;
/**
 * page is the 1-based page of the latest request, and per_page is the page size sent with every
 * request.
 */
int page=1,per_page=10;
    /**
     * True when no request is pending; it starts true so the first page can be requested in
     * initViews.
     */
    boolean isLoadDataOver=true;
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("站内信");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_im_message;
    }

    @Override
    protected void initViews() {
        um= (UserModel) SPHelper.readObj(mActivity,"UserModel");
        temp=new ArrayList<>();
        datas=new ArrayList<>();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.home_tuijian_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);

        recycler= (RecyclerView) findViewById(R.id.im_message_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false));
        // The adapter is built on the same datas list that handler clears and appends to before
        // passing it back through setNewData.
        adapter = new IMMessageAdapter(R.layout.im_message_item, datas);
        recycler.addItemDecoration(new FragTotalListDecoration(2));
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        // The loading dialog is shown once here, and handler dismisses it on every reply, whether
        // it succeeded or failed.
        loadDia=MDiaLogHelper.showLoadingDia(mActivity, null, new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialogPlus) {dialogPlus.dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IMMessageModel immm= (IMMessageModel) adapter.getItem(position);
                MLogHelper.i("列表id",immm.getId());
                // The detail screen gets only the message id, not the model.
                GActHelper.startAct(mActivity,IMMessageDetailActivity.class,immm.getId());
            }
        });
        if(isLoadDataOver) {
            HttpTasks.getIMMessages(handler,page,per_page);
            isLoadDataOver=false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // While a request is pending, the adapter's load-more state is closed without fetching, so
        // no second request can overlap.
        if(!isLoadDataOver){
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is switched off during load-more, and handler or the end-of-list
        // branches below switch it back on.
        swipelayout.setEnabled(false);
        // Fewer rows than one page means even the first page was short, so nothing more exists.
        // For example, 7 rows with per_page 10 ends loading.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(false);
            swipelayout.setEnabled(true);
        } else {
            // With 20 rows loaded and mTotalCount 20, loading ends. With mTotalCount 25, page goes
            // from 2 to 3 and another request is sent.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);//true is gone,false is visible
                swipelayout.setEnabled(true);
            } else {
                page++;
                if(isLoadDataOver) {
                    HttpTasks.getIMMessages(handler,page,per_page);
                    isLoadDataOver=false;
                }
            }
        }
    }
    /*
    下拉刷新回调
     */

    @Override
    public void onRefresh() {
        if(isLoadDataOver) {
            // Load-more is turned off while a refresh is running and turned back on in handler, so
            // the two requests cannot mix pages.
            adapter.setEnableLoadMore(false);
            page=1;
            HttpTasks.getIMMessages(handler,page,per_page);
            isLoadDataOver=false;
        }
    }

    // Receives the message list: page 1 replaces the list, later pages are appended
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadDia.dismiss();
            if(msg.what==HttpContans.GET_IM_MESSAGE_SUCCESS){
                MessageListModel mlm= (MessageListModel) msg.obj;
                // The stored total decides whether the next scroll to the bottom fetches more.
                mTotalCount=mlm.getPageModel().getTotal_row();
                temp=mlm.getDatas();
                // A page above 1 is a load-more reply, so it is appended instead of replacing the
                // list.
                if(page>1) {
                    adapter.loadMoreComplete();
                    swipelayout.setEnabled(true);
                    datas.addAll(datas.size(), temp);
                    adapter.setNewData(datas);
                    isLoadDataOver=true;
                }else {
                    datas.clear();
                    datas.addAll(temp);
                    adapter.setNewData(datas);
                    isLoadDataOver=true;
                    swipelayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
            }else if(!isLoadDataOver){
                if(page>1) {
                    // Rolls back the page so the next load-more asks for the same page again. For
                    // example, a failed page 3 sets page to 2, and the next scroll requests 3.
                    page--;
                    adapter.loadMoreComplete();
                }
                // Undoes whatever the failed request switched off, whether it was a refresh or a
                // load-more.
                swipelayout.setEnabled(true);
                swipelayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                isLoadDataOver=true;
            }

        }

    };

}
