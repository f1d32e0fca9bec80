/*
 * Shows one user's questions in a paged list with pull-to-refresh and load-more, fetched by
 * HttpTasks.getQuestions for the user_id of the hosting PersonalMsgActivity. onResume and
 * onRefresh request page 1 and onLoadMoreRequested requests the next page; the handler then
 * replaces or appends to datas, the list the adapter was built on. The isLoadDataOver flag is
 * shared by these methods: it is set false when a request is sent and set true when the handler
 * sees a success or an error, and refresh and load-more only send a request while it is true.
 * Tapping a row opens QuestionDetailActivity to view the question, and tapping its answer button
 * opens it to answer, subject to the question's scope.
 */
package com.zenmeto.meeting.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.QuestionAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.QuestionListModel;
import com.zenmeto.meeting.model.QuestionModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.zenmeto.meeting.views.PublishQuestionActivity;
import com.zenmeto.meeting.views.QuestionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionFragment extends BaseFragment implements  View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Override
    public int setLayoutId() {
        return R.layout.frag_question;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initTitleBar() {


    }


    /**
     * Logged-in user read from SPHelper in initView; only its role is used here, to decide who may
     * answer a pro-scope question.
     */
    UserModel um;


    @Override
    public void initView() {

        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        // The search bar and the publish button are both hidden; publish still keeps its click
        // listener, which would open PublishQuestionActivity.
        question_search_ll = (LinearLayout) findViewById(R.id.question_search_ll);
        question_search_ll.setVisibility(View.GONE);
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.frag_question_swipelayout);
        recycler = (RecyclerView) findViewById(R.id.frag_question_recycler);
        publish = (LinearLayout) findViewById(R.id.frag_question_publish);
        publish.setOnClickListener(this);
        publish.setVisibility(View.GONE);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(10));
        // The adapter is built on datas itself, so the handler's edits to datas are what it shows,
        // and setNewData later hands the same list back.
        adapter = new QuestionAdapter(R.layout.item_question, datas);
        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives a string list of a mode flag ("0" here, "1" from the
                // answer button), the question id as text, and the scope.
                ArrayList<String> temps = new ArrayList<>();
                temps.add("0");
                temps.add(""+datas.get(position).getId());
                temps.add(datas.get(position).getScope());
                GActHelper.startAct(mActivity, QuestionDetailActivity.class, temps);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.answer:
                        QuestionModel qm = datas.get(position);
                        // Scope "all" opens the answer screen for anyone and "pro" checks the
                        // user's role first; any other scope does nothing.
                        if ("all".equals(qm.getScope())) {
                            ArrayList<String> temps = new ArrayList<>();
                            temps.add("1");
                            temps.add(""+datas.get(position).getId());
                            temps.add(datas.get(position).getScope());
                            GActHelper.startAct(mActivity, QuestionDetailActivity.class, temps);
                        } else if ("pro".equals(qm.getScope())) {

                            // only experts (role 3) may answer
                            if(um.getRole()==3){
                                ArrayList<String> temps = new ArrayList<>();
                                temps.add("1");
                                temps.add(""+datas.get(position).getId());
                                temps.add(datas.get(position).getScope());
                                GActHelper.startAct(mActivity, QuestionDetailActivity.class, temps);
                             }else {
                                MToastHelper.showShort(mActivity, "只有专家才能进行回答！");
                            }
                        }


                        break;
                }


                return false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Every return to this screen reloads page 1 and marks a request in flight, whatever the
        // flag was. The cast means this fragment must be hosted by PersonalMsgActivity.
        isLoadDataOver = false;
        page = 1;
        HttpTasks.getQuestions(handler, page, per_page, null, ((PersonalMsgActivity)getActivity()).user_id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.frag_question_publish:
                GActHelper.startAct(mActivity, PublishQuestionActivity.class);

                break;
        }
    }

    int page = 1;                                                                      //从第一页开始请求
    int per_page = 10;                                                                  //每页请求个数
    /**
     * Last response from the handler; tempDatas holds only that page, while datas holds every row
     * shown.
     */
    QuestionListModel qlm;
    int mTotalCount;                                                                   //全部的条目个数
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    List<QuestionModel> tempDatas;
    List<QuestionModel> datas;

    QuestionAdapter adapter;
    /**
     * True when no request is pending; false from sending a request until the handler gets its
     * success or error.
     */
    boolean isLoadDataOver;
    LinearLayout question_search_ll;
    LinearLayout publish;

    @Override
    public void onRefresh() {
        MLogHelper.i("isLoadDataOver = ", "" + isLoadDataOver);
        // A pull while a request is pending is ignored. Load-more is switched off during the
        // reload and switched back on by the handler's page-1 branch.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getQuestions(handler, page, per_page, null,  ((PersonalMsgActivity)getActivity()).user_id);
            isLoadDataOver = false;
        }
    }


    @Override
    public void onLoadMoreRequested() {

        MLogHelper.i("onLoadMoreRequested = ", "" + isLoadDataOver);

        if (!isLoadDataOver) {                   //如果 数据 加载没有完成。
            adapter.loadMoreComplete();        //完成本次的“加载更多”
            return;
        }

        // Pull-to-refresh stays off while the next page is decided and loaded; each branch below,
        // or the handler's reply, turns it back on.
        swipelayout.setEnabled(false);       //禁止 下拉刷新功能

        // E.g. 7 rows with per_page 10 means the first page was already short, so there is nothing
        // more to fetch.
        if (adapter.getData().size() < per_page) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);       //打开下拉刷新功能
        } else {
            // E.g. 10 rows shown out of a total of 23 requests page 2; 23 rows out of 23 ends
            // loading and shows the end view.
            if (adapter.getData().size() < mTotalCount) {
                page++;

                if (isLoadDataOver) {
                    HttpTasks.getQuestions(handler, page, per_page, null, ((PersonalMsgActivity)getActivity()).user_id);
                    isLoadDataOver = false;
                }
            } else {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);      //打开下拉刷新功能
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 10080 carries a page, and its obj must be a QuestionListModel; an error only
            // ends the request.
            if (msg.what == HttpContans.GET_QUESTIONS_SUCCESS) {
                qlm = (QuestionListModel) msg.obj;
                tempDatas = qlm.getDatas();
                // mTotalCount comes from the response's page info and is what the next
                // onLoadMoreRequested compares against.
                mTotalCount = qlm.getPageModel().getTotal_row();
                // page still holds the number that was requested: above 1 appends, e.g. 10 rows
                // plus 10 received gives 20, while page 1 replaces the whole list and stops the
                // refresh spinner.
                if (page > 1) {
                    adapter.loadMoreComplete();
                    swipelayout.setEnabled(true);      //打开下拉刷新功能
                    datas.addAll(datas.size(), tempDatas);
                } else {
                    datas.clear();
                    datas.addAll(tempDatas);
                    swipelayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);   //设置是否启用“加载更多”功能
                }
                isLoadDataOver=true;
                // setNewData is given datas itself, so the adapter redraws the updated list.
                adapter.setNewData(datas);
            } else if (msg.what == HttpContans.HTTP_ERROR && !isLoadDataOver) {
                // A failed request ends its loading state so the next one may start.
                if (page > 1) {
                    // Rolling page back means the next load-more increments to the same number and
                    // retries it, e.g. a failed page 3 drops to 2 and is requested again as 3.
                    page--;
                    adapter.loadMoreComplete();
                } else {
                    swipelayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
                swipelayout.setEnabled(true);
                isLoadDataOver=true;
            }
        }
    };

}
