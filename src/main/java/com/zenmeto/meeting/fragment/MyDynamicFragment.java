/*
 * Shows a paged list of posts for the user whose id the hosting PersonalMsgActivity exposes,
 * filtered by the "type_name" argument, and lets the reader like, follow, delete, reward or
 * comment on each row. initView builds the swipe layout and adapter and requests page 1. Every
 * HttpTasks result comes back as a Message to handler, which either fills dynamicDatas or updates
 * the row saved by the last like, follow or delete tap. Refresh and load-more both check
 * isLoadDataOver before sending, and a failed load-more steps page back. An EventBus subscription
 * replaces the row at inPosi with the model posted back from a detail screen.
 */
package com.zenmeto.meeting.fragment;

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
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.HisTotalAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.RVScrollLinearLayoutManager;
import com.zenmeto.meeting.custom.TotalEventMsg;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.listener.NinePicClickListener;
import com.zenmeto.meeting.model.DynamicListModel;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.TypeModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.DynamicDetailActivity;
import com.zenmeto.meeting.views.DynamicDetailActivity2;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the pull-to-refresh listener and the adapter's load-more listener. Both paths share
 * page, per_page and isLoadDataOver, so a refresh and a load-more are kept from running at once.
 */
public class MyDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView total_recycler;
    List<TypeModel> datas;
    HisTotalAdapter adapter;
    MSwipeRefreshLayout swipelayout;

    @Override
    public int setLayoutId() {
        return R.layout.frag_total;
    }

    private void initTitleBar() {

    }

    /**
     * Last list response; its page model supplies mTotalCount.
     */
    DynamicListModel dlm;

    /**
     * Read from each list response; onLoadMoreRequested compares the number of rows shown against
     * it to decide when to stop.
     */
    int mTotalCount;  //总条数

    /**
     * The list the adapter is built on and is given again through setNewData, so click positions
     * index it directly.
     */
    List<DynamicModel> dynamicDatas;
    /**
     * Holds only the rows of the latest response, before they are merged into dynamicDatas.
     */
    List<DynamicModel> tempDatas;
    /**
     * Page numbers start at 1; a result for page 1 replaces the list, and a result for any later
     * page is appended.
     */
    int page = 1;
    /**
     * Rows asked for per request; onLoadMoreRequested also uses it as the threshold below which
     * there is never a second page.
     */
    int per_page = 5;
    @Override
    protected void lazyLoad() {
    }

    /**
     * Taken from the "type_name" argument and passed to the adapter and to every list request.
     */
    String type;

    /**
     * Row last opened through reward, comment or a row click; refreshTotalState writes the
     * returned model into this index.
     */
    int inPosi;  //当前item
    /**
     * Cached user read from SPHelper under "usermodel"; the reward path reads it again before use.
     */
    UserModel um;

    @Override
    public void initView() {
        // Registered here and released in onDestroy, so refreshTotalState only receives events
        // after the view has been built.
        EventBus.getDefault().register(this);
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");

        // The fragment must be created with arguments; if none were set, getArguments() returns
        // null and this line throws.
        type = getArguments().getString("type_name");

        dynamicDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.home_tuijian_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        // Refresh starts switched off. Load-more results, load-more errors and setRefreshEnabled
        // switch it back on.
        swipelayout.setEnabled(false);

        total_recycler = (RecyclerView) findViewById(R.id.total_recycler);
        // setRVLayoutManager may later replace this manager with one that can turn scrolling off.
        total_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        total_recycler.addItemDecoration(new FragTotalListDecoration(1));

        // The adapter is bound to dynamicDatas; the nine-picture click listener is empty, so
        // picture taps do nothing here.
        adapter = new HisTotalAdapter(R.layout.total_recycler_item, dynamicDatas, type
                , new NinePicClickListener() {
            @Override
            public void onClick(ArrayList<String> datas, int position) {

            }
        });
        // Load-more is tied to total_recycler, and the adapter calls onLoadMoreRequested as the
        // list nears its end.
        adapter.setOnLoadMoreListener(this, total_recycler);
        total_recycler.setAdapter(adapter);


        // mZanPosi, mAttentionPosi and mDeletePosi are set when a like, follow or delete request
        // is sent. Their results then use that position when they come back.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.total_reward:  //打赏
                        TextView tv_reward = (TextView) view;
                        String reward_text = tv_reward.getText().toString().trim();
                        // Only a label reading "打赏" opens the reward screen. The self check reads
                        // um, which is reloaded here before the comparison.
                        if ("打赏".equals(reward_text)) {
                            if(!OtherUtils.isLogined(mActivity)){
                                MToastHelper.showShort(mActivity,"请先登录");
                                GActHelper.startAct(mActivity, LoginSelectActivity.class);
                                return false;
                            }
                            um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
                            // Rewarding your own post is refused by comparing the author's id with
                            // the cached user id.
                            if(dynamicDatas.get(position).getAuthor().getUser_id() == um.getUser_id()){
                                MToastHelper.showShort(mActivity,"不能打赏自己");
                                return false;
                            }
                            inPosi = position;
                            ArrayList<String> datas = new ArrayList<>();
                            // The first string differs for each path into a detail screen ("2" for
                            // reward, "1" for comment, "0" for a row click); the second is the
                            // post id as text.
                            datas.add("2");
                            datas.add(dynamicDatas.get(position).getPost_id() + "");
                            GActHelper.startAct(mActivity, DynamicDetailActivity.class, datas);

                        }

                        break;
                    case R.id.total_zan:  //点赞  后台返回了 就从前台改
                        if(!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        // Blocks a second like request until the first one's result or an
                        // error clears the flag.
                        if (isZaning) {
                            MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                            return false;
                        } else {
                            isZaning = true;
                            mZanPosi = position;
                        }
                        //  动态点赞
                        if (dynamicDatas.get(position).getIs_zan() == 0) {  //未点赞
                            HttpTasks.zanDynamic(handler, dynamicDatas.get(position).getPost_id());
                        } else if (dynamicDatas.get(position).getIs_zan() == 1) {
                            //取消点赞
                            HttpTasks.deleteZanDynamic(handler, dynamicDatas.get(position).getPost_id());
                        }

                        break;
                    case R.id.total_attention:  //关注事件
                        if(!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        // The position is saved before the request so that the follow result
                        // updates this row's label.
                        mAttentionPosi = position;
                        TextView tv_attention = (TextView) view;
                        String text = tv_attention.getText().toString().trim();
                        // The button's current label picks the request, "关注" to follow and "已关注"
                        // to unfollow; any other label sends nothing.
                        if ("关注".equals(text)) {
                            HttpTasks.attention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
                        } else if ("已关注".equals(text)) {
                            HttpTasks.deleteAttention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
                        }

                        break;
                    case R.id.total_comment:  //评论
                        if(!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        inPosi = position;
                        ArrayList<String> datas2 = new ArrayList<>();
                        datas2.add("1");
                        datas2.add(dynamicDatas.get(position).getPost_id() + "");
                        GActHelper.startAct(mActivity, DynamicDetailActivity.class, datas2);
                        break;

                    case R.id.total_delete:  //删除
                        // On DELETE_DYNAMIC_SUCCESS the handler removes the row at this saved
                        // position from the adapter.
                        mDeletePosi = position;
                        HttpTasks.deleteDynamic(handler, dynamicDatas.get(position).getPost_id());

                        break;
                }
                // Each branch returns false.
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere else on the row opens DynamicDetailActivity2 and saves inPosi for
                // the model posted back later.
                inPosi = position;
                ArrayList<String> datas = new ArrayList<>();
                datas.add("0");
                datas.add(dynamicDatas.get(position).getPost_id() + "");
                GActHelper.startAct(mActivity, DynamicDetailActivity2.class, datas);
            }
        });

        page = 1;
        // The first page is requested for the user_id of the host activity; the cast means this
        // fragment must sit inside a PersonalMsgActivity.
        HttpTasks.getHomeDynamic(handler, "", type, page, per_page, ((PersonalMsgActivity) getActivity()).user_id,"");
    }

    /**
     * POSTING runs on the poster's thread. For example, if row 3 was opened for a comment,
     * dynamicDatas[3] is replaced and only that item is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshTotalState(TotalEventMsg totalEventMsg) {
        //刷新送出去打赏的   和点赞的
        dynamicDatas.set(inPosi, totalEventMsg.getDynamicModel());
        adapter.notifyItemChanged(inPosi);
    }

    PayModel pm;
    String orderInfo;
    private static final int SDK_PAY_FLAG = 1;



    boolean isZaning = false;
    int mZanPosi;
    int mAttentionPosi, mDeletePosi;


    boolean isZanSuccess = false;
    boolean isDeleteZan = false;

    /**
     * Runs on the thread that created the handler, so every HttpTasks result below updates views
     * and lists on that thread. A like, follow or delete result applies to the row of the last
     * request of its kind.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // If a list request was pending, this error ends it. For a load-more, page steps
                // back, so a failure on page 3 leaves page at 2 and the next load-more asks for
                // page 3 again; for a refresh, the spinner stops and load-more is turned back on.
                case HttpContans.HTTP_ERROR:  //失败回调
                    ErrModel em = (ErrModel) msg.obj;
                    if (!isLoadDataOver) {
                        isLoadDataOver = true;
                        if (page > 1) {
                            page--;
                            adapter.loadMoreComplete();
                            swipelayout.setEnabled(true);
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                    }

                    switch (em.getError_code()) {
                        // isZaning is cleared on any error code and on a like or unlike success.
                        case 80002:
                            isZaning = false;
                            break;

                        case 80003:
                            isZaning = false;

                            break;
                        default:
                            isZaning = false;
                            break;

                    }

                    break;

                // The row removed is the one saved by the last delete tap.
                case HttpContans.DELETE_DYNAMIC_SUCCESS:  //删除成功
                    adapter.remove(mDeletePosi);
                    break;

                case HttpContans.GET_DYNAMIC_SUCCESS:  //动态列表数据
                    dlm = (DynamicListModel) msg.obj;
                    tempDatas = dlm.getDatas();

                    mTotalCount = dlm.getPageModel().getTotal_row();
                    // A page above 1 means load-more. New rows are appended unless all of them are
                    // already in the list, which depends on how DynamicModel defines equals.
                    if (page > 1) {
                        //说明是  加载更多
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        if (!dynamicDatas.containsAll(tempDatas))
                            dynamicDatas.addAll(dynamicDatas.size(), tempDatas);
                    } else {
                        //刷新数据
                        dynamicDatas.clear();
                        dynamicDatas.addAll(tempDatas);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // Clearing the pending flag lets the next refresh or load-more go out.
                    isLoadDataOver = true;
                    adapter.setNewData(dynamicDatas);
                    break;


                case HttpContans.ZAN_SUCCESS:
                    //点赞成功
                    TextView tv = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_zan);
                    if (tv != null) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String zanStr = tv.getText().toString().trim();
                        int zanCount = Integer.parseInt(zanStr);
                        tv.setText((zanCount + 1) + "");
                    }

                    dynamicDatas.get(mZanPosi).setIs_zan(1);
                    isZaning = false;

                    break;
                case HttpContans.DELETE_ZAN_SUCCESS:
                    //取消点赞
                    TextView tv2 = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_zan);
                    if (tv2 != null) {
                        tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String zanStr2 = tv2.getText().toString().trim();
                        int zanCount2 = Integer.parseInt(zanStr2);
                        tv2.setText((zanCount2 - 1) + "");
                    }

                    dynamicDatas.get(mZanPosi).setIs_zan(0);
                    isZaning = false;

                    break;


                case HttpContans.ATTENTION_SUCCESS:
                    //关注
                    TextView tv_attention = (TextView) adapter.getViewByPosition(mAttentionPosi, R.id.total_attention);

                    if (tv_attention != null) {
                        tv_attention.setText("已关注");
                        tv_attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
                        tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
                    }
                    break;

                case HttpContans.DELETE_ATTENTION_SUCCESS:
                    //取消关注
                    TextView tv_attention2 = (TextView) adapter.getViewByPosition(mAttentionPosi, R.id.total_attention);
                    if (tv_attention2 != null) {
                        tv_attention2.setText("关注");
                        tv_attention2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
                        tv_attention2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    String image1 = "http://pic2.ooopic.com/11/44/22/15b1OOOPIC2a.jpg";
    String image2 = "http://pic16.nipic.com/20110821/3101644_192936059902_2.jpg";
    String image3 = "http://image.ajunews.com/content/image/2014/09/17/20140917102600112243.jpg";
    String image4 = "http://img3.duitang.com/uploads/item/201601/08/20160108161200_LaQtr.thumb.700_0.jpeg";
    String image5 = "http://img5.duitang.com/uploads/item/201605/19/20160519223630_ksMAK.jpeg";


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * False from the moment a list request is sent until its data or an error arrives.
     */
    boolean isLoadDataOver = true;

    @Override
    public void onResume() {
        super.onResume();
        // Logs the current page number each time the fragment resumes.
        MLogHelper.i("onResume", page + "");
    }

    @Override
    public void onRefresh() {
        // Ignored while a list request is pending. Otherwise load-more is switched off until the
        // result or error switches it back on.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getHomeDynamic(handler, "", type, page, per_page, ((PersonalMsgActivity) getActivity()).user_id, "");
            isLoadDataOver = false;
        }
    }

    /**
     * Lets the host turn pull-to-refresh on or off, for example to match its own scrolling state.
     */
    public void setRefreshEnabled(boolean isCan) {
        swipelayout.setEnabled(isCan);
    }

    /**
     * Smoothly scrolls the list back to its first row.
     */
    public void setToTopPosition() {
        total_recycler.smoothScrollToPosition(0);
    }

    /**
     * Replaces the layout manager; RVScrollLinearLayoutManager receives whether the list may
     * scroll.
     */
    public void setRVLayoutManager(boolean isCanScroll) {
        total_recycler.setLayoutManager(new RVScrollLinearLayoutManager(mActivity, isCanScroll));
    }

    /**
     * With per_page 5 and a total of 12: 5 rows shown asks for page 2, 10 rows asks for page 3,
     * and 12 rows meets the total and ends load-more. A list of fewer than 5 rows is never paged.
     */
    @Override
    public void onLoadMoreRequested() {
        // While a request is pending, the footer is completed and the call returns, so load-more
        // can be asked for again later.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }

        // Refresh stays off during a load-more; the end branches here, or the result or error of
        // the request, turn it back on.
        swipelayout.setEnabled(false);
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);  //条目数小于5条  不允许加载更多
            swipelayout.setEnabled(true);
        } else {
            if (adapter.getData().size() >= mTotalCount) {
                //当前显示的数目  大于等于  总数  不允许加载更多
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {//显示更多数据
                // page is raised before the request, and the error handler lowers it again if the
                // request fails.
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getHomeDynamic(handler, "", type, page, per_page, ((PersonalMsgActivity) getActivity()).user_id, "");
                    isLoadDataOver = false;
                }
            }
        }
    }
}
