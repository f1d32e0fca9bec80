/*
 * Shows the signed-in user's fans in a paged, pull-to-refresh list, where each row can follow or
 * unfollow that user, open their profile, or open a chat. initViews reads the stored user, wires
 * the adapter and sends the first page request. onRefresh and onLoadMoreRequested send later
 * requests, and every reply arrives at the one handler, which merges pages into datas or relabels
 * a follow button. isLoadDataOver gates list requests and followPos gates follow requests, so at
 * most one of each is pending. Chat needs an IM login, so configIM logs in first when no IM user
 * is present and calls itself again once that succeeds.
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

/**
 * 我的粉丝
 */

public class FansActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView attention_list;

    MSwipeRefreshLayout swipelayout;
    /**
     * datas is the list the adapter displays; temp holds the page from the latest reply before it
     * is merged into datas.
     */
    List<UserModel> datas, temp;
    SearchVAdapter adapter;
    UserModel um;
    DialogPlus loadDia;
    /**
     * Total row count reported by the server; onLoadMoreRequested compares the shown size against
     * it to decide when paging ends.
     */
    int mTotalCount = 0;

    /**
     * One-based page number sent with each list request; onRefresh resets it to 1 and
     * onLoadMoreRequested raises it by one.
     */
    int page = 1;
    int per_page = 10;
    /**
     * True while no list request is pending; each send clears it and the list reply sets it again.
     */
    boolean isLoadDataOver = true;
    int posi;

    /**
     * The follow button tapped last. Follow and unfollow replies carry no row, so they relabel
     * the button of the row in followPos.
     */
    TextView tempTV;

    /**
     * Row of the follow or unfollow request in flight, or -1 when none is pending.
     */
    private int followPos = -1;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, and its callbacks run there, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed on every message, including unhandled ones, because initViews shows this
            // dialog before the first request.
            loadDia.dismiss();
            switch (msg.what) {
                case HttpContans.GET_MY_FANS_SUCCESS://粉丝列表
                    UserListModel ulm = (UserListModel) msg.obj;
                    mTotalCount = ulm.getPm().getTotal_row();
                    temp = ulm.getDatas();
                    // A page above 1 means the reply answers a load-more request, so the rows are
                    // appended; otherwise it answers the first load or a refresh and replaces the
                    // list.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        // Inserting at datas.size() is a plain append; setNewData then hands the
                        // same list back to the adapter.
                        datas.addAll(datas.size(), temp);
                        adapter.setNewData(datas);
                        isLoadDataOver = true;
                    } else {
                        // The empty-list toast appears only for the first page, when the server
                        // total is zero.
                        if (mTotalCount == 0) {
                            MToastHelper.showShort(mActivity, "\u4f60\u8fd8\u6ca1\u6709\u7c89\u4e1d");
                        }
                        datas.clear();
                        datas.addAll(temp);
                        adapter.setNewData(datas);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        // Turns load-more back on after onRefresh turned it off for the duration
                        // of the refresh.
                        adapter.setEnableLoadMore(true);
                    }
                    break;
                case HttpContans.ATTENTION_SUCCESS://关注成功
                    // This label is the text the click handler maps to deleteAttention, so a
                    // second tap on the same button unfollows.
                    relabelFollowButton("\u53d6\u6d88");
                    MToastHelper.showShort(mActivity, "\u5173\u6ce8\u6210\u529f");
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS://取消关注成功
                    relabelFollowButton("\u5173\u6ce8");
                    MToastHelper.showShort(mActivity, "\u53d6\u6d88\u6210\u529f");
                    break;
                // Any other reply frees followPos so the next follow tap can send a request; the
                // button keeps its old label.
                default:
                    followPos = -1;
                    break;
            }
        }
    };


    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("\u6211\u7684\u7c89\u4e1d");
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
        // Every list request below calls getUser_id on this object, so a stored value must exist
        // before this screen opens.
        um = (UserModel) SPHelper.readObj(mActivity,"usermodel");
        temp = new ArrayList<>();
        datas = new ArrayList<>();

        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.home_tuijian_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);

        attention_list = (RecyclerView) findViewById(R.id.attention_list);
        attention_list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));


        // The adapter is built on datas itself; the handler edits datas and then calls setNewData
        // with the same list.
        adapter = new SearchVAdapter(R.layout.search_item, datas);

        attention_list.addItemDecoration(new OnlyBottomDecoration(1));
        adapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //私信
                        configIM(position);
                    }
                });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the row of every child click, whichever child view was tapped.
                posi = position;
                switch (view.getId()) {
                    case R.id.search_item_add_attention:
                        // Keep the tapped row so the asynchronous reply relabels that row's button.
                        // One follow request is sent at a time.
                        if (followPos != -1) {
                            break;
                        }
                        followPos = position;
                        tempTV = (TextView) view;
                        String tempStr = ((TextView) view).getText().toString();
                        // The button text chooses the request: the label set after
                        // ATTENTION_SUCCESS sends deleteAttention, and the label set after
                        // DELETE_ATTENTION_SUCCESS sends attention.
                        if ("\u5173\u6ce8".equals(tempStr)) {
                            HttpTasks.attention(handler, ((UserModel) adapter.getItem(position)).getUser_id());
                        } else if ("\u53d6\u6d88".equals(tempStr)) {
                            HttpTasks.deleteAttention(handler, ((UserModel) adapter.getItem(position)).getUser_id());
                        }
                        break;
                    case R.id.search_item_icon://头像
                        // Opening a profile from the avatar requires a login; otherwise the user
                        // is sent to the login choice screen.
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "\u8bf7\u5148\u767b\u5f55");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            // The profile screen receives the tapped row's user id converted to a
                            // string.
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, datas.get(position).getUser_id() + "");
                        }
                        break;
                }
                return false;
            }
        });

        adapter.setOnLoadMoreListener(this, attention_list);
        attention_list.setAdapter(adapter);

        // A back press only closes the dialog; the request keeps running and its reply still
        // reaches the handler.
        loadDia = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialog) {
                dialog.dismiss();
            }
        });

        // isLoadDataOver starts true, so this first page request is always sent.
        if (isLoadDataOver) {
            HttpTasks.getMyFans(handler, um.getUser_id(), page + "", per_page + "");
            isLoadDataOver = false;
        }
    }


    /**
     * Looks up the row's view holder at followPos; the holder is null when the row has scrolled
     * off screen, and then the label is left unchanged. followPos is cleared in both cases so that
     * further follow taps are accepted.
     */
    private void relabelFollowButton(String label) {
        RecyclerView.ViewHolder holder = attention_list.findViewHolderForAdapterPosition(followPos);
        followPos = -1;
        if (holder != null) {
            ((TextView) holder.itemView.findViewById(R.id.search_item_add_attention)).setText(label);
        }
    }

    /**
     * 跳转至聊天页面
     *
     * @param position
     */
    private void configIM(int position) {
        // An empty login user means the IM SDK has no session yet, so the else branch logs in
        // before opening the chat.
        String loginUser = TIMManager.getInstance().getLoginUser();//获取当前登录用户
        if (!TextUtils.isEmpty(loginUser)) {
            UserInfoModel uim = datas.get(position).getUim();
            Bundle bundle = new Bundle();
            bundle.putSerializable("uim", uim);
            GActHelper.startAct(mActivity, ChatActivity.class, bundle);
        } else {
            //登录
            TIMManager.getInstance().login("" + um.getUser_id(), um.getIm_sig(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    MLogHelper.i("\u767b\u9646\u5931\u8d25\uff1a" + "code = " + code + "\nmsg = " + desc);

                    // Retries the login once after a failure; if the retry also fails, the error
                    // is only logged and no chat opens.
                    TIMManager.getInstance().login("" + um.getUser_id(), um.getIm_sig(), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            MLogHelper.i("\u767b\u9646\u5931\u8d25\uff1a" + "code = " + code + "\nmsg = " + desc);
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
        // While a request is pending, this only closes the load-more indicator and sends nothing.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Swipe refresh is disabled during load-more so that a refresh cannot reset page halfway
        // through; every branch that ends paging turns it back on, and so does the handler.
        swipelayout.setEnabled(false);
        // Example with per_page 10 and a total of 25: a first page of 10 passes this check and
        // fetches page 2, then page 3; at 25 rows the total check ends paging. A first page under
        // 10 rows ends paging at once.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(false);
            swipelayout.setEnabled(true);
        } else {
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getMyFans(handler, um.getUser_id(), page + "", per_page + "");
                    isLoadDataOver = false;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isLoadDataOver) {
            // Load-more is turned off during a refresh so the two requests cannot overlap; the
            // handler's first-page branch turns it back on.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getMyFans(handler, um.getUser_id(), page + "", per_page + "");
            isLoadDataOver = false;
        }
    }
}
