/*
 * Searches users by keyword in pages of 10 and lets the user follow or unfollow results. The
 * search button, history tags and load-more all call HttpTasks.getMoreUserInfoOrSearch with the
 * shared handler. That handler replaces the results for page 1 and appends for later pages, and
 * isLoadDataOver blocks a new load-more while one is in flight. Search history is stored in
 * preferences under "HistoryTag", shown as horizontal tags, extended by the search button and
 * removed by the clear button. Follow taps send their replies through a per-row handler into the
 * same shared handler.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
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
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.HistoryTagAdapter;
import com.zenmeto.meeting.adapter.SearchVAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.components.im.SpacesHItemDecoration;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.SearchHistoryModel;
import com.zenmeto.meeting.model.UserInfoListModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.utils.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView history_recycler, search_recycler,like_recycler,tuijian_recycler;
    EditText search_edit;
    HistoryTagAdapter historyTagAdapter;
    SearchVAdapter searchVAdapter;
    List<String> tagList;
    List<UserModel> searchList;
    List<UserModel> temp;
    View header, footer;
    TextView search;
    TextView clear_history;
    LinearLayout history_ll;
    /**
     * page is the last page requested and per_page the page size. mTotalCount is the total row
     * count from the latest successful reply and tells load-more when to stop.
     */
    int page = 1;
    int per_page = 10;
    int mTotalCount = 0;
    /**
     * Holds the follow button whose request is answered. Each follow request gets its own handler
     * that points it at the tapped button before responses 10011 and 10012 change its text.
     */
    TextView tempTV;
    /**
     * Receives search, follow and unfollow replies on the main thread. Search replies branch on
     * page: page 1 is a new search and later pages are load-more.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HttpContans.GET_MORE_USERINFO_SUCCESS://请求成功
                    // Cleared before the page branch, so both a new search and a load-more free
                    // the next load-more request.
                    isLoadDataOver = true;
                    UserInfoListModel uilm = (UserInfoListModel) msg.obj;
                    mTotalCount = uilm.getPageModel().getTotal_row();
                    searchList = uilm.getDatas();
                    if (page > 1) {
                        searchVAdapter.loadMoreComplete();//加载更多完成
                        // Later pages are added to the existing results at one less than the
                        // adapter's item count.
                        searchVAdapter.addData(searchVAdapter.getItemCount()-1, searchList);
                    } else {
                        // An empty first page shows a not-found toast and still replaces the list,
                        // so old results are cleared.
                        if (searchList.size() == 0) {
                            MToastHelper.showShort(mActivity, "找不到该用户");
                        }
                        searchVAdapter.setNewData(searchList);
                        // Turns load-more back on after the search button or a tag tap switched it
                        // off before sending page 1.
                        searchVAdapter.setEnableLoadMore(true);
                    }
                    break;
                case HttpContans.HTTP_ERROR://请求失败
                    ErrModel errModel = (ErrModel) msg.obj;
                    // Only these two error codes produce feedback; any other failure is silent.
                    // A failed next page ends its load-more round and rolls the page back so
                    // load-more can retry it.
                    if (!isLoadDataOver && page > 1) {
                        page--;
                        isLoadDataOver = true;
                        searchVAdapter.loadMoreComplete();
                    }
                    switch (errModel.getError_code()){
                        case -11:
                            MToastHelper.showShort(mActivity, errModel.getMessage());
                            break;
                        case 10013:
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            break;
                    }
                    break;
                case HttpContans.ATTENTION_SUCCESS://关注成功
                    // Flipping the text makes the next tap on the same button send the opposite
                    // request, because the click handler picks the request from this text.
                    tempTV.setText("取消");
                    MToastHelper.showShort(mActivity, "关注成功");
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS://取消关注成功
                    tempTV.setText("关注");
                    MToastHelper.showShort(mActivity, "取消成功");
                    break;
            }
        }
    };
    /**
     * True when no search request is pending; every sender sets it false right after calling
     * HttpTasks.
     */
    boolean isLoadDataOver = true;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("用户搜索");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        tagList = new ArrayList<>();
        searchList = new ArrayList<>();
        temp = new ArrayList<>();
        initSearchView();
    }

    private void initSearchView() {
        search_edit = findViewById(R.id.search_edit);
        search_edit.addTextChangedListener(this);
        search = findViewById(R.id.search_search);
        search_recycler = findViewById(R.id.search_recycler);
        search.setOnClickListener(this);
        history_ll = findViewById(R.id.search_history_ll);
        history_recycler = findViewById(R.id.search_history_recycler);
        clear_history = findViewById(R.id.search_clear_history);
        clear_history.setOnClickListener(this);
        // The tag row is horizontal and built with reverseLayout set to true, so tags are laid out
        // from the end of the row.
        history_recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, true));
        history_recycler.addItemDecoration(new SpacesHItemDecoration(ScreenHelper.sp2px(MyAppLike.mContext, 10)));
        historyTagAdapter = new HistoryTagAdapter(R.layout.history_label_item, tagList);
        history_recycler.setAdapter(historyTagAdapter);
        historyTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a tag searches for it from page 1. Unlike the search button, this path
                // does not record history; like it, load-more is off until page 1 arrives.
                String tempStr = (String) adapter.getData().get(position);
                // setText fires onTextChanged, which clears the results and may show the history
                // row. The history row is therefore hidden only after the text is set.
                search_edit.setText(tempStr);
                search_edit.setSelection(tempStr.length());
                history_ll.setVisibility(View.GONE);
                page = 1;
                searchVAdapter.loadMoreComplete();
                searchVAdapter.setEnableLoadMore(false);
                HttpTasks.getMoreUserInfoOrSearch(handler, "", page, per_page, tempStr);
                isLoadDataOver = false;
            }
        });
        // Restores saved tags at startup; when nothing is stored the read gives null and the
        // history row stays as laid out.
        SearchHistoryModel searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(MyAppLike.mContext, "HistoryTag");
        if (searchHistoryModel!=null){
            tagList = searchHistoryModel.getTagList();
            MLogHelper.i("SearchHistory", tagList.toString());
            if (tagList.size()>0) {
                history_ll.setVisibility(View.VISIBLE);
                historyTagAdapter.setNewData(tagList);
            }
        }
        search_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        search_recycler.addItemDecoration(new FragTotalListDecoration(ScreenHelper.dp2px(MyAppLike.mContext, 1)));
        searchVAdapter = new SearchVAdapter(R.layout.search_item, searchList);
        search_recycler.setAdapter(searchVAdapter);
        searchVAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.search_item_add_attention:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            final TextView tv = (TextView) view;
                            // A new handler is made for each tap and captures that row's button.
                            // It sets tempTV only when the reply arrives, then passes the message
                            // straight to the shared handler so its switch updates that button.
                            Handler rowHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    tempTV = tv;
                                    handler.handleMessage(msg);
                                }
                            };
                            // The button's current text picks the call: "关注" follows, "取消"
                            // unfollows, and any other text sends nothing.
                            String tempStr = ((TextView) view).getText().toString();
                            if ("关注".equals(tempStr)) {
                                HttpTasks.attention(rowHandler, ((UserModel)adapter.getItem(position)).getUser_id());
                            } else if ("取消".equals(tempStr)) {
                                HttpTasks.deleteAttention(rowHandler, ((UserModel)adapter.getItem(position)).getUser_id());
                            }
                        }
                        return false;
                }
                return false;
            }
        });
        searchVAdapter.setOnLoadMoreListener(this, search_recycler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.search_clear_history:
                // Clearing removes the stored key and empties the tag adapter, so onTextChanged no
                // longer brings the history row back.
                SPHelper.remove(mActivity, "HistoryTag");
                historyTagAdapter.setNewData(null);
                history_ll.setVisibility(View.GONE);
                break;
            case R.id.search_search:
                // The input is trimmed, so text made only of spaces counts as empty and is not
                // searched.
                String editTx = search_edit.getText().toString().trim();
                if (TextUtils.isEmpty(editTx)) {
                    MToastHelper.showShort(mActivity, "请输入搜索关键字!");
                } else {
                    page = 1;
                    searchVAdapter.loadMoreComplete();
                    searchVAdapter.setEnableLoadMore(false);
                    HttpTasks.getMoreUserInfoOrSearch(handler, "", page, per_page, editTx);
                    isLoadDataOver = false;
                    history_ll.setVisibility(View.GONE);
                    // addHistoryTag saves the keyword; the stored tags are then read back so the
                    // tag row shows the updated list.
                    MLogHelper.i("SearchHistory", SearchHistoryUtils.addHistoryTag(editTx) + "");
                    SearchHistoryModel searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(MyAppLike.mContext, "HistoryTag");
                    historyTagAdapter.setNewData(searchHistoryModel.getTagList());

                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit empties the results list and shows the history row again when the tag adapter
        // holds any tags.
        searchVAdapter.setNewData(null);
        if (historyTagAdapter.getItemCount() > 0) {
            history_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onLoadMoreRequested() {
        MLogHelper.i("onLoadMoreRequested", "1");
        if (!isLoadDataOver) {
            searchVAdapter.loadMoreComplete();//加载更多请求完成，消除加载条目
            return;
        }
        if (searchVAdapter.getData().size() < per_page) {
            searchVAdapter.loadMoreEnd(false);  //false 显示尾布局
            MLogHelper.i("onLoadMoreRequested", "2");
        } else if(searchVAdapter.getData().size() >= mTotalCount) { //数据全部加载完毕
            searchVAdapter.loadMoreEnd(false);  //false 显示尾布局
            MLogHelper.i("onLoadMoreRequested", "3");
        } else {
            page++;//当前页自增
            MLogHelper.i("onLoadMoreRequested", "4");
            if (!isLoadDataOver) {
                return;
            }
            // The next page uses the current, trimmed edit text; a tag tap also writes its tag
            // into the field, so paging continues that search.
            String editTx = search_edit.getText().toString().trim();
            MLogHelper.i("onLoadMoreRequested", "5");
            HttpTasks.getMoreUserInfoOrSearch(handler, "", page, per_page, editTx);
            isLoadDataOver = false; //设置为未加载完成，防止重复调用
        }
    }
}
