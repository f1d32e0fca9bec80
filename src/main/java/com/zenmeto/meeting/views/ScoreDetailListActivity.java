/*
 * Shows a paged list of score, money or pay records, picked by the "message" intent extra, and
 * loads pages of 20 rows through HttpTasks.getScoreDetail. Pull-to-refresh resets to page 1 and
 * load-more moves to the next page. Both send a request whose reply reaches the handler, which
 * replaces or appends to datas and turns back on whatever gesture was blocked while the request
 * ran. isLoadDataOver is the shared flag that keeps refresh and load-more from overlapping. page,
 * mTotalCount and the adapter's row count decide when paging stops.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ScoreDetailListAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.ScoreDetailListModel;
import com.zenmeto.meeting.model.ScoreDetailModel;
import com.zenmeto.meeting.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView sdl_recycler;
    ScoreDetailListAdapter adapter;
    List<ScoreDetailModel> datas, tempDatas;
    MSwipeRefreshLayout swipelayout;
    /**
     * page is the last page requested, per_page is the page size sent with every request, and
     * mTotalCount is the total row count reported by the latest successful reply.
     */
    int page = 1, per_page = 20, mTotalCount;
    /**
     * True when no refresh or load-more request is pending; each sender sets it false and both
     * handler branches set it back to true.
     */
    boolean isLoadDataOver = true;
    ScoreDetailListModel sdlm;
    String typeStr;//类型：score,money,pay
    LinearLayout sdl_ll_header;
    TextView sdl_all_score;
    UserModel um;
    /**
     * Receives every getScoreDetail reply on the main thread. It branches on page to tell a
     * refresh or first load (page 1) from a load-more (page > 1).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_SCORE_DETAIL_LIST_SUCCESS://请求成功
                    sdlm = (ScoreDetailListModel) msg.obj;
                    tempDatas = sdlm.getDatas();
                    // Read on every reply, so a refresh also updates the stopping point used by
                    // onLoadMoreRequested.
                    mTotalCount = sdlm.getPageModel().getTotal_row();//设置数据的总size
                    // Later pages go after the rows already shown and give back the
                    // pull-to-refresh that onLoadMoreRequested disabled.
                    if (page > 1) {
                        adapter.loadMoreComplete();//加载更多完成
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), tempDatas);
                    } else {
                        // Page 1 replaces the whole list, ends the refresh spinner and turns
                        // load-more back on after onRefresh disabled it.
                        datas.clear();
                        datas.addAll(tempDatas);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    isLoadDataOver = true;
                    adapter.setNewData(datas);
                    break;
                case HttpContans.HTTP_ERROR://请求失败
                    ErrModel em = (ErrModel) msg.obj;
                    // Only error code 90012 shows the server's message; other failures only
                    // restore the list state.
                    if (em.getError_code() == 90012) {
                        MToastHelper.showShort(mActivity, em.getMessage());
                    }
                    if (page > 1) {
                        // Rolls back the increment made by onLoadMoreRequested, so the next
                        // load-more asks for the same page again.
                        page--;
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                    } else {
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    isLoadDataOver = true;
                    break;

            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_score_detail_list;
    }

    @Override
    protected void initViews() {
        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        // The type string is both passed to the adapter and sent with every request, so it decides
        // which records are fetched and how rows are drawn.
        typeStr = getIntent().getStringExtra("message");
        swipelayout = findViewById(R.id.sdl_swipelayout);
        sdl_ll_header = findViewById(R.id.sdl_ll_header);
        sdl_all_score = findViewById(R.id.sdl_all_score);
        sdl_recycler = findViewById(R.id.sdl_recycler);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        // Pull-to-refresh starts off; only the load-more paths and the handler's page > 1 branches
        // switch it back on.
        swipelayout.setEnabled(false);
        sdl_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        sdl_recycler.addItemDecoration(new OnlyBottomDecoration(1));
        adapter = new ScoreDetailListAdapter(R.layout.item_score_detail, datas, typeStr);
        sdl_recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, sdl_recycler);
        if ("score".equals(typeStr)) {
            middle_text1.setText("我的积分");
            sdl_ll_header.setVisibility(View.VISIBLE);
            // The total shown in the score header comes from the user object stored under
            // "usermodel", not from the list request.
            um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
            sdl_all_score.setText(um.getScore());
        } else if ("money".equals(typeStr)) {
            middle_text1.setText("收支明细");
            sdl_ll_header.setVisibility(View.GONE);
        } else if ("pay".equals(typeStr)) {
            middle_text1.setText("支付记录");
            sdl_ll_header.setVisibility(View.GONE);
        }
        HttpTasks.getScoreDetail(handler, typeStr, page + "", per_page + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon://返回
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        //加载数据完成时才可刷新
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
            page = 1;//重置当前页
            HttpTasks.getScoreDetail(handler, typeStr, page + "", per_page + "");
            isLoadDataOver = false;//之后要设置为未加载完成
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();//加载更多请求完成，消除加载条目
            return;
        }
        swipelayout.setEnabled(false);//加载更多时，设置不可以进行下拉刷新
        // A first page shorter than a full page means there is nothing more. For example, 7 rows
        // against per_page 20 ends paging with the footer hidden.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);  //true 隐藏尾布局
            swipelayout.setEnabled(true);//当数据加载完成，还原下拉刷新
        } else {
            // With per_page 20 and a total of 45, 20 rows request page 2 and 40 rows request page
            // 3. At 45 rows, 45 >= 45 ends paging with the footer shown.
            if (adapter.getData().size() >= mTotalCount) { //数据全部加载完毕
                adapter.loadMoreEnd(false);  //false 显示尾布局
                swipelayout.setEnabled(true);//当数据加载完成，还原下拉刷新
            } else {
                page++;//当前页自增
                if (!isLoadDataOver) {
                    return;
                }
                HttpTasks.getScoreDetail(handler, typeStr, page + "", per_page + "");
                isLoadDataOver = false; //设置为未加载完成，防止重复调用
            }
        }
    }
}
