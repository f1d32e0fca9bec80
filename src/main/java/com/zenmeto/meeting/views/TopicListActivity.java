/*
 * Shows the posts of one topic as a paged list and lets the user like, favourite, follow, delete,
 * comment on or open each post. The topic comes from the intent extra "message", and its id keys
 * every HttpTasks.getTagDynamic request. Replies arrive on handler, which grows or replaces
 * dynamicDatas, the list that TotalAdapter2 draws. Row clicks store their row position in a
 * per-action field before sending a request, so the matching reply in handler knows which row and
 * model to update. Pull-to-refresh and load-more share page and isLoadDataOver, so only one paged
 * list request runs at a time.
 */
package com.zenmeto.meeting.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.TotalAdapter2;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.custom.suspend.SuspendActivity;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.DynamicListModel;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.TopicModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The adapter is built on dynamicDatas, so changes to that list are what the recycler shows.
     */
    RecyclerView recycler;
    MSwipeRefreshLayout swipelayout;
    TotalAdapter2 adapter;

    //刷新数据需要
    int page = 1;
    /**
     * Rows per request; onLoadMoreRequested also reads fewer than this many rows as a sign that
     * only one partial page exists.
     */
    int per_page = 10;
    /**
     * True while no list request is pending. onRefresh and onLoadMoreRequested start a request
     * only when it is true, and the 10006 reply or an error reply sets it back.
     */
    boolean isLoadDataOver = true;
    /**
     * Read from the intent in initViews; its name fills the title and its id is sent with every
     * list request.
     */
    TopicModel topicModel;

    //点击事件需要的
    int mZanPosi;
    /**
     * Row of the last favourite tap; handler uses it for the view and the model on the favourite
     * replies.
     */
    int mCollectPosi;
    /**
     * Row of the last follow tap; the follow replies restyle the label at this position.
     */
    int mAttentionPosi;
    /**
     * Row of the last delete tap, removed from the adapter when the delete reply arrives.
     */
    int mDeletePosi;
    /**
     * Set when a favourite request is sent and cleared by its reply or by any HTTP_ERROR; while it
     * is set, further favourite taps only show a toast.
     */
    boolean isCollecting;
    /**
     * total_row from the latest list reply; loading more stops once the adapter holds this many
     * rows.
     */
    int mTotalCount;
    /**
     * Guards the like button the same way isCollecting guards favourites, but an error clears it
     * only for codes 80002 and 80003.
     */
    boolean isZaning = false;
    /**
     * Set to the row that opens DynamicDetailActivity2 from a tap.
     */
    int inPosi;

    /**
     * dynamicDatas backs the adapter; tempDatas and dlm keep the rows and the parsed body of the
     * latest list reply.
     */
    List<DynamicModel> dynamicDatas;
    List<DynamicModel> tempDatas;
    DynamicListModel dlm;

    /**
     * Stored user read from SPHelper under "usermodel"; the reward branch reads it again before
     * comparing ids.
     */
    UserModel um;
    /**
     * Shows the back icon, which onClick handles, and leaves the middle text blank until initViews
     * puts the topic name there.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.frag_total;
    }

    @Override
    protected void initViews() {
        dynamicDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();

        um = (UserModel) SPHelper.readObj(mActivity,"usermodel");



        // A missing "message" extra leaves this null, and the getName call below then throws.
        topicModel = (TopicModel) getIntent().getSerializableExtra("message");

        middle_text1.setText("# " + topicModel.getName());

        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.home_tuijian_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        // Swipe stays off until load-more has run once; a page-1 reply does not turn it back on.
        swipelayout.setEnabled(false);

        recycler = (RecyclerView) findViewById(R.id.total_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new FragTotalListDecoration(1));

        adapter = new TotalAdapter2(R.layout.total_recycler_item, dynamicDatas,"",null);
        // Load-more events from the recycler go to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dynamicDatas directly, so the adapter and this list must hold
                // the same rows in the same order.
                DynamicModel dm = dynamicDatas.get(position);

                switch (view.getId()){
                    case R.id.total_icon://头像
                        // Each protected action starts with this login check; when it fails, the
                        // user goes to LoginSelectActivity and no request is sent.
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity,LoginSelectActivity.class);
                            return false;
                        }
                        int user_id = dm.getAuthor().getUser_id();
                        GActHelper.startAct(mActivity,PersonalMsgActivity.class,""+user_id);
                        break;
                    case R.id.total_attention://关注
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity,LoginSelectActivity.class);
                            return false;
                        }
                        TextView textView = (TextView) view;
                        // The current label picks the request: one label sends follow, the other
                        // sends unfollow, and any other text sends nothing. No model field changes
                        // on success, so the label alone holds the follow state.
                        String temp = textView.getText().toString().trim();
                        mAttentionPosi = position;
                        if ("关注".equals(temp)) {
                            HttpTasks.attention(handler,dynamicDatas.get(position).getAuthor().getUser_id());
                        } else if ("已关注".equals(temp)) {
                            HttpTasks.deleteAttention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
                        }
                        break;
                    case R.id.total_delete:
                        mDeletePosi = position;
                        HttpTasks.deleteDynamic(handler, dynamicDatas.get(position).getPost_id());
                        break;
                    case R.id.total_collect_icon://收藏
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity,LoginSelectActivity.class);
                            return false;
                        }
                        // Only one favourite request at a time. is_favorite 0 sends add and 1
                        // sends remove, so the model value set in handler decides the next tap.
                        if (!isCollecting) {
                            isCollecting = true;
                            mCollectPosi = position;
                            if (dm.getIs_favorite() == 0) {
                                HttpTasks.collectDynamic(handler, dm.getPost_id());
                            } else if (dm.getIs_favorite() == 1) {
                                HttpTasks.deleteCollectDynamic(handler, dm.getPost_id());
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请勿频繁点击!");
                            return false;
                        }
                        break;
                    case R.id.total_zan://点赞
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity,LoginSelectActivity.class);
                            return false;
                        }
                        if (!isZaning) {
                            isZaning = true;
                            mZanPosi = position;
                            // is_zan 0 likes and 1 unlikes; handler flips the value on success, so
                            // repeated taps alternate.
                            if (dynamicDatas.get(position).getIs_zan() == 0) {
                                HttpTasks.zanDynamic(handler, dynamicDatas.get(position).getPost_id());
                            } else if (dynamicDatas.get(position).getIs_zan() == 1) {
                                HttpTasks.deleteZanDynamic(handler, dynamicDatas.get(position).getPost_id());
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                        }
                        break;
                    case R.id.total_reward://打赏

                        final TextView tvreward = (TextView) view;
                        String temp1 = tvreward.getText().toString().trim();
                        // Reward acts only while the label reads the reward text. It then opens
                        // the detail screen with code "2", as comment opens it with "1" and a row
                        // tap with "0".
                        if ("打赏".equals(temp1)) {
                            if (!OtherUtils.isLogined(mActivity)) {
                                MToastHelper.showShort(mActivity, "请先登录");
                                GActHelper.startAct(mActivity,LoginSelectActivity.class);
                                return false;
                            }
                            // The user is read from storage again here, and a post whose author id
                            // equals the current user's id cannot be rewarded.
                            um = (UserModel) SPHelper.readObj(mActivity,"usermodel");
                            if (dynamicDatas.get(position).getAuthor().getUser_id() == um.getUser_id()) {
                                MToastHelper.showShort(mActivity, "不能打赏自己");
                                return false;
                            }
                            inPosi = position;
                            ArrayList<String> datas = new ArrayList<>();
                            datas.add("2");
                            datas.add(dynamicDatas.get(position).getPost_id()+"");
                            GActHelper.startAct(mActivity,DynamicDetailActivity2.class,datas);

                        }
                        break;
                    case R.id.total_comment://评论
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity,LoginSelectActivity.class);
                            return false;
                        }
                        inPosi = position;
                        ArrayList<String> datas = new ArrayList<>();
                        datas.add("1");
                        datas.add(dynamicDatas.get(position).getPost_id()+"");
                        GActHelper.startAct(mActivity,DynamicDetailActivity2.class,datas);
                        break;
                    case R.id.ll_video://视频
                        GActHelper.startAct(mActivity, SuspendActivity.class,dm.getPost_id()+"");
                        break;
                }

                // Every branch, including the refusals, returns false.
                return false;
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                inPosi = position;
                ArrayList<String> datas = new ArrayList<>();
                datas.add("0");
                datas.add(dynamicDatas.get(position).getPost_id()+"");
                GActHelper.startAct(mActivity,DynamicDetailActivity2.class,datas);
            }
        });



        // First page request; its reply goes to the GET_DYNAMIC_SUCCESS branch with page still 1.
        HttpTasks.getTagDynamic(handler,topicModel.getId()+"", page, per_page);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getTagDynamic(handler,topicModel.getId()+"", page, per_page);
            isLoadDataOver = false;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        swipelayout.setEnabled(false);
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getTagDynamic(handler,topicModel.getId()+"", page, per_page);
                    isLoadDataOver = false;
                }
            }
        }
    }


    /**
     * Created on the activity's thread, so every reply below runs on the UI thread and may touch
     * views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ErrModel em;
            switch (msg.what) {
                // Only 80002 and 80003 release isZaning. Any error also releases isCollecting and a
                // pending list request.
                case HttpContans.HTTP_ERROR://请求出错
                    // The reply object is read as an ErrModel, and its code picks the isZaning
                    // release below.
                    em = (ErrModel) msg.obj;
                    isCollecting = false;
                    if (!isLoadDataOver) {
                        isLoadDataOver = true;
                        if (page > 1) {
                            // A failed later page rolls page back, so the next load-more asks for
                            // the same page again (page 3 fails, goes back to 2, and the retry
                            // asks for 3).
                            page--;
                            adapter.loadMoreComplete();
                            swipelayout.setEnabled(true);
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                    }
                    switch (em.getError_code()) {
                        case 80002:
                            isZaning = false;
                            break;
                        case 80003:
                            isZaning = false;
                            break;
                    }
                    break;
                case HttpContans.GET_DYNAMIC_SUCCESS://标签帖子列表
                    dlm = (DynamicListModel) msg.obj;
                    MLogHelper.i("转换后",dlm.getDatas().toString());
                    tempDatas = dlm.getDatas();
                    // Kept for the row-count check in onLoadMoreRequested.
                    mTotalCount = dlm.getPageModel().getTotal_row();
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        // A later page is appended unless every row in it is already present,
                        // judged by DynamicModel equality; a page with even one new row is
                        // appended in full.
                        if (!dynamicDatas.containsAll(tempDatas)) {
                            dynamicDatas.addAll(dynamicDatas.size(), tempDatas);
                        }
                    } else {
                        // Page 1 replaces the whole list, so a refresh drops rows from earlier
                        // pages.
                        dynamicDatas.clear();
                        dynamicDatas.addAll(tempDatas);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    isLoadDataOver = true;
                    // Passes the same list back to the adapter so it redraws with the new rows.
                    adapter.setNewData(dynamicDatas);
                    break;
                case HttpContans.ZAN_SUCCESS://点赞
                    // A null view means the row is off screen; then only the model changes and the
                    // count is redrawn from the model at rebind.
                    TextView tv_zan = (TextView) adapter.getViewByPosition(mZanPosi,R.id.total_zan);
                    if (tv_zan != null) {
                        tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String zanStr = tv_zan.getText().toString().trim();
                        // The count comes from the label text, so it must parse as an integer;
                        // "12" becomes "13".
                        int zan = Integer.parseInt(zanStr);
                        tv_zan.setText(zan + 1 + "");
                    }
                    // Flipping is_zan makes the next tap on this row send the opposite request.
                    dynamicDatas.get(mZanPosi).setIs_zan(1);
                    isZaning = false;
                    break;
                case HttpContans.DELETE_ZAN_SUCCESS://取消点赞
                    // Mirrors the like branch: "12" becomes "11", and is_zan goes back to 0.
                    TextView tv_remove_zan= (TextView) adapter.getViewByPosition(mZanPosi,R.id.total_zan);
                    if (tv_remove_zan != null) {
                        tv_remove_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String zanStr1 = tv_remove_zan.getText().toString().trim();
                        int zan1 = Integer.parseInt(zanStr1);
                        tv_remove_zan.setText(zan1 - 1 + "");
                    }
                    dynamicDatas.get(mZanPosi).setIs_zan(0);
                    isZaning = false;
                    break;
                case HttpContans.COLLECT_DYNAMIC_SUCCESS://收藏
                    TextView tv_collect = (TextView) adapter.getViewByPosition(mCollectPosi,R.id.total_collect_icon);
                    if (tv_collect != null) {
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
                        tv_collect.setText("已收藏");
                    }
                    // Setting is_favorite to 1 makes the next tap send the remove request.
                    dynamicDatas.get(mCollectPosi).setIs_favorite(1);
                    MToastHelper.showShort(mActivity, "收藏成功");
                    isCollecting = false;
                    break;
                case HttpContans.DELETE_COLLECT_DYNAMIC_SUCCESS://删除收藏
                    TextView tv_collect2 = (TextView) adapter.getViewByPosition(mCollectPosi,R.id.total_collect_icon);
                    if (tv_collect2 != null) {
                        tv_collect2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
                        tv_collect2.setText("收藏");
                    }
                    dynamicDatas.get(mCollectPosi).setIs_favorite(0);
                    MToastHelper.showShort(mActivity, "删除收藏成功");
                    isCollecting = false;
                    break;
                case HttpContans.ATTENTION_SUCCESS://关注
                    // Only the label changes, and the click handler reads that label to choose
                    // follow or unfollow.
                    TextView tv_attention = (TextView) adapter.getViewByPosition(mAttentionPosi,R.id.total_attention);
                    if (tv_attention != null) {
                        tv_attention.setText("已关注");
                        tv_attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
                        tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
                    }
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS://取关
                    TextView tv_attention2 = (TextView) adapter.getViewByPosition(mAttentionPosi,R.id.total_attention);
                    if (tv_attention2 != null) {
                        tv_attention2.setText("关注");
                        tv_attention2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
                        tv_attention2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
                    }
                    break;
                case HttpContans.DELETE_DYNAMIC_SUCCESS://删除帖子
                    // Removes the row of the last delete click.
                    adapter.remove(mDeletePosi);
                    break;
            }
        }
    };

}
