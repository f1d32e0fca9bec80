/*
 * Provides a keyword search screen for goods that does no searching itself: it shows saved search
 * tags and hands the chosen keyword to GoodsListActivity, then closes. initViews creates the
 * backing lists, and initSearchView wires the edit box, the search button, the clear button and a
 * horizontal tag list loaded from SPHelper under "HistoryGoodsTag". A search, whether typed or
 * picked from history, ends by starting GoodsListActivity with "type" set to "search" and the
 * keyword, then closing this activity through AppMgr. Typing shows the history panel again
 * whenever the tag adapter holds items.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.GoodsRecomItemAdapter;
import com.zenmeto.meeting.adapter.HistoryTagAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.components.im.SpacesHItemDecoration;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.SearchHistoryModel;
import com.zenmeto.meeting.utils.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    View header;
    View footer;

    RecyclerView search_recycler;
    RecyclerView tuijian_recycler;
    RecyclerView like_recycler;

    LinearLayout history_ll;
    RecyclerView history_recycler;

    EditText search_edit;
    TextView search;

    HistoryTagAdapter historyTagAdapter;
    /**
     * Starts empty so the tag adapter has a list to wrap; initSearchView replaces this reference
     * with the stored list when one exists and pushes it to the adapter with setNewData.
     */
    List<String> tagList;

    TextView clear_history;
    List<GoodsModel> searchList;
    List<GoodsModel> temp;
    TextView tempTV;
    GoodsRecomItemAdapter searchVAdapter;

    int page = 1;
    int per_page = 10;
    int mTotalCount = 0;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("商品搜索");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_goods_search;
    }

    @Override
    protected void initViews() {
        // These lists must exist before initSearchView, because the tag adapter is built around
        // tagList there.
        tagList = new ArrayList<>();
        searchList = new ArrayList<>();
        temp = new ArrayList<>();

        initSearchView();
    }

    private void initSearchView() {
        search_edit = (EditText) findViewById(R.id.goods_search_edit);
        search_edit.addTextChangedListener(this);
        search = (TextView) findViewById(R.id.goods_search_search);
        search.setOnClickListener(this);

        history_ll = (LinearLayout) findViewById(R.id.goods_search_history_ll);

        history_recycler = (RecyclerView) findViewById(R.id.goods_search_history_recycler);
        clear_history = (TextView) findViewById(R.id.goods_search_clear_history);
        clear_history.setOnClickListener(this);

        // The third argument reverses the layout, so the first tag is placed at the far end of the
        // horizontal row.
        history_recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, true));
        // Tag spacing is given as 10 sp and converted to pixels for the decoration.
        history_recycler.addItemDecoration(new SpacesHItemDecoration(ScreenHelper.sp2px(MyAppLike.mContext, 10)));
        historyTagAdapter = new HistoryTagAdapter(R.layout.history_label_item, tagList);
        history_recycler.setAdapter(historyTagAdapter);

        historyTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String tempStr = (String) adapter.getData().get(position);
                // setText fires onTextChanged, which shows the history panel when tags exist;
                // hiding the panel must come after this call or it would be shown again.
                search_edit.setText(tempStr);
                search_edit.setSelection(tempStr.length());
                history_ll.setVisibility(View.GONE);
                page = 1;

                Bundle bundle = new Bundle();
                bundle.putSerializable("type", "search");
                bundle.putSerializable("keyword", tempStr);
                // The keyword travels to the goods list in the bundle, and this screen is then
                // closed through AppMgr.
                GActHelper.startAct(mActivity, GoodsListActivity.class, bundle);
                AppMgr.getInstance().closeAct(mActivity);
            }
        });

        // When nothing is stored under this key, or the stored list is empty, the panel keeps the
        // visibility set by the layout and the adapter keeps its empty list.
        SearchHistoryModel searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(MyAppLike.mContext, "HistoryGoodsTag");
        if (null != searchHistoryModel) {
            tagList = searchHistoryModel.getTagList();
            MLogHelper.i("SearchHistory", tagList.toString());

            if (tagList.size() > 0) {
                history_ll.setVisibility(View.VISIBLE);
                historyTagAdapter.setNewData(tagList);
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    boolean isLoadDataOver = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.goods_search_search:
                // Input is trimmed first, so a query made only of spaces is treated as empty and
                // only the toast is shown.
                String editTx = search_edit.getText().toString().trim();
                if (TextUtils.isEmpty(editTx)) {
                    MToastHelper.showShort(mActivity, "请输入搜索关键字!");
                } else {
                    // The tag is saved by SearchHistoryUtils and the list is read back from
                    // storage, so the adapter shows the list as persisted rather than a locally
                    // edited copy.
                    MLogHelper.i("SearchHistory", "" + SearchHistoryUtils.addGoodsHistoryTag(editTx));
                    SearchHistoryModel searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(MyAppLike.mContext, "HistoryGoodsTag");
                    historyTagAdapter.setNewData(searchHistoryModel.getTagList());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("type", "search");
                    bundle.putSerializable("keyword", editTx);
                    GActHelper.startAct(mActivity, GoodsListActivity.class, bundle);

                    AppMgr.getInstance().closeAct(mActivity);
                }

                break;
            case R.id.goods_search_clear_history:
                // Removing the stored entry and emptying the adapter keeps onTextChanged from
                // showing the panel again until a new search adds a tag.
                SPHelper.remove(mActivity, "HistoryGoodsTag");
                historyTagAdapter.setNewData(null);
                history_ll.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit, including the setText from a tag click, brings the panel back if tags are
        // loaded; an empty adapter leaves the panel as it is.
        if (historyTagAdapter.getItemCount() > 0) {
            history_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
