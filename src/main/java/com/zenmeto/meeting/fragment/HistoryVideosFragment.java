/*
 * Shows the user's past live videos as a paged list with pull-to-refresh, paging on scroll,
 * deletion and playback. initView builds the list and asks for page 1. onRefresh and
 * onLoadMoreRequested send later requests. Every reply comes back through the handler, which
 * appends or replaces rows in datas, the list the adapter shows. The isLoadDataOver flag and page
 * are shared by these paths: a request clears the flag and its reply or error sets it again, so a
 * refresh and a page load never overlap. The host must be a PersonalMsgActivity, whose user_id
 * goes with every list request.
 */
package com.zenmeto.meeting.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.HistoryVideoAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.InfomationListModel;
import com.zenmeto.meeting.model.LiveListModel;
import com.zenmeto.meeting.model.LiveModel;
import com.zenmeto.meeting.views.HistoryVideoPlayActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看视频的列表数据
 */
public class HistoryVideosFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        OnBannerListener {


    @Override
    public void initView() {


        temp = new ArrayList<>();
        datas = new ArrayList<>();

        swipelayout = findViewById(R.id.live_item_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = findViewById(R.id.live_item_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(1));

        // The adapter is built on datas itself, so every change the handler makes to that list is
        // what the rows display.
        adapter = new HistoryVideoAdapter(R.layout.item_history_video, datas);

        adapter.setOnLoadMoreListener(this, recycler);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.his_live_delete_live:
                        // The item's id is remembered so the 10116 reply can find its row. A second
                        // delete tapped before the first reply arrives overwrites it.
                        delPosi = position;
                        delId = datas.get(position).getId();
                        HttpTasks.deleteLive(handler, datas.get(position).getId());
                        break;
                    case R.id.rl_play:
                        // Opens playback with the first entry of the row's recorded mp4 uri list.
                        GActHelper.startAct(mActivity, HistoryVideoPlayActivity.class, datas.get(position).getMp4_record_uri().get(0));
                        break;
                }
                return false;
            }
        });

        recycler.setAdapter(adapter);

        // The cast ties this fragment to PersonalMsgActivity; hosted by any other activity this
        // line throws ClassCastException.
        HttpTasks.getLiveList(handler, page, per_page, null, null, "1", ((PersonalMsgActivity) getActivity()).user_id);

    }

    int delPosi;
    /**
     * Compared with equals against each row's id when the delete reply arrives, so a delete tap
     * must have set it before that reply.
     */
    Object delId;
    @Override
    public int setLayoutId() {
        return R.layout.frag_live_list_item;
    }

    @Override
    protected void lazyLoad() {

    }

    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;

    LiveListModel llm;

    List<String> banner_list;

    List<LiveModel> temp;
    /**
     * Total row count from the last list reply; onLoadMoreRequested stops paging once the shown
     * rows reach it.
     */
    int mTotalCount = 0;

    /**
     * page is the last page requested, starting at 1; each request asks for per_page rows.
     */
    int page = 1, per_page = 8;

    /**
     * Pull-to-refresh acts only when no load is running. It disables paging, resets to page 1 and
     * marks a load as running until the 10026 or 10000 reply.
     */
    @Override
    public void onRefresh() {
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getLiveList(handler, page, per_page, null, null, "1", ((PersonalMsgActivity) getActivity()).user_id);
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLoadDataOver) {//当前有数据提交时 禁止加载
            adapter.loadMoreComplete();
            return;
        }
        // Refresh is disabled while a page loads; each end branch below, or the later reply or
        // error, turns it back on.
        swipelayout.setEnabled(false);

        // Fewer rows than one page means the server has nothing more, e.g. 5 rows with per_page 8
        // ends paging at once.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            // Example: 16 rows shown and total 20, so page goes from 2 to 3 and a request is sent;
            // once 20 rows are shown this branch ends paging instead.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page += 1;
                if (isLoadDataOver) {
                    HttpTasks.getLiveList(handler, page, per_page, null, null, "1", ((PersonalMsgActivity) getActivity()).user_id);
                    isLoadDataOver = false;
                }
            }
        }

    }

    /**
     * 判断当前是否正在加载数据（包括刷新加载和分页加载）
     * 分页加载中禁止下拉刷新
     * 下拉刷新中禁止分页加载
     */
    boolean isLoadDataOver = true;
    DialogPlus loadDia;

    HistoryVideoAdapter adapter;
    List<LiveModel> datas;

    InfomationListModel ilm;

    private void initTitleBar() {
    }


    /**
     * A Handler built with no Looper binds to the thread that constructs this fragment, so replies
     * are handled there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_LIVE_LIST_SUCCESS:
                    llm = (LiveListModel) msg.obj;

                    temp = llm.getDatas();

                    mTotalCount = llm.getPageModel().getTotal_row();
                    // page above 1 means a load-more reply, so rows are appended and the footer
                    // finished; page 1 means the first load or a refresh, so rows are replaced and
                    // paging is turned back on.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), temp);
                        isLoadDataOver = true;
                    } else {
                        datas.clear();
                        datas.addAll(temp);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    adapter.setNewData(datas);
                    break;
                case HttpContans.HTTP_ERROR:
                    // Acts only while a request is running; page is stepped back so the next
                    // scroll asks for the same page again, e.g. a failed page 3 leaves page at 2.
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            page -= 1;
                            adapter.loadMoreComplete();
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        swipelayout.setEnabled(true);
                        isLoadDataOver = true;
                    }
                    break;
                case HttpContans.DELETE_HISTORY_LIVE_SUCCESS:
                    MToastHelper.showLong(mActivity, "删除成功!");
                    // The row is found by delId rather than by the tapped position, since rows may
                    // have shifted after the tap; if no row matches, the toast still shows and
                    // nothing is removed.
                    for (int i = 0; i < datas.size(); i++) {
                        if (delId.equals(datas.get(i).getId())) {
                            adapter.remove(i);
                            break;
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void OnBannerClick(int position) {

    }
}
