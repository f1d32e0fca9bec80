/*
 * Paged comment list with pull-to-refresh and load-more. The intent extra "message" sets mType,
 * which decides the request in initData. "seeInterviewee" calls getInterviewerList with the extra
 * "id", and "seeInterviewer" calls getIntervieweeList with the extra "userId". NewHttpTasks
 * replies through onGetStatus with the same refreshOrLoad flag. The reply type, personal or
 * company, picks which adapter is created or updated. The page counter is shared by onRefresh,
 * onLoadmore, initData and onGetStatus: refreshes reset it and loads advance it.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.CommentAdapter;
import com.zenmeto.meeting.bean.orderentity.CommentListModel;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * @Description: 面试官的所有评价，面试者的所有评价
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener,
        NewHttpTasks.StatusListener, OnRefreshListener, OnLoadmoreListener {
    /**
     * This field and the next are filled by ButterKnife.bind in onCreate. They are null before
     * that call.
     */
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.srl_comment_list)
    SmartRefreshLayout srlCommentList;
    /**
     * Any value other than the two below makes initData send no request at all.
     */
    private String mType = "";//seeInterviewee（看面试者的评价）和seeInterviewer（看面试官的评价）
    private CommentAdapter.CompanyAdapter companyAdapter;
    private CommentAdapter.PersonalAdapter personalAdapter;
    /**
     * Set only on the "seeInterviewee" path, from the intent extra "id".
     */
    private String companyId = "";
    /**
     * One-based page number. It is reset to 1 on refresh, raised before each load-more, and
     * lowered again in onGetStatus when that load fails.
     */
    private int page = 1;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("评价列表");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }

    @Override
    public void onGetStatus(boolean refreshOrLoad, Object obj) {
        if (refreshOrLoad) {
            // Stops whichever spinner matches the request kind before the result is handled, so it
            // stops even on error.
            srlCommentList.finishRefresh();
        } else {
            srlCommentList.finishLoadmore();
        }
        if (obj instanceof ErrModel) {
            if (!refreshOrLoad) {
                // After a failed load-more, this undoes the increment from onLoadmore, so the next
                // pull asks for the same page again. A failed refresh leaves page at 1.
                page--;
            }
            Toast.makeText(this, ((ErrModel) obj).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (obj instanceof CommentListModel.PersonalModel) {
            // A page shorter than 8 items counts as the last one, and load-more is turned off.
            // Example: 5 items disables it. Exactly 8 keeps it on, and the following load returns
            // fewer items and turns it off. onRefresh turns it back on.
            if (((CommentListModel.PersonalModel) obj).getData().size() < 8) {
                srlCommentList.setEnableLoadmore(false);
            }
            // The adapter is created on the first successful reply, whatever its flag. After that,
            // a refresh replaces the data and a load-more appends to it.
            if (personalAdapter == null) {
                personalAdapter = new CommentAdapter.PersonalAdapter(R.layout.item_interview_comment, ((CommentListModel.PersonalModel) obj).getData());
                rvCommentList.setAdapter(personalAdapter);
            } else {
                if (refreshOrLoad) {
                    personalAdapter.setNewData(((CommentListModel.PersonalModel) obj).getData());
                } else {
                    personalAdapter.addData(((CommentListModel.PersonalModel) obj).getData());
                }
            }
        } else if (obj instanceof CommentListModel.CompanyModel) {
            // Same last-page rule as the personal branch, applied to the company reply.
            if (((CommentListModel.CompanyModel) obj).getData().size() < 8) {
                srlCommentList.setEnableLoadmore(false);
            }
            if (companyAdapter == null) {
                companyAdapter = new CommentAdapter.CompanyAdapter(R.layout.item_interview_comment, ((CommentListModel.CompanyModel) obj).getData());
                rvCommentList.setAdapter(companyAdapter);
            } else {
                if (refreshOrLoad) {
                    companyAdapter.setNewData(((CommentListModel.CompanyModel) obj).getData());
                } else {
                    companyAdapter.addData(((CommentListModel.CompanyModel) obj).getData());
                }

            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            switch (what) {


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and initData, because both use the bound views.
        ButterKnife.bind(this);
        // Read before initData, which branches on it.
        mType = getIntent().getStringExtra("message");
        initView();
        initData(true);
    }

    private void initView() {
        srlCommentList.setEnableLoadmore(true);
        rvCommentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCommentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10dp gap under every item.
                outRect.bottom = OtherUtils.dpToPx(CommentListActivity.this, 10.0F);
            }
        });
        srlCommentList.setOnRefreshListener(this);
        srlCommentList.setOnLoadmoreListener(this);
    }

    private void initData(boolean refreshOrLoad) {
        // A UserModel must be stored under "usermodel". The request itself uses intent extras, not
        // this id.
        String userId = String.valueOf(((UserModel) SPHelper.readObj(this, "usermodel")).getUser_id());
        if ("seeInterviewee".equals(mType)) {
            companyId = getIntent().getStringExtra("id");
            NewHttpTasks.getInterviewerList(page, companyId, this, refreshOrLoad);
        } else {
            if ("seeInterviewer".equals(mType)) {
                if (userId != null) {
                    NewHttpTasks.getIntervieweeList(page, getIntent().getStringExtra("userId"), this, refreshOrLoad);
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Load-more may have been turned off by a short page. It is turned back on here and paging
        // restarts at 1.
        srlCommentList.setEnableLoadmore(true);
        page = 1;
        initData(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request and lowered again in onGetStatus if the request
        // fails.
        page++;
        initData(false);
    }
}
