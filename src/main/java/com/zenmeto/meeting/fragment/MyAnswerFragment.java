/*
 * Shows a paged, pull-to-refresh list of the questions answered by the user whose id is held by
 * the hosting PersonalMsgActivity. onResume and onRefresh request page 1 and onLoadMoreRequested
 * requests the next page, all through HttpTasks.getAnsweredQuestions, whose reply arrives on the
 * handler. The handler either replaces or appends to the shared datas list that the adapter shows.
 * The isLoadDataOver flag is cleared when a request goes out and set when a reply arrives, so
 * refresh and load-more stay idle while a request is pending. Because of the casts in the request
 * calls, the fragment only works inside PersonalMsgActivity.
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

public class MyAnswerFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView recycler;
    QuestionAdapter adapter;
    /**
     * The same list instance is given to the adapter and changed in place; the click listeners
     * index it by adapter position, so it must match what is on screen.
     */
    List<QuestionModel> datas;
    List<QuestionModel> tempDatas;
    /**
     * 1-based number of the page most recently requested; the handler uses page > 1 to decide
     * between appending and replacing.
     */
    int page = 1;
    int per_page = 10;

    LinearLayout publish;
    LinearLayout question_search_ll;
    /**
     * Total row count reported by the server, compared with the shown item count to detect the
     * last page.
     */
    int mTotalCount;
    QuestionListModel qlm;
    /**
     * Request gate: false while a request is in flight, true once its success or error message has
     * been handled.
     */
    boolean isLoadDataOver;
    MSwipeRefreshLayout swipelayout;

    UserModel um;

    @Override
    public int setLayoutId() {
        return R.layout.frag_question;
    }

    @Override
    public void initView() {
        // Read from shared preferences and used only for the role check on the answer button,
        // where it is dereferenced without a null check.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        question_search_ll = (LinearLayout) findViewById(R.id.question_search_ll);
        // The shared question layout is reused, so its search bar and publish button are hidden
        // here.
        question_search_ll.setVisibility(View.GONE);
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.frag_question_swipelayout);
        recycler = (RecyclerView) findViewById(R.id.frag_question_recycler);
        publish = (LinearLayout) findViewById(R.id.frag_question_publish);
        publish.setOnClickListener(this);
        publish.setVisibility(View.GONE);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(10));
        adapter = new QuestionAdapter(R.layout.item_question, datas);
        adapter.setOnLoadMoreListener(this,recycler);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> temps = new ArrayList<>();
                // The detail screen receives the flag "0" on a row tap and "1" from the answer
                // button, followed by the question id and scope.
                temps.add("0");
                temps.add(""+datas.get(position).getId());
                temps.add(datas.get(position).getScope());
                GActHelper.startAct(mActivity, QuestionDetailActivity.class,temps);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.answer){
                    QuestionModel qm = datas.get(position);
                    // Scope "all" lets anyone answer, "pro" needs role 3, and any other scope
                    // makes the button do nothing.
                    if ("all".equals(qm.getScope())) {
                        ArrayList<String> temps = new ArrayList<>();
                        temps.add("1");
                        temps.add(""+datas.get(position).getId());
                        temps.add(datas.get(position).getScope());
                        GActHelper.startAct(mActivity, QuestionDetailActivity.class,temps);
                    }else if ("pro".equals(qm.getScope())) {
                        if (um.getRole()==3) {
                            ArrayList<String> temps = new ArrayList<>();
                            temps.add("1");
                            temps.add(""+datas.get(position).getId());
                            temps.add(datas.get(position).getScope());
                            GActHelper.startAct(mActivity, QuestionDetailActivity.class,temps);
                        }else {
                            MToastHelper.showShort(mActivity,"只有专家才能进行回答！");
                        }
                    }
                }
                // Returning false leaves the click result to the adapter's default handling.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the gate and page on every resume, so returning to the screen always reloads page
        // 1 even if a load-more is still pending.
        isLoadDataOver = false;
        page = 1;
        HttpTasks.getAnsweredQuestions(handler, page, per_page,((PersonalMsgActivity)getActivity()).user_id);
    }

    @Override
    protected void lazyLoad() {

    }


    private void initTitleBar() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.frag_question_publish) {
            GActHelper.startAct(mActivity, PublishQuestionActivity.class);
        }
    }

    @Override
    public void onRefresh() {
        MLogHelper.i("isLoadDataOver = ", "" + isLoadDataOver);
        // A pull while a request is pending is ignored; otherwise load-more is turned off until
        // the page-1 reply turns it back on.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getAnsweredQuestions(handler, page, per_page,((PersonalMsgActivity)getActivity()).user_id);
            isLoadDataOver = false;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only this message code carries a page of results; an error only ends the request.
            if (msg.what == HttpContans.GET_ANSWERS_QUESTIONS_SUCCESS) {
                qlm = (QuestionListModel) msg.obj;
                tempDatas = qlm.getDatas();
                mTotalCount = qlm.getPageModel().getTotal_row();
                // A later page is appended, e.g. 10 items already shown plus a page-2 reply of 10
                // gives 20.
                if (page > 1) {
                    adapter.loadMoreComplete();
                    swipelayout.setEnabled(true);
                    datas.addAll(datas.size(), tempDatas);
                } else {
                    datas.clear();
                    datas.addAll(tempDatas);
                    swipelayout.setRefreshing(false);
                    swipelayout.setEnabled(true);
                    adapter.setEnableLoadMore(true);
                }
                isLoadDataOver = true;
                // Hands the adapter its own list again so it redraws after the in-place change.
                adapter.setNewData(datas);
            } else if (msg.what == HttpContans.HTTP_ERROR && !isLoadDataOver) {
                // A failed page request ends its loading state and opens the gate again.
                if (page > 1) {
                    // Undoes the increment made in onLoadMoreRequested so the next scroll retries
                    // the same page.
                    page--;
                    adapter.loadMoreComplete();
                } else {
                    swipelayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
                swipelayout.setEnabled(true);
                isLoadDataOver = true;
            }
        }
    };

    @Override
    public void onLoadMoreRequested() {
        MLogHelper.i("onLoadMoreRequested = ", "" + isLoadDataOver);
        // With a request pending, the load-more spinner is simply stopped and nothing is fetched.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        } else {
            // Disables pull-to-refresh so a page-1 refresh cannot overlap the page request; every
            // branch below or the handler turns it back on.
            swipelayout.setEnabled(false);
            // Fewer rows than one page means the first page was short, e.g. 7 < 10, so there is
            // nothing more to load.
            if (adapter.getData().size() < per_page) {
                adapter.loadMoreEnd(true);
                swipelayout.setEnabled(true);
            } else {
                // With a total of 25, showing 20 requests page 3, while showing 25 ends loading.
                if (adapter.getData().size() >= mTotalCount) {
                    adapter.loadMoreEnd(false);
                    swipelayout.setEnabled(true);
                } else {
                    page++;
                    if (isLoadDataOver) {
                        HttpTasks.getAnsweredQuestions(handler, page, per_page,((PersonalMsgActivity)getActivity()).user_id);
                        // Closes the gate until the handler receives the reply for this page.
                        isLoadDataOver = false;
                    }
                }
            }
        }
    }
}
