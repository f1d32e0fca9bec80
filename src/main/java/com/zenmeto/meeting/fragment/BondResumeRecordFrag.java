/*
 * Lists bond billing records for a date range, one page at a time. A RefreshBondRecordEvent from
 * EventBus carries the range and reloads page 1, and the SmartRefreshLayout load-more gesture
 * requests the next page. NewHttpTasks.bondBillList answers through handler. The handler replaces
 * the adapter's rows on a refresh, appends them during a load-more, and keeps load-more enabled
 * only while replies hold 10 or more rows. The fragment registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.zenmeto.meeting.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.base.BaseFragment;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.BondResumeModel;
import com.zenmeto.meeting.event.RefreshBondRecordEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BondResumeRecordFrag extends BaseFragment implements OnLoadmoreListener {
    @BindView(R.id.rv_resume_record)
    RecyclerView rvResumeRecord;
    @BindView(R.id.srl_resume_record)
    SmartRefreshLayout srlResumeRecord;
    Unbinder unbinder;

    /**
     * A 1-based page index. It is reset to 1 by a refresh and incremented by each load-more before
     * the request is sent.
     */
    private int pageNo = 1;
    private MyAdapter adapter;

    /**
     * Scratch copy of the latest reply, refilled on each message. The adapter gets its own list on
     * refresh, so this one can be cleared safely next time.
     */
    private List<BondResumeModel> list = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.frag_bond_resume_record;
    }

    /**
     * Set only by onRefresh. initView sends no request, so nothing loads until an event supplies
     * these dates.
     */
    private String dateFrom;
    private String dateTo;

    @Subscribe
    public void onRefresh(RefreshBondRecordEvent event) {
        // 日期格式为 "起始日期&结束日期"
        String[] strings = event.getDate().split("&");
        // A value without '&', or with nothing after it, yields a one-element array, so strings[1]
        // throws ArrayIndexOutOfBoundsException. For example, "a&b" gives from a and to b.
        dateFrom = strings[0];
        dateTo = strings[1];

        initData(true);

    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        // Registration comes after ButterKnife binding because onRefresh ends up in the handler,
        // which touches the bound views.
        EventBus.getDefault().register(this);

        rvResumeRecord.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvResumeRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row, the first one included, gets 10dp of space above it.
                int dp10 = OtherUtils.dpToPx(getContext(), 10);
                outRect.top = dp10;

            }
        });
        adapter = new MyAdapter(R.layout.item_bond_resume_record, new ArrayList<BondResumeModel>());
        rvResumeRecord.setAdapter(adapter);

        srlResumeRecord.setOnLoadmoreListener(this);
        srlResumeRecord.finishLoadmore();// 结束加载更多状态
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Runs on the thread that created the fragment, so replies can touch the views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.BONDRESUMERECORD:
                    list.clear();
                    list.addAll((Collection<BondResumeModel>) msg.obj);
                    // An empty reply clears the rows only on a refresh. During a load-more the
                    // existing rows stay.
                    if (list.size() <= 0) {
                        if (!srlResumeRecord.isLoading()) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // isLoading tells a load-more reply, which is appended, from a refresh
                        // reply, which replaces the data with a copy of list.
                        if (srlResumeRecord.isLoading()) {
                            adapter.addData(list);
                        } else {
                            adapter.setNewData(new ArrayList<>(list));
                        }
                    }
                    // A short page is taken as the last one. For example, 7 rows disable
                    // load-more, while 10 rows keep it on.
                    if (list.size() < 10) {
                        srlResumeRecord.setEnableLoadmore(false);
                    } else {
                        srlResumeRecord.setEnableLoadmore(true);
                    }
                    // Ends the load-more state for every BONDRESUMERECORD reply, whether or not it
                    // held rows.
                    srlResumeRecord.finishLoadmore();

                    break;
            }
        }
    };

    /**
     * true restarts at page 1 and false advances one page. The same flag is passed to bondBillList
     * along with the stored dates.
     */
    private void initData(boolean refreshOrLoad) {
        if (refreshOrLoad) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        NewHttpTasks.bondBillList(handler, dateFrom, dateTo, pageNo, refreshOrLoad);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        initData(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class MyAdapter extends BaseQuickAdapter<BondResumeModel, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<BondResumeModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BondResumeModel item) {

        }

        @Override
        protected void convert(BaseViewHolder helper, BondResumeModel item, int position) {
            helper.getTextView(R.id.tv_order_number).setText("订单号：" + item.getCode());
            // Shows only the text before the first space of create_time, so a value of the form
            // "date time" displays just its date part.
            helper.getTextView(R.id.tv_create_time).setText(item.getCreate_time().split(" ")[0]);
            helper.getTextView(R.id.tv_company_name).setText(item.getTitle());
            helper.getTextView(R.id.tv_room_id).setText(item.getChatroom_id());
            helper.getTextView(R.id.tv_money).setText(item.getBond());
            helper.getTextView(R.id.tv_interviewee).setText(item.getName());
        }
    }
}
