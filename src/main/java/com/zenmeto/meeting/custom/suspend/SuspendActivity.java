/*
 * Shows a paged, pull-to-refresh list of video posts for the id passed in the "message" extra, and
 * plays the row that sits in the middle band of the screen. HttpTasks requests post their replies
 * to one shared handler, which merges each page into dynamicDatas. The adapter also holds
 * dynamicDatas, so every position from a click or a reply indexes into that list. Row taps send
 * zan, attention and delete requests, and the fields recorded at tap time tell the handler which
 * row each reply updates. isLoadDataOver lets only one page request run at a time, whether it
 * comes from refresh or load-more.
 */
package com.zenmeto.meeting.custom.suspend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.DynamicListModel;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.DynamicDetailActivity2;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own refresh, load-more and click listener, so onRefresh, onLoadMoreRequested
 * and onClick below are called by the swipe layout, the adapter and the back icon.
 */
public class SuspendActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    MSwipeRefreshLayout swipelayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SuspendVideoAdapter adapter;
    MyOrientoinListener myOrientoinListener;

    Activity mActivity;
    /**
     * Backing list of the adapter, created in resolveData before the adapter is built; page
     * replies clear, fill or extend this same list object.
     */
    List<DynamicModel> dynamicDatas;
    /**
     * Holds only the posts of the most recent page reply, before they are merged into
     * dynamicDatas.
     */
    List<DynamicModel> tempDatas;
    List<SuspendVideoModel> dataList = new ArrayList<>();
    UserModel  um;
    /**
     * The last page reply; its page model supplies mTotalCount, which onLoadMoreRequested compares
     * with the loaded row count.
     */
    DynamicListModel dlm;
    /**
     * Decides which row's player plays from the scroll state and the playTop/playBottom band set
     * in onCreate.
     */
    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * 记录点赞的位置
     */
    int mZanPosi;
    /**
     * 记录关注的位置
     */
    int mAttentionPosi;
    /**
     * 记录删除的动态
     */
    DynamicModel mDeleteModel;
    /**
     * 点击item，数据发生变化后传递过来的点击的item的位置
     */
    int inPosi;
    /**
     * Sent with every page request, so refresh and load-more fetch pages for the same id that
     * opened the screen.
     */
    String video_id;
    /**
     * 总数据大小
     */
    int mTotalCount;
    /**
     * True while the configuration is landscape; while it is true, onScrolled stops passing scroll
     * positions to scrollCalculatorHelper.
     */
    boolean   mFull = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_DYNAMIC_VEDIOS_SUCCESS://获取动态视频成功
                    // A page reply: which branch runs depends on the page field at the time the
                    // reply arrives, not on the page that was requested.
                    dlm = (DynamicListModel) msg.obj;
                    MLogHelper.i("转换后", dlm.getDatas().toString());
                    tempDatas = dlm.getDatas();
                    mTotalCount = dlm.getPageModel().getTotal_row();

                    // Pages after the first are appended; the containsAll check skips the whole
                    // page only when every post in it is already listed, as when the same page
                    // comes back twice.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        if (!dynamicDatas.containsAll(tempDatas)) {
                            dynamicDatas.addAll(dynamicDatas.size(), tempDatas);
                        }
                    } else {
                        // Page one replaces the list, ends the refresh spinner and turns load-more
                        // back on after onRefresh turned it off.
                        dynamicDatas.clear();
                        dynamicDatas.addAll(tempDatas);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // Releases the guard set by onRefresh or onLoadMoreRequested so the next page
                    // request can go out.
                    isLoadDataOver = true;
                    adapter.setNewData(dynamicDatas);

                    // The 400 ms delay gives the RecyclerView time to lay out the new rows before
                    // playFirst looks for a player to start.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollCalculatorHelper.playFirst(recyclerView);
                        }
                    }, 400);
                    break;
                case HttpContans.DELETE_DYNAMIC_SUCCESS://删除动态成功
                    // mZanPosi and mAttentionPosi are the rows of the last like and follow
                    // requests, which their replies update; the delete reply uses the post
                    // recorded when delete was tapped.
                    int delPosi = dynamicDatas.indexOf(mDeleteModel);
                    // indexOf gives -1 when the post is no longer in the list, for example after a
                    // refresh replaced it, and then nothing is removed.
                    if (delPosi >= 0) {
                        adapter.remove(delPosi);
                    }
                    break;
                case HttpContans.HTTP_ERROR://请求出错
                    ErrModel em = (ErrModel) msg.obj;
                    // A failed page request releases the load guard and ends its loading state.
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            // Stepping back undoes the increment in onLoadMoreRequested: if page 3
                            // fails, page returns to 2 and the next load-more asks for page 3
                            // again.
                            page--;
                            adapter.loadMoreComplete();
                            swipelayout.setEnabled(true);
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        isLoadDataOver = true;
                    }
                    // Only codes 80002 and 80003 clear isZaning; any other error code leaves it as
                    // it was.
                    switch (em.getError_code()) {
                        case 80002:
                            isZaning = false;
                            break;
                       case 80003:
                            isZaning = false;
                            break;
                    }
                    break;
                case HttpContans.ZAN_SUCCESS://点赞成功
                    // getViewByPosition returns null when the row is not on screen; the view is
                    // then left alone and only the model flag below changes.
                    TextView zanView = (TextView) adapter.getViewByPosition(mZanPosi, R.id.isv_zan);
                    if (zanView != null) {
                        zanView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String zanText = zanView.getText().toString().trim();
                        // The count is taken from the text now shown and raised by one, so "12"
                        // becomes "13".
                        zanView.setText("" + (Integer.parseInt(zanText) + 1));
                    }
                    // Storing the flag in the model makes a rebound row show the new state and
                    // decides whether the next tap on this row sends the request or the undo.
                    dynamicDatas.get(mZanPosi).setIs_zan(1);
                    isZaning = false;
                    break;
                case HttpContans.DELETE_ZAN_SUCCESS://取消点赞成功
                    TextView zanView2 = (TextView) adapter.getViewByPosition(mZanPosi, R.id.isv_zan);
                    if (zanView2 != null) {
                        zanView2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String zanText2 = zanView2.getText().toString().trim();
                        zanView2.setText("" + (Integer.parseInt(zanText2) - 1));
                    }
                    dynamicDatas.get(mZanPosi).setIs_zan(0);
                    isZaning = false;

                    break;

                case HttpContans.ATTENTION_SUCCESS://关注成功
                    // Only the on-screen label, colour and icon change here; the next tap on this
                    // row decides between follow and unfollow from that label text.
                    TextView attentionView = (TextView) adapter.getViewByPosition(mAttentionPosi, R.id.isv_attention);
                    if (attentionView != null) {
                        attentionView.setText("已关注");
                        attentionView.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
                        attentionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
                    }
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS://取消关注成功
                    TextView attentionView2 = (TextView) adapter.getViewByPosition(mAttentionPosi, R.id.isv_attention);
                    if (attentionView2 != null) {
                        attentionView2.setText("关注");
                        attentionView2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
                        attentionView2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
                    }
                    break;
            }
        }
    };


    /**
     * 是否正在点赞，true，正在点赞，点赞后数据没有返回
     * 如果点赞正在处理中，就不能再次进行点赞了
     * 否则点赞数据会混乱
     */
    boolean isZaning = false;

    //分页参数
    int page = 1;
    /**
     * Page size for every request, and also the threshold in onLoadMoreRequested below which the
     * first page counts as the only page.
     */
    int per_page = 10;

    /**
     * Set false when a refresh or load-more request is sent, and true again by the page reply or
     * by HTTP_ERROR.
     */
    boolean isLoadDataOver = true;//数据是否加载完毕，加载完毕后才能进行下一次请求

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspend);
        // Registered with AppMgr so that onClick can close this activity through AppMgr.closeAct.
        AppMgr.getInstance().addAct(this);
        mActivity = this;
        // Read once here; the reward branch reads it again on each tap so that it compares against
        // the current stored user.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");


        //获取携带过来数据
        Intent intent = getIntent();
        video_id = intent.getStringExtra("message");

        //初始化控件
        ImageView left_icon = findViewById(R.id.left_icon);
        TextView middle_text1 = findViewById(R.id.middle_text1);
        LinearLayout titleBar = findViewById(R.id.titleBar);
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.arrow_return);
        titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        middle_text1.setText("动态视频");

        //添加点击事件
        left_icon.setOnClickListener(this);

        //解析数据
        resolveData();

        // The play band runs 180 dp above and below the screen centre: on a 1920 px screen at
        // density 3, 180 dp is 540 px, giving 420 to 1500.
        int playTop = ScreenHelper.getScreenHeight(mActivity) / 2 - ScreenHelper.dp2px(mActivity, 180);
        int playBottom = ScreenHelper.getScreenHeight(mActivity) / 2 + ScreenHelper.dp2px(mActivity, 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.ll_play, R.id.video_item_player, playTop, playBottom);

        //获取上下拉控件
        recyclerView = findViewById(R.id.act_suspend_recycler);
        swipelayout = findViewById(R.id.act_suspend_swipelayout);

        // 设置刷新进度条颜色变化,也可以设置setProgressBackgroundColor(颜色值)改变背景颜色
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //下拉刷新事件
        swipelayout.setOnRefreshListener(this);

        //给adapter添加数据
        adapter = new SuspendVideoAdapter(mActivity, mActivity, R.layout.item_suspend_video, dynamicDatas);

        layoutManager = new LinearLayoutManager(this);//设置布局管理器
        //给recyclerview 添加布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //给recyclerview 添加适配器
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this, recyclerView);
        //item子控件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is an index into dynamicDatas, which is the adapter's data, so dm is
                // the post of the tapped row.
                DynamicModel dm = dynamicDatas.get(position);
                int      id   = 0; //作者的用户id
                switch (view.getId()) {
                    case R.id.isv_icon://跳转到用户信息界面
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        id = dm.getAuthor().getUser_id();
                        GActHelper.startAct(mActivity, PersonalMsgActivity.class, id + "");
                        return false;
                    case R.id.isv_zan://点赞
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        // Only one zan request may run at a time; isZaning is cleared by the zan
                        // success replies or by error codes 80002 and 80003.
                        if (!isZaning) {
                            //进行点赞
                            isZaning = true;
                            // Recorded before the request so that the reply updates the tapped
                            // row's counter and flag.
                            mZanPosi = position;
                            // is_zan 0 sends the zan request and 1 sends its undo; any other value
                            // sends no request.
                            if (dynamicDatas.get(position).getIs_zan() == 0) {
                                HttpTasks.zanDynamic(handler, dynamicDatas.get(position).getPost_id());
                            } else if (dynamicDatas.get(position).getIs_zan() == 1) {
                                HttpTasks.deleteZanDynamic(handler, dynamicDatas.get(position).getPost_id());
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                        }

                        return false;
                    case R.id.isv_comment://评论
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }

                        //记录加入的数据
                        inPosi = position;
                        ArrayList<String> commentArgs = new ArrayList<>();
                        //0，进入动态详情，1，进入动态详情，并直接弹出评论(已提取)，2，进入动态详情，并直接弹出打赏(已提取)
                        commentArgs.add("1");
                        //动态id
                        commentArgs.add(dynamicDatas.get(position).getPost_id() + "");

                        //跳转
                        GActHelper.startAct(mActivity, DynamicDetailActivity2.class, commentArgs);
                        return false;
                    case R.id.isv_reward://打赏
                        // Only a row whose label reads "打赏" opens the reward screen; any other
                        // label falls through and does nothing.
                        TextView rewardView = (TextView) view;
                        String   rewardText = rewardView.getText().toString().trim();
                        if ("打赏".equals(rewardText)) {
                            if (!OtherUtils.isLogined(mActivity)) {
                                MToastHelper.showShort(mActivity, "请先登录");
                                GActHelper.startAct(mActivity, LoginSelectActivity.class);
                                return false;
                            }

                            // Authors cannot reward their own post. um is the user read from
                            // "usermodel" when the reward is tapped.
                            um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
                            // The author's user id is compared with the stored user's id, and an
                            // equal pair stops the reward with a toast.
                            if (dynamicDatas.get(position).getAuthor().getUser_id() == um.getUser_id()) {
                                MToastHelper.showShort(mActivity, "不能打赏自己");
                                return false;
                            }

                            //打赏状态，显示，可以打赏

                            //记录加入的数据
                            inPosi = position;
                            ArrayList<String> rewardArgs = new ArrayList<>();
                            //0，进入动态详情，1，进入动态详情，并直接弹出评论(已提取)，2，进入动态详情，并直接弹出打赏(已提取)
                            rewardArgs.add("2");
                            //动态id
                            rewardArgs.add(dynamicDatas.get(position).getPost_id() + "");

                            //跳转
                            GActHelper.startAct(mActivity, DynamicDetailActivity2.class, rewardArgs);
                        }
                        return false;
                    case R.id.isv_attention://关注
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }

                        // Recorded before the request so that the reply restyles the tapped row;
                        // the request type is picked from the label text the handler last wrote.
                        mAttentionPosi = position;
                        TextView attentionView = (TextView) view;
                        String   attentionText = attentionView.getText().toString().trim();
                        // A label reading neither "关注" nor "已关注" sends no request.
                        if ("关注".equals(attentionText)) {
                            //未关注，进行关注

                            HttpTasks.attention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
                        } else if ("已关注".equals(attentionText)) {
                            //已关注，进行取消关注
                            HttpTasks.deleteAttention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
                        }
                        return false;
                    case R.id.isv_delete://删除动态
                        // The model, not the position, is kept so the reply can find the row's
                        // current index even if rows moved in between.
                        mDeleteModel = dynamicDatas.get(position);
                        HttpTasks.deleteDynamic(handler, dynamicDatas.get(position).getPost_id());
                        return false;
                }
                return false;
            }
        });
        //item 点击事件--跳转到动态详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //记录加入的数据
                inPosi = position;
                ArrayList<String> detailArgs = new ArrayList<>();
                //0，进入动态详情，1，进入动态详情，并直接弹出评论(已提取)，2，进入动态详情，并直接弹出打赏(已提取)
                detailArgs.add("0");
                //动态id
                detailArgs.add(dynamicDatas.get(position).getPost_id() + "");

                //跳转
                GActHelper.startAct(mActivity, DynamicDetailActivity2.class, detailArgs);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The visible range feeds the helper with a count of last - first + 1, so rows 3
                // to 5 give a count of 3.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                MLogHelper.i("onScrolled", "firstVisibleItem = " + firstVisibleItem + "\nlastVisibleItem = " + lastVisibleItem);
                if (!mFull ) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem + 1);
                }
            }
        });

        // The first page is requested directly; isLoadDataOver stays true, so a pull-to-refresh
        // during this request also goes through.
        HttpTasks.getDynamicVideos(handler, video_id, page, per_page);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape counts as not full, which lets onScrolled drive
        // playback again.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        }else{
            mFull = true;
        }

        MLogHelper.i("屏幕旋转了","屏幕旋转了");
    }



    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has just left a full-window player, and then the
        // back press does not close the activity.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video playback is paused and resumed with the activity's own pause and resume.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Players are released, and removing all handler callbacks drops any pending reply and the
        // delayed playFirst so they never run after destroy.
        GSYVideoPlayer.releaseAllVideos();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates the list objects that the adapter and the handler share; they are created once and
     * are never swapped out later.
     */
    private void resolveData() {
        dynamicDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();
    }

    @Override
    public void onRefresh() {
        // A refresh while a page load is still running sends nothing.
        if (isLoadDataOver) {
            // Load-more stays off during the refresh and is turned on again by the page-one reply
            // or its error.
            adapter.setEnableLoadMore(false);
            //刷新时重置页码
            page = 1;
            HttpTasks.getDynamicVideos(handler, video_id, page, per_page);
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // While a page load is running, the load-more footer is reset at once instead of sending a
        // second request.
        if (!isLoadDataOver) {
            //防止出现 在网络很差的情况下，刷新和加载更多一起进行的问题
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is turned off until the load ends, so that refresh and load-more cannot
        // run together.
        swipelayout.setEnabled(false);

        // Fewer rows than a page means there is only one page: with 7 rows and per_page 10, the
        // footer ends without the no-more-data view.
        if (adapter.getData().size() < per_page) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            // With 20 rows and a total of 20 the list ends here; with 20 rows and a total of 25,
            // page goes from 2 to 3 and page 3 is requested.
            if (adapter.getData().size() >= mTotalCount) {
                //已全部加载
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                //第二页开始，去请求网络
                page++;
                //正常去请求，获取数据
                if (isLoadDataOver) {
                    HttpTasks.getDynamicVideos(handler, video_id, page, per_page);
                    isLoadDataOver = false;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }

     /**
      * Maps the sensor angle to a requested screen orientation: below 45 or above 315 is portrait,
      * 225 to 315 is landscape, 45 to 135 is reverse landscape, and 135 to 225 is reverse
      * portrait.
      */
     class MyOrientoinListener extends OrientationEventListener {
        String TAG = "";

        public MyOrientoinListener(Context context) {
            super(context);
        }

        public MyOrientoinListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            MLogHelper.d(TAG, "orention" + orientation);
            // The current configuration orientation is read on each sensor event so that a request
            // is made only when it differs.
            int screenOrientation = getResources().getConfiguration().orientation;
            //避免在已处于的方向上重复设置
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {
                if (screenOrientation != Configuration.ORIENTATION_PORTRAIT && orientation != 9) {
                    MLogHelper.d(TAG, "设置竖屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            } else if ((orientation > 225) && (orientation < 315)) {
                MLogHelper.d(TAG, "设置横屏");
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            } else if ((orientation > 45) && (orientation < 135)) {
                MLogHelper.d(TAG, "反向横屏");
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }

            } else if ((orientation > 135) && (orientation < 225)) {
                MLogHelper.d(TAG, "反向竖屏");
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }

            }
        }
    }

}
