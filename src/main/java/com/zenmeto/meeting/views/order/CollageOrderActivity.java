/*
 * Shows the user's collage list (titled 拼单管理) in a pull-to-refresh, paged RecyclerView and routes
 * taps inside a row to a detail screen or a share action. Each page is requested through
 * NewHttpTasks.getMyCollageList with a page number, a page size of "10" and a refresh flag. The
 * reply reaches the handler as a MyCollageListModel, whose own flag decides whether its rows
 * replace or extend the adapter's data. pageNo and refreshOrLoad are the shared paging state:
 * onRefresh resets to page 1 and onLoadmore advances one page.
 */
package com.zenmeto.meeting.views.order;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.MyCollageListAdapter;
import com.zenmeto.meeting.bean.orderentity.MyCollageEntity;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollageOrderActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener ,MyCollageListAdapter.OnClickMyCollageListener{
    private final String mTag = this.getClass().getSimpleName(); // log 标志

    private RecyclerView mRv;
    private SmartRefreshLayout mSR;
    private MyCollageListAdapter mAdapter;
    private MyCollageListModel mModel;

    /**
     * Flag sent with each request, where true means replace and false means append. The handler
     * does not read this field; it reads the refreshOrLoad carried by the returned model.
     */
    private boolean refreshOrLoad = true;
    /**
     * Page numbers start at 1. A refresh resets this to 1, and each load-more raises it before its
     * request is sent.
     */
    private int pageNo = 1;
    /**
     * Backing list handed to the adapter in initView. The handler then changes rows only through
     * mAdapter.getData().
     */
    private List<MyCollageEntity> mList=new ArrayList<>();

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("拼单管理");

        left_icon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.title_back));
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_collage_order;
    }

    @Override
    protected void initViews() {
        // initView has to come first, because initEvent registers listeners on mSR, which initView
        // looks up.
        initView();
        initDatas();
        initEvent();
    }

    private void initEvent() {
        mSR.setOnRefreshListener(this);
        mSR.setOnLoadmoreListener(this);
    }

    private void initView() {
        // The adapter is built before the views are found. It is attached to mRv only after its
        // row click listener is set.
        mAdapter = new MyCollageListAdapter(R.layout.item_my_collage_list,mList);
        mAdapter.setmContext(this);
        mSR = (SmartRefreshLayout) findViewById(R.id.sr_my_collage);
        mRv = (RecyclerView) findViewById(R.id.rv_my_collage);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.setOnClickCollageListener(this);
        mRv.setAdapter(mAdapter);
    }

    private void initDatas() {
        // The first load asks for page 1 with 10 rows and the refresh flag set, so the reply
        // replaces the still-empty list.
        NewHttpTasks.getMyCollageList(handler, ""+pageNo, "10",true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // collage list loaded
                case HttpContans.MY_COLLAGE_LIST:
                    // For this what code, msg.obj is expected to hold the MyCollageListModel built
                    // for the request.
                    mModel = (CollageOrderActivity.MyCollageListModel) msg.obj;
                    // A non-empty page stops both indicators and keeps load-more on. A refresh
                    // replaces the rows and a load-more appends them. Example: a refresh returning
                    // 10 rows shows those 10, then a page-2 reply with 4 rows makes 14.
                    if (mModel.list != null && mModel.list.size()>0) {
                        if (mModel.refreshOrLoad) {
                            mSR.finishLoadmore();
                            mSR.finishRefresh();
                            mAdapter.getData().clear();
                            mAdapter.addData(mModel.list);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mSR.finishLoadmore();
                            mSR.finishRefresh();
                            mAdapter.getData().addAll(mModel.list);
                            mAdapter.notifyDataSetChanged();
                        }
                        mSR.setEnableLoadmore(true);
                    } else {
                        // A null or empty page turns load-more off. After a refresh this also
                        // clears the list, while an empty load-more leaves the rows already shown.
                        mSR.finishLoadmore();
                        mSR.finishRefresh();
                        mSR.setEnableLoadmore(false);
                        if (mModel.refreshOrLoad) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                // request failed
                case HttpContans.HTTP_ERROR:
                    // A failed request stops both indicators and disables load-more, leaving the
                    // rows as they are. pageNo keeps its advanced value until the next refresh
                    // sets it back to 1.
                    mSR.finishLoadmore();
                    mSR.finishRefresh();
                    mSR.setEnableLoadmore(false);
                    break;
            }

        }
    };

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always starts over from page 1 with the replace flag.
        refreshOrLoad = true;
        pageNo = 1;

        NewHttpTasks.getMyCollageList(handler, ""+pageNo,"10", refreshOrLoad);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page advances before the request, so the first load-more after page 1 asks for page
        // 2.
        pageNo = pageNo + 1;
        refreshOrLoad = false;
        NewHttpTasks.getMyCollageList(handler, ""+pageNo, "10",refreshOrLoad);
    }

    @Override
    public void onClick(View v,MyCollageEntity myCollageEntity) {
        switch (v.getId()){
            case R.id.ll_collage_detail:
                // The detail screen receives the row's goods id converted to a string.
                GActHelper.startAct(mActivity,CollageDetailActivity.class, myCollageEntity.getItems().getGoods_id() + "");

                break;
            case R.id.tv_collage_share:
                // Shares the goods id together with the first entry of the goods photo list. The
                // toast on the next line is shown right after this call returns.
                OtherUtils.wechatShare(this,myCollageEntity.getItems().getGoods_id(),myCollageEntity.getItems().getPhoto().get(0),null,null,"CollageOrderActivity");
                Toast.makeText(this, "succeed", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Holds one page of results together with the page number and refresh flag of the request that
     * produced it. The outer class reads the private fields directly, since it is the enclosing
     * class.
     */
    public static class MyCollageListModel {
        private int pageNo;
        private boolean refreshOrLoad;
        private List<MyCollageEntity> list;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public boolean isRefreshOrLoad() {
            return refreshOrLoad;
        }

        public void setRefreshOrLoad(boolean refreshOrLoad) {
            this.refreshOrLoad = refreshOrLoad;
        }

        public List<MyCollageEntity> getList() {
            return list;
        }

        public void setList(List<MyCollageEntity> list) {
            this.list = list;
        }

        public MyCollageListModel(int pageNo, boolean refreshOrLoad, List<MyCollageEntity> list) {
            this.pageNo = pageNo;
            this.refreshOrLoad = refreshOrLoad;
            this.list = list;
        }
    }
}
