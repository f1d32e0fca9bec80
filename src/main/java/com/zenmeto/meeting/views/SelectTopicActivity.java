/*
 * Runs a paged topic search and hands the chosen topic to EventBus listeners before closing the
 * screen. The search button resets paging, advances searchSeq, clears datas and requests page 1.
 * Scrolling to the end asks for the next page through onLoadMoreRequested. Every request replies
 * through a replyHandler wrapper, which drops replies from superseded searches and forwards the
 * rest to handler; handler appends each page to datas. An empty first page offers to create a
 * topic from the typed text, and isLoadDataOver keeps load-more requests from overlapping.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.TopicAdapter;
import com.zenmeto.meeting.custom.TopicEventMsg;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.TopicListModel;
import com.zenmeto.meeting.model.TopicModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTopicActivity extends BaseActivity implements View.OnClickListener, TextWatcher, BaseQuickAdapter.RequestLoadMoreListener {

    TextView search;
    EditText search_edit;
    RecyclerView search_recycler;
    //适配器
    TopicAdapter adapter;
    List<TopicModel> datas;
    List<TopicModel> tempDatas;
    TopicListModel tlm;

    /**
     * True while no load-more request is in flight. It is set false after the next page is sent
     * and back to true when a reply or error arrives.
     */
    boolean isLoadDataOver = true;
    /**
     * Page number, starting at 1 and sent to the server as a string together with per_page.
     */
    int page = 1;
    int per_page = 10;
    /**
     * Total row count reported by the last successful reply; load-more stops once the list reaches
     * it.
     */
    int mTotalCount = 0;
    // Bumped on every new search; replies to requests sent before the bump are dropped.
    int searchSeq = 0;

    DialogPlus dialogPlus;

    /**
     * Only reached through replyHandler wrappers, so every message seen here belongs to the
     * current search.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.SEARCH_TOPIC_SUCCESS:
                    isLoadDataOver = true;
                    tlm = (TopicListModel) msg.obj;
                    // Each page is appended to datas, the list the adapter was built with, so
                    // pages accumulate in request order.
                    mTotalCount = tlm.getPageModel().getTotal_row();
                    tempDatas = tlm.getDatas();
                    datas.addAll(datas.size(), tempDatas);
                    // page above 1 means this reply answers a load-more, so the loading footer is
                    // finished before redisplaying.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        adapter.setNewData(datas);
                    } else {
                        // An empty first page offers a new topic. Confirming posts a TopicModel
                        // with id -1 and the typed text, then closes the screen.
                        if (datas.size() == 0) {
                            // Read when the reply arrives, so this is whatever the box holds now,
                            // which may differ from the text that was searched.
                            final String editTx = search_edit.getText().toString().trim();
                            dialogPlus = MDiaLogHelper.showTipDia(mActivity, editTx, "该话题不存在，是否创建？",
                                    "取消", "确定",
                                    true, new MDiaLogHelper.OnMyTipDiaListener() {
                                        @Override
                                        public void OnLeftClick(DialogPlus dialog, View view) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void OnRightClick(DialogPlus dialog, View view) {
                                            dialog.dismiss();
                                            EventBus.getDefault().post(new TopicEventMsg(new TopicModel(-1, editTx, "")));
                                            AppMgr.getInstance().closeAct(mActivity);
                                        }
                                    }, new OnBackPressListener() {
                                        @Override
                                        public void onBackPressed(DialogPlus dialogPlus) {
                                            dialogPlus.dismiss();
                                        }
                                    });
                        }
                        adapter.setNewData(datas);
                        // Load-more was switched off when the search started; it is switched back
                        // on only once page 1 has arrived.
                        adapter.setEnableLoadMore(true);
                    }
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    MToastHelper.showShort(mActivity, em.getMessage());
                    // Only a failed load-more rolls page back, so the next scroll asks for the
                    // same page again. A failed page-1 search just shows the toast.
                    if (!isLoadDataOver) {
                        isLoadDataOver = true;
                        page--;
                        adapter.loadMoreComplete();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("话题搜索");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_live_search;

    }

    @Override
    protected void initViews() {
        tempDatas = new ArrayList<>();
        datas = new ArrayList<>();
        search_edit = (EditText) findViewById(R.id.live_search_edit);
        search_edit.addTextChangedListener(this);
        search = (TextView) findViewById(R.id.live_search_search);
        search_recycler = (RecyclerView) findViewById(R.id.live_search_recycler);
        search.setOnClickListener(this);
        search_edit.setHint("请输入(最多6位)…");
        //设置RecyclerView管理器
        search_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置分割线
        search_recycler.addItemDecoration(new OnlyBottomDecoration(1));

        adapter = new TopicAdapter(R.layout.item_topic, datas);
        search_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap that comes within a second of the previous one, so one topic is
                // not posted twice.
                if (!secondClick()) return;

                MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
                // The position indexes datas, which assumes the adapter is still showing that
                // list.
                TopicModel tm = datas.get(position);
                EventBus.getDefault().post(new TopicEventMsg(tm));
                AppMgr.getInstance().closeAct(mActivity);
            }
        });
        adapter.setOnLoadMoreListener(this, search_recycler);//监听加载更多
    }

    /**
     * Length of the click guard window, in seconds.
     */
    int second = 1;
    /**
     * The two most recent tap times, oldest first.
     */
    long[] mSecHits = new long[2];

    /**
     * Shifts the newest time into slot 0 and stores now in slot 1, then accepts only if slot 0 is
     * over second*1000 ms old. For taps at 5000 and 5400 ms, the second tap compares 5000 against
     * 4400 and is rejected.
     */
    public boolean secondClick() {
        System.arraycopy(mSecHits, 1, mSecHits, 0, mSecHits.length - 1);
        mSecHits[mSecHits.length - 1] = SystemClock.uptimeMillis();
        return mSecHits[0] < (SystemClock.uptimeMillis() - second * 1000);
    }

    /**
     * Captures searchSeq at send time. If a search runs seq 1 and the user searches again (seq 2),
     * a late seq-1 reply fails the check and never touches datas.
     */
    private Handler replyHandler() {
        final int seq = searchSeq;
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (seq == searchSeq) handler.handleMessage(msg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.live_search_search:
                String editTx = search_edit.getText().toString().trim();
                if (TextUtils.isEmpty(editTx)) {
                    MToastHelper.showShort(mActivity, "请输入搜索关键字!");
                    return;
                }
                KeyBoardHelper.closeKeybord2(mActivity);
                // The order matters: searchSeq must change before replyHandler() is called so the
                // new request carries the new number. datas must also be empty before page 1 is
                // appended.
                page = 1;
                searchSeq++;
                // Clears any pending load-more state left from the previous search so it cannot
                // block or roll back the new one.
                isLoadDataOver = true;
                datas.clear();
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(false);
                HttpTasks.searchTopic(replyHandler(), editTx, "" + page, "" + per_page);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke blanks the displayed list; datas itself is only cleared when a search is
        // started.
        adapter.setNewData(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onLoadMoreRequested() {
        // A page is already on its way, so only the footer is finished.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // A first page with fewer than per_page rows means there is nothing more to fetch.
        if (adapter.getData().size() < per_page) {//不足一页
            adapter.loadMoreEnd(false);
            return;
        }
        // With per_page 10 and 23 rows in total, 20 shown rows lead to a page-3 request, while 23
        // shown rows end the list.
        if (adapter.getData().size() >= mTotalCount) {
            adapter.loadMoreEnd(false);
            return;
        }
        page++;
        if (isLoadDataOver) {
            String editTx = search_edit.getText().toString().trim();
            MLogHelper.i("onLoadMoreRequested", "5");
            HttpTasks.searchTopic(replyHandler(), editTx, "" + page, "" + per_page);
            // Cleared only after sending; the reply or error sets it back to true.
            isLoadDataOver = false;
        }
    }
}
