/*
 * Shows the signed-in user's followed users as a paged list with pull-to-refresh and load-more.
 * Each row can follow, unfollow, open a profile, or open an instant-messaging chat. Every server
 * call posts its result to the single handler field, which dismisses the loading dialog, stores
 * the total count, and either replaces the list (page 1) or appends to it (later pages). The
 * isLoadDataOver flag is the guard shared by initViews, onRefresh and onLoadMoreRequested: each
 * clears it when it sends a page request, and the handler sets it again once a page arrives, so at
 * most one page request is sent at a time.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.SearchVAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserListModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView attention_list;
    MSwipeRefreshLayout swipelayout;
    SearchVAdapter adapter;
    /**
     * Backing list given to the adapter; the handler changes this same list and passes it back
     * through setNewData, so adapter rows and datas.get(position) stay aligned.
     */
    List<UserModel> datas;
    /**
     * Holds the rows of the most recently received page before they are merged into datas.
     */
    List<UserModel> temp;
    DialogPlus loadDia;
    /**
     * User read from preferences in initViews; its id goes with every page request, and its id and
     * IM signature are used for the chat login.
     */
    UserModel um;
    /**
     * Row index of the last child-view click; the unfollow success case removes this row.
     */
    int posi;

    /**
     * Total row count reported by the server, updated from each page response and compared with
     * the loaded size to decide whether another page exists.
     */
    int mTotalCount = 0;
    int page = 1;
    int per_page = 10;
    /**
     * True when no page request is outstanding; it starts true so the first request in initViews
     * is sent.
     */
    boolean isLoadDataOver = true;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("关注");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_attention;
    }

    @Override
    protected void initViews() {
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        temp = new ArrayList<>();
        datas = new ArrayList<>();

        swipelayout = findViewById(R.id.home_tuijian_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);

        attention_list = findViewById(R.id.attention_list);
        attention_list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchVAdapter(R.layout.search_item, datas);

        attention_list.addItemDecoration(new OnlyBottomDecoration(1));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                configIM(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                posi = position;
                switch (view.getId()) {
                    case R.id.search_item_add_attention:
                        // The button's own label decides the action: the follow label sends a
                        // follow request and the cancel label an unfollow request, and any other
                        // label does nothing.
                        String tempStr = ((TextView) view).getText().toString();
                        if ("关注".equals(tempStr)) {
                            HttpTasks.attention(handler, ((UserModel) adapter.getItem(position)).getUser_id());
                        } else if ("取消".equals(tempStr)) {
                            HttpTasks.deleteAttention(handler, ((UserModel) adapter.getItem(position)).getUser_id());
                        }
                        break;
                    case R.id.search_item_icon:
                        // Tapping the avatar needs a login: without one it opens the login
                        // chooser, otherwise it opens the profile page with the row's user id
                        // passed as a string.
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, datas.get(position).getUser_id() + "");
                        }
                        break;
                }
                return false;
            }
        });
        adapter.setOnLoadMoreListener(this, attention_list);
        attention_list.setAdapter(adapter);

        // The loading dialog is shown here and is dismissed by the handler on any message,
        // including the reply to the first page request below.
        loadDia = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialogPlus) {
                dialogPlus.dismiss();
            }
        });
        // First page request; clearing the flag blocks refresh and load-more until the handler
        // reports the page.
        if (isLoadDataOver) {
            HttpTasks.getAttentionUsers(handler, um.getUser_id(), page + "", per_page + "");
            isLoadDataOver = false;
        }
    }

    /**
     * Opens a chat with the row's user info when the IM SDK already has a logged-in user.
     * Otherwise it logs in with the stored user id and IM signature, and on success calls itself
     * again, which now finds the login and opens the chat. A first failure is logged and the login
     * is retried once; a second failure is only logged.
     */
    private void configIM(int position) {
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(loginUser)) {
            UserInfoModel uim = datas.get(position).getUim();
            Bundle bundle = new Bundle();
            bundle.putSerializable("uim", uim);
            GActHelper.startAct(mActivity, ChatActivity.class, bundle);
        } else {
            TIMManager.getInstance().login(um.getUser_id() + "", um.getIm_sig(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    MLogHelper.i("登陆失败：code = " + code + "\nmsg = " + desc);
                    TIMManager.getInstance().login(um.getUser_id() + "", um.getIm_sig(), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            MLogHelper.i("登陆失败：code = " + code + "\nmsg = " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            configIM(position);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    configIM(position);
                }
            });
        }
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
    public void onLoadMoreRequested() {
        // A request is already running, so the load-more footer is just closed and no page is
        // requested.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is turned off while loading more so both cannot request pages at once;
        // each branch below that ends paging turns it back on, and the handler does the same after
        // an appended page.
        swipelayout.setEnabled(false);
        // Fewer loaded rows than one page means the first page was already the last, so paging
        // ends.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(false);
            swipelayout.setEnabled(true);
        } else {
            // Example with per_page 10 and mTotalCount 25: 10 loaded rows leads to page 2, 20 rows
            // to page 3, and 25 rows ends paging here.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getAttentionUsers(handler, um.getUser_id(), page + "", per_page + "");
                    isLoadDataOver = false;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isLoadDataOver) {// 默认只有当数据加载完毕才能重新加载数据
            adapter.setEnableLoadMore(false);// 下拉刷新的时候禁用上拉加载功能
            page = 1;
            // 重新请求第一页的数据
            HttpTasks.getAttentionUsers(handler, um.getUser_id(), page + "", per_page + "");
            isLoadDataOver = false; // 请求中，暂不允许再次加载
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message dismisses the loading dialog, whether or not a case below handles it.
            loadDia.dismiss();
            switch (msg.what) {
                case HttpContans.GET_ATTENTION_USERS_SUCCESS:
                    UserListModel ulm = (UserListModel) msg.obj;
                    mTotalCount = ulm.getPm().getTotal_row();
                    temp = ulm.getDatas();
                    // A page above 1 means load-more: the new rows are appended after the current
                    // ones, and resetting the flag lets the next load-more go ahead.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), temp);
                        adapter.setNewData(datas);
                        isLoadDataOver = true;
                    } else {
                        // A first load or refresh replaces all rows, stops the refresh spinner and
                        // turns load-more back on after onRefresh turned it off; a total of zero
                        // also shows an empty-list toast.
                        if (mTotalCount == 0) {
                            MToastHelper.showShort(mActivity, "没有关注的人");
                        }
                        datas.clear();
                        datas.addAll(temp);
                        adapter.setNewData(datas);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS:
                    MToastHelper.showShort(mActivity, "取消成功");
                    // The unfollowed row is removed at once, then onRefresh reloads page 1 so the
                    // list and mTotalCount match the server; the reload is skipped while another
                    // page request is pending.
                    adapter.remove(posi);
                    onRefresh();
                    break;
            }
        }
    };
}
