/*
 * Searches users by a keyword read from the host TotalSearchActivity and shows them in a paged,
 * pull-to-refresh list. Each row can follow or unfollow its user or open that user's profile.
 * onRefresh, refrushData and onLoadMoreRequested send list requests through listHandler, which
 * passes on only responses to the latest request; handler then replaces or extends searchList, the
 * list the adapter shows. isLoadDataOver keeps pulls and load-more to one list request at a time,
 * and page, per_page and mTotalCount decide when paging stops. Follow requests go through
 * rowHandler, which points tempTV at the tapped button before handler relabels it.
 */
package com.zenmeto.meeting.fragment.search_fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.SearchVAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.UserInfoListModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.zenmeto.meeting.views.TotalSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索界面
 */
public class SearchUserFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    MSwipeRefreshLayout swipelayout;
    RecyclerView total_recycler;
    SearchVAdapter searchVAdapter;
    /**
     * Backing list handed to searchVAdapter in initView; handler clears, refills or appends to
     * this same object rather than assigning a new one.
     */
    List<UserModel> searchList;
    /**
     * Rows of the latest list response, held only until they are copied into searchList.
     */
    List<UserModel> temp;
    TextView tempTV;
    /**
     * Made visible only when a page-1 response brings no rows.
     */
    TextView null_result;


    /**
     * Common sink for every response; in this class it is reached only through listHandler or
     * rowHandler, which set shared state before delegating.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_MORE_USERINFO_SUCCESS://用户列表或搜索结果
                    isLoadDataOver = true;
                    UserInfoListModel uilm = (UserInfoListModel) msg.obj;
                    // Server total, compared in onLoadMoreRequested with the rows shown to decide
                    // whether another page exists.
                    mTotalCount = uilm.getPageModel().getTotal_row();
                    temp = uilm.getDatas();
                    // page is above 1 only after onLoadMoreRequested advanced it, so rows are
                    // appended; page 1 (a pull or refrushData) replaces the list.
                    if (page > 1) {
                        searchVAdapter.loadMoreComplete();
                        searchVAdapter.setNewData(searchList);
                        searchList.addAll(searchList.size(), temp);
                    } else {
                        // Cleared and refilled so the adapter keeps working on the same list
                        // object.
                        searchList.clear();
                        searchList.addAll(temp);
                        if (searchList == null || searchList.size() == 0) {
                            null_result.setVisibility(View.VISIBLE);
                        } else {
                            null_result.setVisibility(View.GONE);

                        }
                        searchVAdapter.setNewData(searchList);
                        // onRefresh turned load-more off while page 1 loaded; turning it on here
                        // lets scrolling ask for page 2.
                        searchVAdapter.setEnableLoadMore(true);
                        swipelayout.setRefreshing(false);
                    }
                    break;
                case HttpContans.ATTENTION_SUCCESS://关注
                    // tempTV is the button whose request this result answers. Both the follow and
                    // the unfollow results relabel that button.
                    tempTV.setText("取消");
                    MToastHelper.showShort(mActivity, "关注成功");
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS://取消关注
                    tempTV.setText("关注");
                    MToastHelper.showShort(mActivity, "取消成功");
                    break;
                case HttpContans.HTTP_ERROR://请求出错
                    ErrModel em = (ErrModel) msg.obj;
                    // Only 10013 (send the user to login) and -11 (show the server message) get a
                    // reaction; other codes show nothing here.
                    switch (em.getError_code()) {
                        case 10013:
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            break;
                        case -11:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_total2;
    }

    /**
     * True while no list request is in flight. It is set false when a request is sent and back to
     * true when 10028 or a request error arrives.
     */
    boolean isLoadDataOver = true;
    @Override
    public void initView() {
        searchList = new ArrayList<>();
        temp = new ArrayList<>();
        null_result = (TextView) findViewById(R.id.null_result);
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.home_tuijian_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        total_recycler = (RecyclerView) findViewById(R.id.total_recycler);
        total_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        total_recycler.addItemDecoration(new FragTotalListDecoration(1));
        searchVAdapter = new SearchVAdapter(R.layout.search_item, searchList);
        total_recycler.setAdapter(searchVAdapter);
        searchVAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.search_item_add_attention://关注或者取消
                        // Following needs a login; returning early sends no request and leaves the
                        // button text as it was.
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        tempTV = (TextView) view;
                        String tempStr = ((TextView) view).getText().toString();
                        // The current label picks the action: "关注" follows, "取消" unfollows, any
                        // other text sends nothing. The label changes only when a success response
                        // arrives.
                        if ("关注".equals(tempStr)) {
                            int userid = ((UserModel) (adapter.getItem(position))).getUser_id();
                            HttpTasks.attention(rowHandler((TextView) view), userid);
                        } else {
                            if ("取消".equals(tempStr)) {
                                int userid = ((UserModel) (adapter.getItem(position))).getUser_id();
                                HttpTasks.deleteAttention(rowHandler((TextView) view), userid);
                            }
                        }
                        break;
                    case R.id.search_item_icon:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        // The profile screen receives the user id as a string, for example 42
                        // becomes "42".
                        GActHelper.startAct(mActivity, PersonalMsgActivity.class, "" + searchList.get(position).getUser_id());
                        break;
                }
                return false;
            }
        });
        // Registers onLoadMoreRequested with the adapter for total_recycler, so scrolling the list
        // can trigger it.
        searchVAdapter.setOnLoadMoreListener(this, total_recycler);
    }

    private void initTitleBar() {
    }

    /**
     * Counts list requests. Only the response of the latest one is passed on to handler.
     */
    int listRequestId = 0;

    /**
     * Each call starts a new request generation: the returned handler keeps its id and forwards
     * messages only while no newer handler exists. For example, if refrushData runs twice and
     * sends requests 3 and 4, a late reply to 3 is dropped.
     */
    private Handler listHandler() {
        final int id = ++listRequestId;
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (id != listRequestId) {
                    return;
                }
                // handler's error branch only shows messages, so the paging state is reset here;
                // otherwise the spinner and load-more footer would stay active and isLoadDataOver
                // would block later requests.
                if (msg.what == HttpContans.HTTP_ERROR) {
                    isLoadDataOver = true;
                    swipelayout.setRefreshing(false);
                    searchVAdapter.loadMoreComplete();
                    searchVAdapter.setEnableLoadMore(true);
                }
                handler.handleMessage(msg);
            }
        };
    }

    /**
     * Captures the tapped button so each response relabels the button that sent its request, even
     * if another row was tapped in between and tempTV had moved on.
     */
    private Handler rowHandler(final TextView tv) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                tempTV = tv;
                handler.handleMessage(msg);
            }
        };
    }

    @Override
    public void onRefresh() {
        //刷新的时候要禁用加载更多
        if (isLoadDataOver) {
            // The keyword comes from the host, which must be a TotalSearchActivity for this cast
            // to succeed.
            String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();
            if (TextUtils.isEmpty(tempStr)) {
                MToastHelper.showShort(mActivity, "请输入搜索关键字!");
                // With no keyword the list is emptied, the spinner stopped, and no request sent.
                searchVAdapter.setNewData(null);
                swipelayout.setRefreshing(false);
                return;
            }
            // Load-more stays off until the page-1 response turns it on, so scrolling cannot ask
            // for page 2 of a list being replaced.
            searchVAdapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getMoreUserInfoOrSearch(listHandler(), "", page, per_page, tempStr);
            isLoadDataOver = false;
        } else {
            // A list request is already pending, so the pull is ended at once rather than sending
            // another.
            swipelayout.setRefreshing(false);
        }
    }

    /**
     * Page of the last list request; 1 means the next response replaces the list.
     */
    int page = 1;
    int per_page = 10;
    /**
     * Server's total row count from the latest list response; 0 until one arrives.
     */
    int mTotalCount = 0;
    @Override
    public void onLoadMoreRequested() {
        // A list request is pending; closing the footer lets load-more fire again later.
        if (!isLoadDataOver) {
            searchVAdapter.loadMoreComplete();
            return;
        }
        //搜索记录处理
        String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();
        if (TextUtils.isEmpty(tempStr)) {
            MToastHelper.showShort(mActivity, "请输入搜索关键字!");
            searchVAdapter.setNewData(null);
            searchVAdapter.loadMoreComplete();
            return;
        }
        // Paging stops when the rows shown are fewer than one page or reach the server total. With
        // per_page 10 and mTotalCount 25: 10 rows asks for page 2, 20 rows for page 3, and 25 rows
        // ends loading.
        if (searchVAdapter.getData().size() < per_page) {
            //不足一页，没有更多数据
            searchVAdapter.loadMoreEnd(false);
        } else if (searchVAdapter.getData().size() >= mTotalCount) {
            //已加载全部数据
            searchVAdapter.loadMoreEnd(false);
        } else {
            // page advances before the reply, so handler sees page > 1 and appends.
            page++;
            if (isLoadDataOver) {
                HttpTasks.getMoreUserInfoOrSearch(listHandler(), "", page, per_page, tempStr);
                isLoadDataOver = false;
            }
        }
    }

    /**
     * isSetNull only empties the adapter. Otherwise this restarts at page 1 with the given
     * keyword, without checking isLoadDataOver.
     */
    public void refrushData(boolean isSetNull, String keyword) {
        if (isSetNull) {
            searchVAdapter.setNewData(null);
            return;
        }
        page = 1;
        // A new listHandler makes any pending list reply stale, so results for an older keyword
        // are not shown.
        HttpTasks.getMoreUserInfoOrSearch(listHandler(), "", page, per_page, keyword);
        isLoadDataOver = false;
    }
}
