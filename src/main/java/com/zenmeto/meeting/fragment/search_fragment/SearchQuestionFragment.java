/*
 * Shows question search results as a paged list, and routes taps on a row, its avatar or its
 * answer button to the matching screen. onRefresh, onLoadMoreRequested and refrushData send
 * question requests with handler as the reply target; the first two read the keyword from the
 * hosting TotalSearchActivity and are gated by isLoadDataOver. handler replaces datas on page 1 or
 * appends to it on later pages, then hands datas to the adapter. page, mTotalCount and
 * isLoadDataOver carry paging state between these calls, and um, read once in initView, decides
 * who may open the answer screen.
 */
package com.zenmeto.meeting.fragment.search_fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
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
import com.zenmeto.meeting.views.TotalSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    /**
     * Stored user, read once in initView; the answer button checks its role.
     */
    UserModel um;

    LinearLayout publish;
    QuestionAdapter adapter;
    MSwipeRefreshLayout swipelayout;
    TextView null_result;

    RecyclerView recycler;
    List<QuestionModel> datas;
    List<QuestionModel> tempDatas;
    /**
     * Starts false, so onRefresh and onLoadMoreRequested do nothing until a reply or error reaches
     * handler, which sets it true. The first refrushData call is what brings that about.
     */
    boolean isLoadDataOver;
    /**
     * One-based page last requested; refresh and refrushData reset it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    int page = 1;
    /**
     * Page size for each request, and the size below which the first page counts as the only one.
     */
    int per_page = 10;
    /**
     * Total row count from the latest reply, compared with the adapter's item count when more is
     * requested.
     */
    int mTotalCount;


    QuestionListModel qlm;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HttpContans.GET_QUESTIONS_SUCCESS://获取列表成功
                    MLogHelper.i("搜索问答", "1");
                    qlm = (QuestionListModel) msg.obj;
                    tempDatas = qlm.getDatas();

                    mTotalCount = qlm.getPageModel().getTotal_row();
                    // A later page is appended, so 10 items plus a page-2 reply of 10 gives 20.
                    // The first page replaces the list, sets the empty-result label and stops the
                    // spinner.
                    if (page > 1) {
                        MLogHelper.i("搜索问答", "2");
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), tempDatas);
                    } else {
                        MLogHelper.i("搜索问答", "3");
                        if (tempDatas == null || tempDatas.size() == 0) {
                            null_result.setVisibility(View.VISIBLE);
                            MLogHelper.i("搜索问答", "4");
                        } else {
                            null_result.setVisibility(View.GONE);
                            MLogHelper.i("搜索问答", "5");
                        }

                        MLogHelper.i("搜索问答", "6");
                        datas.clear();
                        if (tempDatas != null) {
                            datas.addAll(tempDatas);
                        }
                        //加载完成，停止刷新动画
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);//允许用户上拉加载更多
                    }
                    // Set true after both branches, including replies to refrushData, which never
                    // set it false.
                    isLoadDataOver = true;

                    MLogHelper.i("搜索问答",""+datas.toString());
                    adapter.setNewData(datas);//设置数据

                    break;
                case HttpContans.HTTP_ERROR:
                    // A failed request ends its loading state so the next one may start.
                    if (!isLoadDataOver) {
                        // A failed load-more, say page 3, puts page back to 2 so the next pull
                        // asks for page 3 again; a failed first page stops the spinner instead.
                        if (page > 1) {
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

    private void initTitleBar() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_question2;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {

        // Read once here; the answer button later calls getRole on it.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");

        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();

        null_result = (TextView) findViewById(R.id.null_result);
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.frag_question_swipelayout);
        recycler = (RecyclerView) findViewById(R.id.frag_question_recycler);
        publish = (LinearLayout) findViewById(R.id.frag_question_publish);

        // The publish button is hidden but keeps its click listener.
        publish.setVisibility(View.GONE);
        publish.setOnClickListener(this);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        swipelayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyTopDecoration(10));
        adapter = new QuestionAdapter(R.layout.item_question, datas);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);

        //添加点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets three strings: "0", the question id and its scope. The
                // answer button sends the same list with "1" first.
                ArrayList<String> temps = new ArrayList<>();
                temps.add("0");
                temps.add(datas.get(position).getId() + "");//问题id
                temps.add(datas.get(position).getScope());//是否是公开的
                GActHelper.startAct(mActivity, QuestionDetailActivity.class, temps);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //头像点击事件，跳转到个人信息页
                    case R.id.question_item_icon:
                        //先判断是否已经登录
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            int tempId = datas.get(position).getAuthor().getUser_id();
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, tempId + "");
                        }
                        break;

                    //回答点击事件，跳转到详情页
                    case R.id.answer:

                        // Only a stored role of 3 opens the answer screen; any other role gets a
                        // toast.
                        if (um.getRole() == 3) {
                            ArrayList<String> temps = new ArrayList<>();
                            temps.add("1");
                            temps.add(datas.get(position).getId() + "");//问题id
                            temps.add(datas.get(position).getScope());
                            GActHelper.startAct(mActivity, QuestionDetailActivity.class, temps);
                        } else {
                            MToastHelper.showShort(mActivity, "只有专家才能进行回答！");
                        }
                        break;
                }

                // Returns false for every child click, handled or not.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the publish button is handled here.
        switch (v.getId()) {
            case R.id.frag_question_publish://跳转至发布问题页面
                GActHelper.startAct(mActivity, PublishQuestionActivity.class);
                break;
        }
    }


    //下拉刷新
    @Override
    public void onRefresh() {

        MLogHelper.i("isLoadDataOver = ",""+isLoadDataOver);
        // A pending request leaves nothing to send, so the spinner is stopped at once.
        if (isLoadDataOver) {
            String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();

            // An empty keyword clears the list and stops the spinner without a request.
            if (TextUtils.isEmpty(tempStr)) {
                MToastHelper.showShort(mActivity, "请输入搜索关键字!");
                adapter.setNewData(null);
                swipelayout.setRefreshing(false);
                return;
            }
            adapter.setEnableLoadMore(false);//刷新期间禁止上拉加载更多
            page = 1;//重新设置page；页码重置
            HttpTasks.getQuestions(handler, page, per_page, tempStr, "");

            isLoadDataOver = false;
        } else {
            swipelayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {

        MLogHelper.i("onLoadMoreRequested = ",""+isLoadDataOver);
        if (!isLoadDataOver) {
            // Completes the load-more so the footer resets while another request is pending.
            adapter.loadMoreComplete();
            return;
        }
        String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();
        if (TextUtils.isEmpty(tempStr)) {
            MToastHelper.showShort(mActivity, "请输入搜索关键字!");
            adapter.setNewData(null);
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh stays off during paging; the end branches, the page reply and HTTP_ERROR
        // turn it back on.
        swipelayout.setEnabled(false);//用户不能再进行刷新
        if (adapter.getData().size() < per_page) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            if (adapter.getData().size() >= mTotalCount){
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page++;//页码+1
                //请求数据
                if (isLoadDataOver) {
                    HttpTasks.getQuestions(handler, page, per_page, tempStr, "");
                    isLoadDataOver = false;
                }
            }
        }
    }

    /**
     * With isSetNull the list is only cleared. Otherwise page 1 is fetched for the given keyword,
     * without checking or setting isLoadDataOver; its reply sets that flag true, which unlocks
     * refresh and load-more.
     */
    public void refrushData(boolean isSetNull, String keyword) {
        MLogHelper.i("refrushData","outsize_pre");
        if (isSetNull) {
            MLogHelper.i("refrushData","outsize_null");
            adapter.setNewData(null);
            return;
        }

        MLogHelper.i("refrushData","outsize_back");
        page = 1;//重新设置page；页码重置
        HttpTasks.getQuestions(handler, page, per_page, keyword, "");

    }
}
