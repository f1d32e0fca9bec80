/*
 * Shows a paged list of posts that match a search, with pull-to-refresh, load-more and per-row
 * actions: like, follow, delete, reward and navigation. onRefresh, onLoadMoreRequested and
 * refrushData send HttpTasks.getHomeDynamic requests carrying the handler. Results come back as
 * Messages in handler, which replaces or extends dynamicDatas and resets the refresh and load-more
 * widgets. page and isLoadDataOver are shared state: isLoadDataOver is false while a list request
 * is pending and blocks new ones, and page is rolled back when a load-more fails. Row taps record
 * their position in mZanPosi or mDeletePosi so that the matching handler case knows which row to
 * update.
 */
package com.zenmeto.meeting.fragment.search_fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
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
import com.zenmeto.meeting.views.DynamicDetailActivity2;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.zenmeto.meeting.views.TotalSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchDynamicFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final int SDK_PAY_FLAG = 1;

    RecyclerView total_recycler;
    MSwipeRefreshLayout swipelayout;
    TextView null_result;

    TotalAdapter adapter;
    /**
     * Backing list for the adapter. handler clears it, fills it and hands it back through
     * setNewData.
     */
    List<DynamicModel> dynamicDatas;
    /**
     * Rows from the most recent list response, merged into dynamicDatas by handler.
     */
    List<DynamicModel> tempDatas;
    /**
     * page is 1-based. Each request asks for per_page rows, so page 3 covers rows 11 to 15.
     */
    int page = 1;
    int per_page = 5;
    List<TypeModel> datas;
    /**
     * Read from the "type_name" argument and passed to the adapter. The fragment must be created
     * with arguments.
     */
    String type;
    UserModel um;
    /**
     * Position of the last tapped child view. Handler responses for like, unlike and
     * follow all update the row at this position, whichever row the request came from.
     */
    int mZanPosi;
    /**
     * Position of the last delete tap. DELETE_DYNAMIC_SUCCESS removes the row at this position.
     */
    int mDeletePosi;
    /**
     * True from sending a like or unlike until its success, or until error code 80002 or 80003
     * arrives. While true, further like taps only show a toast.
     */
    boolean isZaning = false;
    boolean isZanSuccess = false;
    boolean isDeleteZan = false;
    DynamicListModel dlm;
    /**
     * Total row count reported by the last list response. Load-more stops once the adapter holds
     * this many rows.
     */
    int mTotalCount;
    TextView tv_zan;
    String orderInfo;
    PayModel pm;

    @Override
    public int setLayoutId() {
        return R.layout.frag_total2;
    }

    @Override
    public void initView() {
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        type = getArguments().getString("type_name");
        dynamicDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        null_result = (TextView) findViewById(R.id.null_result);

        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.home_tuijian_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        total_recycler = (RecyclerView) findViewById(R.id.total_recycler);
        total_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        total_recycler.addItemDecoration(new FragTotalListDecoration(1));
        adapter = new TotalAdapter(R.layout.total_recycler_item, dynamicDatas,
                type, new NinePicClickListener() {
            @Override
            public void onClick(ArrayList<String> datas, int position) {
            }
        });

        // Scrolling to the end of total_recycler then calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, total_recycler);
        total_recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child tap records its position here, so later like or follow responses
                // update this row.
                mZanPosi = position;
                switch (view.getId()) {
                    case R.id.total_zan:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            if (!isZaning) {
                                isZaning = true;
                                // is_zan 0 sends a like and is_zan 1 sends an unlike. The handler
                                // flips the flag on success, so the next tap sends the opposite
                                // request.
                                if (dynamicDatas.get(position).getIs_zan() == 0) {
                                    HttpTasks.zanDynamic(handler, dynamicDatas.get(position).getPost_id());
                                } else if (dynamicDatas.get(position).getIs_zan() == 1) {
                                    HttpTasks.deleteZanDynamic(handler, dynamicDatas.get(position).getPost_id());
                                }
                            } else {
                                MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                            }
                        }
                        break;
                    case R.id.total_comment:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            ArrayList<String> datas = new ArrayList<String>();
                            // The first extra differs by tap: "1" for comment, "2" for reward, and
                            // "0" for item and video taps. The second extra is always the post id.
                            datas.add("1");
                            datas.add("" + dynamicDatas.get(position).getPost_id());
                            GActHelper.startAct(mActivity, DynamicDetailActivity2.class, datas);
                        }
                        break;
                    case R.id.total_reward:
                        TextView textView = (TextView) view;
                        String temp = textView.getText().toString().trim();
                        // The reward action runs only while the label reads "打赏". Any other label
                        // text makes the tap do nothing.
                        if ("打赏".equals(temp)) {
                            if (!OtherUtils.isLogined(mActivity)) {
                                MToastHelper.showShort(mActivity, "请先登录");
                                GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            } else {
                                // Compares the post author's id with the stored user's id, so
                                // users cannot reward their own posts.
                                if (dynamicDatas.get(position).getAuthor().getUser_id() == um.getUser_id()) {
                                    MToastHelper.showShort(mActivity, "不能打赏自己");

                                } else {
                                    ArrayList<String> datas = new ArrayList<String>();
                                    datas.add("2");
                                    datas.add("" + dynamicDatas.get(position).getPost_id());
                                    GActHelper.startAct(mActivity, DynamicDetailActivity2.class, datas);
                                }
                            }
                        }

                        break;
                    case R.id.total_attention:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            TextView tvv = (TextView) view;
                            String str = tvv.getText().toString().trim();
                            // The current label text chooses between follow and unfollow. The
                            // handler swaps the label on success, so the next tap sends the
                            // opposite request.
                            if ("关注".equals(str)) {
                                HttpTasks.attention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
                            } else if ("已关注".equals(str)) {
                                HttpTasks.deleteAttention(handler, dynamicDatas.get(position).getAuthor().getUser_id());
                            }
                        }
                        break;
                    case R.id.total_delete:
                        // Delete does not check login before sending the request.
                        mDeletePosi = position;
                        HttpTasks.deleteDynamic(handler, dynamicDatas.get(position).getPost_id());
                        break;
                    case R.id.total_icon:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class,
                                    "" + dynamicDatas.get(position).getAuthor().getUser_id());
                        }
                        break;
                    case R.id.ll_video://跳转到视频详情界面
                        ArrayList<String> datas = new ArrayList<>();
                        datas.add("0");
                        datas.add("" + dynamicDatas.get(position).getPost_id());
                        GActHelper.startAct(mActivity, DynamicDetailActivity2.class, datas);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Tapping the row body opens the same detail screen as a video tap, with mode "0".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> datas = new ArrayList<>();
                datas.add("0");
                datas.add("" + dynamicDatas.get(position).getPost_id());
                GActHelper.startAct(mActivity, DynamicDetailActivity2.class, datas);
            }
        });
    }

    private void initTitleBar() {
    }

    /**
     * Receives every HttpTasks result for this fragment. msg.what selects the case, and msg.obj
     * carries the parsed model or an ErrModel.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_DYNAMIC_SUCCESS://动态列表加载成功
                    dlm = (DynamicListModel) msg.obj;
                    tempDatas = dlm.getDatas();
                    mTotalCount = dlm.getPageModel().getTotal_row();
                    // For load-more pages, the new rows are appended unless every one is already
                    // present, so a repeated page response adds nothing.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        if (!dynamicDatas.containsAll(tempDatas)) {
                            dynamicDatas.addAll(dynamicDatas.size(), tempDatas);
                        }
                    } else {
                        // Page 1 replaces the whole list and shows null_result when the response
                        // is null or empty.
                        if (tempDatas == null || tempDatas.size() == 0) {
                            null_result.setVisibility(View.VISIBLE);
                        } else {
                            null_result.setVisibility(View.GONE);
                        }
                        dynamicDatas.clear();
                        if (tempDatas != null) {
                            dynamicDatas.addAll(tempDatas);
                        }
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // Marks the list request finished, so onRefresh and onLoadMoreRequested may
                    // send the next one.
                    isLoadDataOver = true;
                    adapter.setNewData(dynamicDatas);
                    break;
                case HttpContans.DELETE_DYNAMIC_SUCCESS://删除动态成功
                    // Removes the row at the position the last delete was tapped on.
                    adapter.remove(mDeletePosi);
                    break;
                case HttpContans.HTTP_ERROR:
                    // Only a pending list request is rolled back. A failed like or follow leaves
                    // page alone.
                    if (!isLoadDataOver) {
                        isLoadDataOver = true;
                        if (page > 1) {
                            // Undoes the increment from onLoadMoreRequested. If page 3 fails, page
                            // returns to 2 and the next load-more asks for page 3 again.
                            page--;
                            adapter.loadMoreComplete();
                            swipelayout.setEnabled(true);
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                    }
                    ErrModel em = (ErrModel) msg.obj;
                    // Only like and unlike failures release isZaning.
                    switch (em.getError_code()) {
                        case 80002://点赞失败
                            isZaning = false;
                            break;
                        case 80003://取消点赞失败
                            isZaning = false;
                            break;
                        default:
                            break;
                    }
                    break;
                case HttpContans.ZAN_SUCCESS://点赞成功
                    // getViewByPosition returns null when the row is not on screen, and then only
                    // the model is updated. The label must hold a plain integer: "12" becomes
                    // "13".
                    TextView tv = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_zan);
                    if (tv != null) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String intStr = tv.getText().toString().trim();
                        tv.setText("" + (Integer.parseInt(intStr) + 1));
                    }
                    // Updating the model keeps the next tap on this row sending an unlike, even if
                    // the row was off screen.
                    dynamicDatas.get(mZanPosi).setIs_zan(1);
                    isZaning = false;
                    break;
                case HttpContans.DELETE_ZAN_SUCCESS://取消点赞成功
                    TextView tv2 = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_zan);
                    if (tv2 != null) {
                        tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String intStr2 = tv2.getText().toString().trim();
                        tv2.setText("" + (Integer.parseInt(intStr2) - 1));
                    }
                    dynamicDatas.get(mZanPosi).setIs_zan(0);
                    isZaning = false;
                    break;
                case HttpContans.ATTENTION_SUCCESS:
                    // Only the visible label changes, and no model field is updated. If the row is
                    // off screen, the response has no visible effect.
                    TextView tve = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_attention);
                    if (tve == null) break;
                    tve.setText("已关注");
                    tve.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
                    tve.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS:
                    TextView tv3 = (TextView) adapter.getViewByPosition(mZanPosi, R.id.total_attention);
                    if (tv3 == null) break;
                    tv3.setText("关注");
                    tv3.setBackgroundColor(ActivityCompat.getColor(mActivity,R.color.title_back));
                    tv3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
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

    boolean isLoadDataOver = true;

    /**
     * Lets the host allow or block pull-to-refresh.
     */
    public void setRefreshEnabled(boolean isCan) {
        swipelayout.setEnabled(isCan);
    }

    public void setToTopPosition() {
        total_recycler.smoothScrollToPosition(0);
    }

    //设置recyclerview是否可以滚动
    public void setRVLayoutManager(boolean isCanScroll) {
        // Replaces the layout manager; isCanScroll is passed to RVScrollLinearLayoutManager.
        total_recycler.setLayoutManager(new RVScrollLinearLayoutManager(mActivity, isCanScroll));
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onRefresh() {
        // A refresh that starts while a list request is pending is ignored.
        if (!isLoadDataOver) return;
        // The host activity must be a TotalSearchActivity; the search text comes from it.
        String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();
        if (TextUtils.isEmpty(tempStr)) {
            MToastHelper.showShort(mActivity, "请输入搜索关键字!");
            // Stops the spinner the swipe gesture started, since no request is sent.
            swipelayout.setRefreshing(false);
            return;
        }
        // Load-more stays off until the page 1 response re-enables it in handler.
        adapter.setEnableLoadMore(false);
        page = 1;
        HttpTasks.getHomeDynamic(handler, tempStr, "", page, per_page, "", "");
        isLoadDataOver = false;
    }

    @Override
    public void onLoadMoreRequested() {
        // While a request is pending, the load-more spinner is finished without sending another
        // request.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();
        if (TextUtils.isEmpty(tempStr)) {
            MToastHelper.showShort(mActivity, "请输入搜索关键字!");
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is disabled during load-more and re-enabled when the load ends or its
        // response arrives.
        swipelayout.setEnabled(false);
        // Fewer rows than per_page means even the first page was not full. With 3 rows and
        // per_page 5, loading ends and the end view is hidden.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            // With 10 rows and mTotalCount 10, loading ends and the end view is shown. With 10
            // rows and a total of 12, page goes from 2 to 3.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getHomeDynamic(handler, tempStr, "", page, per_page, "", "");
                    isLoadDataOver = false;
                }
            }
        }
    }

    /**
     * isSetNull clears the list without a request. Otherwise page 1 is reloaded for searchStr, and
     * isLoadDataOver is neither checked nor set.
     */
    public void refrushData(boolean isSetNull, String searchStr) {
        if (isSetNull) {
            adapter.setNewData(null);
        } else {
            page = 1;
            HttpTasks.getHomeDynamic(handler, searchStr, "", page, per_page, "", "");
        }
    }
}
