/*
 * Shows a paged list of posts fetched with getCollectDynamic, with pull-to-refresh, load-more and
 * per-row taps for like, follow, delete, comment, reward and profile. Every network call goes
 * through HttpTasks with the fragment's Handler, and its replies update the shared list
 * dynamicDatas, the adapter and the row views. isLoadDataOver is false while a list request is
 * pending, and it stops onResume, onRefresh and onLoadMoreRequested from starting another one. Row
 * actions store the tapped position in a field before sending, and the matching reply reads it
 * back.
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

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.TotalAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.RVScrollLinearLayoutManager;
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
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the swipe layout's refresh callback and the adapter's load-more callback; both paths
 * pass through the isLoadDataOver guard.
 */
public class CollectDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView total_recycler;
    TotalAdapter adapter;
    List<TypeModel> datas;
    String type;
    MSwipeRefreshLayout swipelayout;
    UserModel um;
    /**
     * Page most recently requested: reset to 1 by refresh and resume, raised by one per load-more,
     * and stepped back when a list request fails.
     */
    int page = 1;
    /**
     * Page size sent with each list request; onLoadMoreRequested also reads fewer loaded rows than
     * this as there being only one page.
     */
    int per_page = 5;
    /**
     * Total row count from the last list reply; load-more stops once the adapter holds this many
     * rows.
     */
    int mTotalCount;
    DynamicListModel dlm;
    /**
     * List shared with the adapter: a page-1 reply replaces its contents, later pages append to
     * it, and row taps index it by adapter position.
     */
    List<DynamicModel> dynamicDatas;
    /**
     * Rows of the latest reply before they are merged into dynamicDatas.
     */
    List<DynamicModel> tempDatas;
    /**
     * Row whose like or unlike request is in flight; isZaning stops a second tap from overwriting
     * it before the reply arrives.
     */
    int mZanPosi;
    int mAttentionPosi, mDeletePosi;
    TextView tv_zan;

    /**
     * Set when a like or unlike is sent and cleared by its success reply or by error codes 80002
     * and 80003, so at most one like request is pending.
     */
    boolean isZaning = false;
    boolean isZanSuccess = false;
    boolean isDeleteZan = false;
    private static final int SDK_PAY_FLAG = 1;
    String orderInfo;
    PayModel pm;


    /**
     * Every row update below acts on mZanPosi, mAttentionPosi or mDeletePosi, the position of the
     * row whose like, follow or delete request of that kind was sent most recently.
     */
    private Handler handler = new Handler() {
        // A Handler built with no Looper argument runs on the thread that created it, so these
        // view updates happen on that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // like succeeded
                case HttpContans.ZAN_SUCCESS:
                    // The view lookup can give null; then the label is left alone and only the
                    // model flag below changes.
                    TextView tv1 = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_zan);
                    if (tv1 != null) {
                        tv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String intStr1 = tv1.getText().toString().trim();
                        // The count is read back from the label itself, so a label showing 7
                        // becomes 8; the label must hold a plain integer or parseInt throws.
                        tv1.setText((Integer.parseInt(intStr1) + 1) + "");
                    }
                    // Keeps the model in step, so the next tap on this row sends an unlike instead
                    // of a like.
                    dynamicDatas.get(mZanPosi).setIs_zan(1);
                    // Releases the lock so another like tap can be sent.
                    isZaning = false;
                    break;
                // like removed
                case HttpContans.DELETE_ZAN_SUCCESS:
                    TextView tv2 = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_zan);
                    if (tv2 != null) {
                        tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String intStr3 = tv2.getText().toString().trim();
                        // The like case in reverse: a label of 8 becomes 7, and is_zan goes back
                        // to 0.
                        tv2.setText((Integer.parseInt(intStr3) - 1) + "");
                    }
                    dynamicDatas.get(mZanPosi).setIs_zan(0);
                    isZaning = false;
                    break;
                // post deleted
                case HttpContans.DELETE_DYNAMIC_SUCCESS:
                    adapter.remove(mDeletePosi);
                    break;
                // followed
                case HttpContans.ATTENTION_SUCCESS:
                    // Only the row's label changes here: text, background colour and icon switch
                    // to the followed look.
                    TextView tv_attention = (TextView) adapter.getViewByPosition(mAttentionPosi, R.id.total_attention);
                    if (tv_attention != null) {
                        tv_attention.setText("已关注");
                        tv_attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
                        tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
                    }
                    break;
                // unfollowed
                case HttpContans.DELETE_ATTENTION_SUCCESS:
                    // Restores the unfollowed text, background colour and icon on the row stored
                    // in mAttentionPosi.
                    TextView tv_attention1 = (TextView) adapter.getViewByPosition(mAttentionPosi, R.id.total_attention);
                    if (tv_attention1 != null) {
                        tv_attention1.setText("关注");
                        tv_attention1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
                        tv_attention1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
                    }
                    break;
                // collected posts loaded
                case HttpContans.GET_COLLECT_DYNAMIC_SUCCESS:
                    // The reply carries one page of rows and the total row count that later stops
                    // load-more.
                    dlm = (DynamicListModel) msg.obj;
                    tempDatas = dlm.getDatas();
                    mTotalCount = dlm.getPageModel().getTotal_row();
                    // page above 1 means this reply answers a load-more; page 1 means it answers a
                    // refresh or resume.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        // A page is appended unless every one of its rows is already present by
                        // equals, which skips a repeated page; an empty page adds nothing because
                        // containsAll of an empty list is true.
                        if (!dynamicDatas.containsAll(tempDatas)) {
                            dynamicDatas.addAll(dynamicDatas.size(), tempDatas);
                        }
                    } else {
                        // Page 1 replaces the whole list, stops the refresh spinner and turns
                        // load-more back on after onRefresh switched it off.
                        dynamicDatas.clear();
                        dynamicDatas.addAll(tempDatas);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // Marks the list request finished, so refresh, resume and load-more may start
                    // the next one.
                    isLoadDataOver = true;
                    // setNewData gets the same list object the adapter was built with, after it
                    // has been changed in place.
                    adapter.setNewData(dynamicDatas);
                    break;
                // request error
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Paging state is rolled back only while a list request is pending; a like,
                    // follow or delete error with no list load running skips this block.
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            // Undoes the increment from onLoadMoreRequested: a failed page 3
                            // leaves page at 2, so the next load-more asks for page 3 again.
                            page--;
                            adapter.loadMoreComplete();
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        // Re-enables pull-to-refresh, which onLoadMoreRequested switched off for
                        // the load.
                        swipelayout.setEnabled(true);
                        isLoadDataOver = true;
                    }
                    // Error codes 80002 and 80003 release the like lock; any other code leaves
                    // isZaning as it was.
                    switch (em.getError_code()) {
                        case 80002:
                            isZaning = false;
                            break;
                        case 80003:
                            isZaning = false;
                            break;
                    }
            }
        }
    };


    String image1 = "http://pic2.ooopic.com/11/44/22/15b1OOOPIC2a.jpg";
    String image2 = "http://pic16.nipic.com/20110821/3101644_192936059902_2.jpg";
    String image3 = "http://image.ajunews.com/content/image/2014/09/17/20140917102600112243.jpg";
    String image4 = "http://img3.duitang.com/uploads/item/201601/08/20160108161200_LaQtr.thumb.700_0.jpeg";
    String image5 = "http://img5.duitang.com/uploads/item/201605/19/20160519223630_ksMAK.jpeg";


    boolean isLoadDataOver = true;

    private void initTitleBar() {
    }

    @Override
    public int setLayoutId() {
        // This layout must contain home_tuijian_swipelayout and total_recycler, which initView
        // looks up by id.
        return R.layout.frag_total;
    }

    @Override
    public void initView() {
        // User read from shared preferences; only the reward check uses it, and that check runs
        // after the login check.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        // The fragment must be created with an arguments bundle, or this call throws; the type
        // string goes to the adapter.
        type = getArguments().getString("type_name");
        dynamicDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.home_tuijian_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        total_recycler = (RecyclerView) findViewById(R.id.total_recycler);
        total_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        total_recycler.addItemDecoration(new FragTotalListDecoration(1));
        // The adapter is built over dynamicDatas; the nine-picture click callback does nothing.
        adapter = new TotalAdapter(R.layout.total_recycler_item, dynamicDatas, type, new NinePicClickListener() {
            @Override
            public void onClick(ArrayList<String> datas, int position) {
            }
        });
        // Registers this fragment so the adapter calls onLoadMoreRequested for total_recycler.
        adapter.setOnLoadMoreListener(this, total_recycler);
        total_recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is stored just before a request is sent so that the handler knows which
                // row a reply belongs to.
                switch (view.getId()) {
                    case R.id.total_icon:
                        if (OtherUtils.isLogined(mActivity)) {
                            // Opens the author's profile with the user id passed as a string;
                            // signed-out users are sent to the login screen instead.
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, dynamicDatas.get(position).getAuthor().getUser_id() + "");
                        } else {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        }

                        break;
                    case R.id.total_delete:
                        // Stored before the request because the handler takes the row to remove
                        // from this field, not from the reply.
                        mDeletePosi = position;
                        HttpTasks.deleteDynamic(handler, dynamicDatas.get(position).getPost_id());
                        break;
                    case R.id.total_reward:
                        TextView tv = (TextView) view;
                        String temp = tv.getText().toString().trim();
                        // Acts only when the label shows the reward text; any other label makes
                        // the tap do nothing.
                        if ("打赏".equals(temp)) {
                            if (OtherUtils.isLogined(mActivity)) {
                                // A reward opens the detail screen only when the post's author
                                // differs from the signed-in user.
                                if (dynamicDatas.get(position).getAuthor().getUser_id() != um.getUser_id()) {
                                    ArrayList<String> datas3 = new ArrayList<>();
                                    // The first extra is the detail-screen mode set by the tap:
                                    // "0" for a row tap, "1" for comment, "2" for reward; the
                                    // second is the post id.
                                    datas3.add("2");
                                    datas3.add(dynamicDatas.get(position).getPost_id() + "");
                                    GActHelper.startAct(mActivity, DynamicDetailActivity.class, datas3);
                                } else {
                                    MToastHelper.showShort(mActivity, "不能打赏自己");
                                }
                            } else {
                                MToastHelper.showShort(mActivity, "请先登录");
                                GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            }
                        }
                        break;
                    case R.id.total_comment:
                        if (OtherUtils.isLogined(mActivity)) {
                            ArrayList<String> datas2 = new ArrayList<>();
                            datas2.add("1");
                            datas2.add(dynamicDatas.get(position).getPost_id() + "");
                            GActHelper.startAct(mActivity, DynamicDetailActivity.class, datas2);
                        } else {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        }
                        break;
                    case R.id.total_attention:

                        if (OtherUtils.isLogined(mActivity)) {
                            // Stored even when the label shows neither follow text, in which case
                            // no request is sent.
                            mAttentionPosi = position;
                            TextView tv_attention = (TextView) view;
                            String attentionStr = tv_attention.getText().toString().trim();
                            // The label text, not a model field, decides whether to follow or
                            // unfollow.
                            if ("关注".equals(attentionStr)) {
                                //关注
                                HttpTasks.attention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
                            } else if ("已关注".equals(attentionStr)) {
                                //取关
                                HttpTasks.deleteAttention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        }
                        break;
                    case R.id.total_zan:
                        if (OtherUtils.isLogined(mActivity)) {
                            // While a like is in flight, this tap only shows a warning toast.
                            if (!isZaning) {
                                isZaning = true;
                                mZanPosi = position;
                                // is_zan 0 sends a like and 1 sends an unlike; the handler flips
                                // the value when the reply succeeds.
                                if (dynamicDatas.get(position).getIs_zan() == 0) {
                                    HttpTasks.zanDynamic(handler, dynamicDatas.get(position).getPost_id());
                                } else if (dynamicDatas.get(position).getIs_zan() == 1) {
                                    HttpTasks.deleteZanDynamic(handler, dynamicDatas.get(position).getPost_id());
                                }
                            } else {
                                MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        }
                        break;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap elsewhere on the row opens the detail screen in mode "0", with no login
                // check.
                ArrayList<String> datas3 = new ArrayList<>();
                datas3.add("0");
                datas3.add(dynamicDatas.get(position).getPost_id() + "");
                GActHelper.startAct(mActivity, DynamicDetailActivity.class, datas3);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // When no request is running, every return to this screen reloads from page 1 and
        // replaces the list.
        if (isLoadDataOver) {
            page = 1;
            HttpTasks.getCollectDynamic(handler, page, per_page);
            // Set to false after sending; the reply sets it back to true.
            isLoadDataOver = false;
        }
    }

    public void setRefreshEnabled(boolean isCan) {
        // The loading code also toggles this, so a later load-more or reply can override what a
        // caller sets here.
        swipelayout.setEnabled(isCan);
    }

    public void setToTopPosition() {
        total_recycler.smoothScrollToPosition(0);
    }

    public void setRVLayoutManager(boolean isCanScroll) {
        // Each call installs a new layout manager built with isCanScroll, in place of the
        // LinearLayoutManager from initView.
        total_recycler.setLayoutManager(new RVScrollLinearLayoutManager(mActivity, isCanScroll));
    }

    @Override
    public void onRefresh() {
        if (isLoadDataOver) {
            // Load-more stays off until the page-1 reply turns it back on, so a refresh and a
            // load-more cannot run at once.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getCollectDynamic(handler, page, per_page);
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // While another list request is pending, the load-more footer is closed at once and
        // nothing is sent.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is blocked during load-more, and the reply, the error handler or the end
        // branches below turn it back on.
        swipelayout.setEnabled(false);
        // Fewer rows than one page means no second page: with per_page 5 and only 3 rows, loading
        // ends here.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            // With per_page 5 and a total of 12, pages 1 to 3 are fetched, and at 12 rows this
            // branch ends load-more.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                // The page is raised before the request is sent; a failed reply steps it back.
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getCollectDynamic(handler, page, per_page);
                    isLoadDataOver = false;
                }
            }
        }
    }
}
