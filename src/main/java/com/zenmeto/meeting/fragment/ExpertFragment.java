/*
 * Shows a paged, pull-to-refresh list of experts and lets the user follow or unfollow one, open
 * their profile, or start an IM chat with them. List pages are fetched through HttpTasks with the
 * handler as the callback, and the handler merges each reply into datas, which the adapter
 * displays. The page counter, the flag isLoadDataOver and the server's total row count are shared
 * by onResume, onRefresh, onLoadMoreRequested and the handler. Together they decide whether a
 * request may start and whether its reply appends rows or replaces them. Following and opening a
 * profile require a login, and a chat tap logs in to the IM service first when no IM user is set.
 */
package com.zenmeto.meeting.fragment;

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
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ExpertListAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyTopDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.ExpertListModel;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ChatActivity;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

/**********************************************
 * Do What:  专家团
 **********************************************/

public class ExpertFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    ExpertListAdapter adapter;
    /**
     * datas is the list the adapter was built on and is reused for every reply; tempDatas only
     * holds the rows of the latest reply until they are copied into datas.
     */
    List<UserModel> datas,tempDatas;

    @Override
    public int setLayoutId() {
        return R.layout.frag_expert;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Created with the fragment, so it runs on that thread's looper; list replies and follow
     * replies all arrive here, and msg.what alone picks the branch.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HttpContans.GET_LOGINING_EXPERT_LIST_SUCCESS: // expert list loaded
                    elm  = (ExpertListModel)msg.obj;
                    tempDatas = elm.getDatas();
                    // The total row count is kept so onLoadMoreRequested can tell when every row
                    // has been loaded.
                    mTotalCount = elm.getPageModel().getTotal_row();
                    // Any page past the first is appended: with 10 rows shown and page 2 returning
                    // 10, datas grows to 20. Swipe refresh was turned off while loading more and
                    // is turned back on here.
                    if (page > 1){
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(),tempDatas);
                    }else{
                        // Page 1, from a resume or a refresh, replaces all rows, stops the refresh
                        // spinner and turns load-more back on, because onRefresh turned it off.
                        datas.clear();
                        datas.addAll(tempDatas);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);

                    }
                    // isLoadDataOver is the only guard against overlapping requests. Senders set
                    // it to false, and a 10093 or 10000 reply sets it back to true. Until then,
                    // refresh and load-more requests are ignored.
                    isLoadDataOver = true;
                    adapter.setNewData(datas);
                    break;
                case HttpContans.ATTENTION_SUCCESS: // followed
                    // posi is the row whose follow button was tapped last, so the reply restyles
                    // that row. The label text
                    // set here is what the click listener reads to choose follow or unfollow next
                    // time.
                    TextView tv_attention = (TextView) adapter.getViewByPosition(posi,R.id.item_expert_attention);
                    if (tv_attention == null) break;
                    tv_attention.setText("已关注");
                    tv_attention.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.explain));
                    tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern,0,0,0);
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS: // unfollowed
                    TextView tv_attention_delete = (TextView) adapter.getViewByPosition(posi,R.id.item_expert_attention);
                    if (tv_attention_delete == null) break;
                    tv_attention_delete.setText("关注");
                    tv_attention_delete.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.title_back));
                    tv_attention_delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern,0,0,0);
                    break;
                case HttpContans.HTTP_ERROR: // request failed
                    // Only acts while a list request is in flight; an error that arrives while the
                    // flag is already true, such as from a follow request, leaves the list state
                    // alone.
                    if (!isLoadDataOver){
                        if (page > 1){
                            // A failed load-more undoes the page++ done before the request, so a
                            // failed page 3 returns page to 2 and the next attempt asks for page 3
                            // again.
                            page--;
                            adapter.loadMoreComplete();
                        }else{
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
    private void initTitleBar(){
    }

    /**
     * One-based page number of the last list request; set back to 1 by every resume and refresh.
     */
    int page = 1;
    /**
     * Rows asked for per page; a loaded count below this means even the first page came back
     * short.
     */
    int per_page = 10;
    ExpertListModel elm;
    UserModel um ;
    /**
     * Adapter position of the last tapped follow label, which both follow reply branches read.
     */
    int posi;
    boolean isLoadDataOver = true;
    int mTotalCount;
    @Override
    public void initView() {
        um = (UserModel) SPHelper.readObj(mActivity,"usermodel");
        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.frag_expert_swipelayout);
        recycler = (RecyclerView) findViewById(R.id.frag_expert_recycler);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyTopDecoration(10));
        // The adapter shares datas, so rows the handler puts into datas are shown once setNewData
        // is called.
        adapter = new ExpertListAdapter(R.layout.item_expert,datas);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.item_expert_attention:
                        // The row is recorded even when the user is not logged in; in that case
                        // the login screen opens and no request is sent.
                        posi = position;
                        if (!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        TextView textView = (TextView) view;
                        String text = textView.getText().toString().trim();
                        // The visible label picks the action: "关注" (follow) sends a follow
                        // request, "已关注" (followed) sends an unfollow request, and any other text
                        // sends nothing.
                        if ("关注".equals(text)){
                            HttpTasks.attention(handler,datas.get(position).getUser_id());
                        }else if ("已关注".equals(text)){
                            HttpTasks.deleteAttention(handler,datas.get(position).getUser_id());
                        }
                        break;

                    case R.id.item_expert_icon:
                        if (!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        }else{
                            // The profile screen receives the row's user id turned into a string.
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, ""+datas.get(position).getUser_id());
                        }
                        break;

                    case R.id.item_expert_chat:
                        // Chat has no login check of its own; configIM takes care of the IM login.
                        configIM(position);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Opens the chat when the IM SDK already reports a logged-in user; otherwise it logs in and,
     * on success, calls itself so that the check runs again.
     */
    private void configIM(final int position){
        TIMManager timManager = TIMManager.getInstance();
        String userId = timManager.getLoginUser();
        if (!TextUtils.isEmpty(userId)){
            UserInfoModel uim = datas.get(position).getUim();
            Bundle bundle = new Bundle();
            // The row's UserInfoModel is passed to the chat screen under the key "uim".
            bundle.putSerializable("uim",uim);
            GActHelper.startAct(mActivity, ChatActivity.class,bundle);
        }else{
            // Logs in with the user id and signature from the saved usermodel read here.
            um = (UserModel) SPHelper.readObj(mActivity,"usermodel");
            timManager.login(""+um.getUser_id(), um.getIm_sig(), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    MLogHelper.i("登陆失败：code = "+i+"\n"+"msg = "+s);
                    // retry the login once
                    TIMManager.getInstance().login(""+um.getUser_id(), um.getIm_sig(), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            // A second failure is only logged, so no chat screen opens.
                            MLogHelper.i("登陆失败：code = "+i+"\n"+"msg = "+s);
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
    public void onResume() {
        super.onResume();
        // When no request is running, every resume reloads page 1, so returning from another
        // screen replaces whatever pages had been loaded.
        if (isLoadDataOver){
            isLoadDataOver = false;
            page = 1;
            HttpTasks.getLoginingExperts(handler,page,per_page);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }


    @Override
    public void onRefresh() {
        MLogHelper.i("isLoadDataOver = ",""+isLoadDataOver);
        if (isLoadDataOver){
            adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
            // Refresh is ignored while any list request runs; otherwise it restarts at page 1 so
            // the reply replaces every row.
            page = 1;
            HttpTasks.getLoginingExperts(handler,page,per_page);
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        MLogHelper.i("onLoadMoreRequested = ",""+isLoadDataOver);
        // While a request runs, the load-more footer is closed at once and no page is requested.
        if (!isLoadDataOver){
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is blocked during load-more; each branch below that ends loading, or the
        // handler's reply, turns it back on.
        swipelayout.setEnabled(false);
        // Fewer rows than one page, such as 7 where 10 were asked for, means the list ended on
        // page 1, so the end footer is hidden.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            // Otherwise the list ends once the loaded count reaches the server total, for example
            // 30 rows with a total of 30, and the end footer is shown.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
                // 第二个参数传入true，则不会显示”已经全部加载完毕”的布局，也不会回调RequestLoadMoreListener#onLoadMoreRequested
            } else {
                // page is raised before the request and lowered again if the handler receives
                // HTTP_ERROR.
                page++;
                if (isLoadDataOver){
                    HttpTasks.getLoginingExperts(handler,page,per_page);
                    isLoadDataOver = false;
                }
            }
        }
    }
}
