/*
 * Shows a paged, searchable list of questions with pull-to-refresh, and sends taps to the detail,
 * profile, login and publish screens. Every fetch goes through HttpTasks.getQuestions with the
 * handler, page, page size and an optional keyword from the search box. The handler's reply
 * replaces the list for page 1 and appends to it for later pages. The fields page, datas,
 * mTotalCount and isLoadDataOver are shared by refresh, load-more, search, text changes and the
 * handler. isLoadDataOver is set false when a request is sent and true once its reply is handled,
 * so refresh and load-more start a request only when none is pending.
 */
package com.zenmeto.meeting.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.QuestionAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyTopDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.QuestionListModel;
import com.zenmeto.meeting.model.QuestionModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.zenmeto.meeting.views.PublishQuestionActivity;
import com.zenmeto.meeting.views.QuestionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, TextWatcher {

    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    QuestionAdapter adapter;
    LinearLayout publish;
    List<QuestionModel> datas;
    /**
     * False while a question request is pending, and true once the handler has processed its
     * success reply or its error.
     */
    boolean isLoadDataOver;
    /**
     * Total row count reported by the server for the current query; it is compared with the number
     * of shown items to decide whether another page exists.
     */
    int mTotalCount;
    //翻页
    int page = 1;
    /**
     * Page size sent with every request; it is also the threshold below which the first page is
     * taken as the whole result.
     */
    int per_page = 10;

    EditText edit;
    TextView search;
    UserModel um;

    @Override
    public int setLayoutId() {
        return R.layout.frag_question;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initTitleBar() {

    }

    @Override
    public void initView() {
        // Read here and again in the answer handler, so the expert check uses the user saved at
        // the time of the tap.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        // datas is passed to the adapter and later changed in place by the handler, so it must
        // exist before the adapter is built.
        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        edit = (EditText) findViewById(R.id.frag_question_edit);
        search = (TextView) findViewById(R.id.frag_question_search);
        search.setOnClickListener(this);
        edit.addTextChangedListener(this);

        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.frag_question_swipelayout);
        recycler = (RecyclerView) findViewById(R.id.frag_question_recycler);
        publish = (LinearLayout) findViewById(R.id.frag_question_publish);
        publish.setOnClickListener(this);

        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyTopDecoration(10));
        adapter = new QuestionAdapter(R.layout.item_question, datas);
        // Makes this fragment's onLoadMoreRequested the adapter's load-more callback for this
        // recycler.
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyBoardHelper.closeKeybord2(mActivity);
                //定义一个list，里面保存前面标志、问答ID和问答范围
                ArrayList<String> temps = new ArrayList<>();
                // Entries are read by position: a leading flag, the question id as text, and its
                // scope. A tap on the item sends "0", while the answer button sends "1".
                temps.add("0");
                temps.add("" + datas.get(position).getId());
                temps.add(datas.get(position).getScope());
                GActHelper.startAct(mActivity, QuestionDetailActivity.class, temps);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                KeyBoardHelper.closeKeybord2(mActivity);
                switch (view.getId()) {
                    // Opening the author's profile needs a login; without one, the user gets a
                    // prompt and is sent to the login chooser instead.
                    case R.id.question_item_icon:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, "" + datas.get(position).getAuthor().getUser_id());
                        }
                        break;
                    case R.id.answer:
                        QuestionModel qm = datas.get(position);
                        // Anyone may answer a question with scope "all". A "pro" question may be
                        // answered only by a saved user whose role is 3. Any other scope does
                        // nothing on tap.
                        if ("all".equals(qm.getScope())) {
                            ArrayList<String> temps = new ArrayList<>();
                            temps.add("1");
                            temps.add("" + datas.get(position).getId());
                            temps.add(datas.get(position).getScope());
                            GActHelper.startAct(mActivity, QuestionDetailActivity.class, temps);
                        } else if ("pro".equals(qm.getScope())) {
                            um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
                            if (um != null && um.getRole() == 3) {
                                ArrayList<String> temps = new ArrayList<>();
                                temps.add("1");
                                temps.add("" + datas.get(position).getId());
                                temps.add(datas.get(position).getScope());
                                GActHelper.startAct(mActivity, QuestionDetailActivity.class, temps);
                            } else {
                                MToastHelper.showShort(mActivity, "只有专家才能进行回答！");
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Initial load: page 1 with a null keyword fetches the unfiltered list, and the flag marks
        // that request as pending.
        isLoadDataOver = false;
        page = 1;
        HttpTasks.getQuestions(handler, page, per_page, null, "");
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_question_publish:
                KeyBoardHelper.closeKeybord2(mActivity);
                GActHelper.startAct(mActivity, PublishQuestionActivity.class);
                break;
            case R.id.frag_question_search://点击搜索
                String str = edit.getText().toString().trim();
                // An empty or whitespace-only box shows a prompt and sends nothing.
                if (TextUtils.isEmpty(str)) {
                    MToastHelper.showShort(mActivity, "请输入搜索内容……");
                    return;
                }
                KeyBoardHelper.closeKeybord2(mActivity);
                // A new search restarts paging, so the handler's page-1 branch replaces the list
                // instead of appending to it.
                page = 1;
                HttpTasks.getQuestions(handler, page, per_page, str, "");
                isLoadDataOver = false;
                break;
        }
    }


    @Override
    public void onRefresh() {
        MLogHelper.i("isLoadDataOver = ", "" + isLoadDataOver);
        // A refresh starts a request only when none is pending. It turns load-more off until the
        // page-1 reply turns it back on. The search text is kept, so a refresh reloads the current
        // search results.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            String str = edit.getText().toString().trim();
            HttpTasks.getQuestions(handler, page, per_page, str, "");
            isLoadDataOver = false;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        MLogHelper.i("onLoadMoreRequested = ", "" + isLoadDataOver);
        // While a request is pending, the load-more indicator is only dismissed and no page is
        // requested.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
        } else {
            // Pull-to-refresh stays off during paging and comes back on when paging ends or the
            // next reply arrives.
            swipelayout.setEnabled(false);
            // Fewer items than one page means the first reply already held everything; for
            // example, 7 items with per_page 10 ends paging at once.
            if (adapter.getData().size() < per_page) {
                adapter.loadMoreEnd(true);
                swipelayout.setEnabled(true);
            } else {
                // With 25 total rows and per_page 10, pages 2 and 3 raise the shown count to 20
                // and then 25. The next call stops here, because 25 >= 25.
                if (adapter.getData().size() >= mTotalCount) {//当前显示数据大于等于总项数量时
                    //数据全部加载完毕
                    adapter.loadMoreEnd(false);
                    swipelayout.setEnabled(true);
                } else {
                    // page is advanced before the request, so the handler can tell an append from
                    // a replace.
                    page++;
                    if (isLoadDataOver) {
                        //按搜索框内容加载下一页
                        String str = edit.getText().toString().trim();
                        HttpTasks.getQuestions(handler, page, per_page, str, "");
                        isLoadDataOver = false;
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box reloads the full list from page 1 at once, without checking for a
        // pending request. Typing only empties the visible list until search is tapped.
        if (s.length() == 0) {
            //搜索框清空后重新加载全部问题
            page = 1;
            HttpTasks.getQuestions(handler, page, per_page, null, "");
            isLoadDataOver = false;
        } else {
            //输入搜索内容时先清空列表
            adapter.setNewData(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    QuestionListModel qlm;
    List<QuestionModel> tempDatas;
    /**
     * Receives question results; every change to the list, paging and loading state that comes
     * from a reply happens here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only replies with this what code carry a page; an error only ends the request.
            if (msg.what == HttpContans.GET_QUESTIONS_SUCCESS) {
                qlm = (QuestionListModel) msg.obj;
                tempDatas = qlm.getDatas();
                // The total is updated from each successful reply, so it follows the latest query.
                mTotalCount = qlm.getPageModel().getTotal_row();
                // page was set before the request, so page > 1 marks a load-more reply to append.
                // Page 1 replaces the list and stops the refresh spinner.
                if (page > 1) {
                    adapter.loadMoreComplete();
                    swipelayout.setEnabled(true);
                    datas.addAll(datas.size(), tempDatas);
                } else {
                    datas.clear();
                    datas.addAll(tempDatas);
                    swipelayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
                isLoadDataOver = true;
                // datas is handed to the adapter again after being changed in place, which also
                // restores the list after text input set the adapter's data to null.
                adapter.setNewData(datas);
            } else if (msg.what == HttpContans.HTTP_ERROR && !isLoadDataOver) {
                // A failed request ends its loading state and lets the next one be sent.
                if (page > 1) {
                    // Undoes the increment made in onLoadMoreRequested, so the failed page is
                    // requested again next time. Errors that arrive when no request is pending are
                    // ignored.
                    page--;
                    adapter.loadMoreComplete();
                } else {
                    swipelayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
                // Pull-to-refresh is turned back on in both cases, since paging may have turned it
                // off.
                swipelayout.setEnabled(true);
                isLoadDataOver = true;
            }
        }
    };
}
