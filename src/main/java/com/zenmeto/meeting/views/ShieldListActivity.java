/*
 * Lets the user pick companies or industries to block, chosen by the "message" extra, which is
 * either "company" or "industry". initViews requests the matching list through NewHttpTasks, and
 * the handler stores the returned model and sets up the adapter for that type. Tapping a row flips
 * the select flag on its item. The confirm button joins the ids of selected items into a
 * comma-separated string, closes the screen and posts a CompanyShieldEvent or IndustryShieldEvent
 * through EventBus. Only company mode shows search, which requests the company list again with the
 * trimmed keyword.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.CompanyListModel;
import com.zenmeto.meeting.bean.IndustryListModel;
import com.zenmeto.meeting.event.CompanyShieldEvent;
import com.zenmeto.meeting.event.IndustryShieldEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShieldListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRvShieldList;
    private EditText mEdtSearch;
    private ImageView mIvSearch;
    /**
     * Starts empty, so the first company request carries no filter keyword.
     */
    private String mKeyword = "";
    /**
     * Any value other than "company" or "industry" loads no list, and confirm then does nothing.
     */
    private String mType;
    /**
     * Built on confirm: the first selected id is stored bare and each later one is added after a
     * comma. For example, selected ids 3 and 7 give "3,7".
     */
    private String ids = "";
    /**
     * Select flags live on the DataBean items of these models, so confirm reads the user's choices
     * back from them rather than from the adapters.
     */
    private CompanyListModel companyListModel;
    private TextView mTvConfirm;
    private IndustryListModel industryListModel;
    private MyAdapter adapter;
    private MyAdapter2 adapter2;
    private LinearLayout mLlSearch;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("屏蔽列表");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_shield_list;
    }

    @Override
    protected void initViews() {
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mRvShieldList = (RecyclerView) findViewById(R.id.rv_shield);
        mEdtSearch = (EditText) findViewById(R.id.job_recom_edit);
        mRvShieldList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTvConfirm = (TextView) findViewById(R.id.per_info_submit);
        mType = getIntent().getStringExtra("message");
        mTvConfirm.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        // Adds a 2-pixel gap below every row.
        mRvShieldList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 2;
            }
        });
        if ("company".equals(mType)) {
            NewHttpTasks.getCompanyList(handler, mKeyword);
        } else if ("industry".equals(mType)) {
            // Search is hidden before the industry response arrives; the handler hides it again
            // when the response comes.
            mLlSearch.setVisibility(View.GONE);
            NewHttpTasks.getIndustryList(handler);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Only the company list is requested, since the search bar is shown only in
                // company mode. The loading indicator shown here is hidden by the handler when any
                // message arrives.
                mKeyword = mEdtSearch.getText().toString().trim();
                OtherUtils.showLoading(this);
                NewHttpTasks.getCompanyList(handler, mKeyword);
                break;
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.per_info_submit:
                // If confirm is tapped before the list response arrives, the model is still null
                // and the screen stays open.
                if ("company".equals(mType) && companyListModel != null) {
                    for (CompanyListModel.DataBean model : companyListModel.getData()) {
                        if (model.isSelect()) {
                            if (ids.isEmpty()) {
                                ids = model.getId();
                            } else {
                                ids = ids + "," + model.getId();
                            }
                        }
                    }
                    CompanyShieldEvent event = new CompanyShieldEvent();
                    event.setIds(ids);
                    // The screen closes whether or not anything was picked; the event is posted
                    // only when at least one id was collected.
                    AppMgr.getInstance().closeAct(this);
                    if(!ids.isEmpty()){
                        EventBus.getDefault().post(event);
                    }
                } else if ("industry".equals(mType) && industryListModel != null) {
                    for (IndustryListModel.DataBean model : industryListModel.getData()) {
                        if (model.isSelect()) {
                            if (ids.isEmpty()) {
                                ids = model.getId();
                            } else {
                                ids = ids + "," + model.getId();
                            }
                        }
                    }
                    IndustryShieldEvent event = new IndustryShieldEvent();
                    event.setIds(ids);
                    AppMgr.getInstance().closeAct(this);
                    if(!ids.isEmpty()){
                        EventBus.getDefault().post(event);
                    }
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including codes not handled below, so the indicator from a
            // search is always dismissed.
            OtherUtils.hideLoading();
            switch (msg.what) {
                // company list loaded
                case HttpContans.GETCOMPANYLIST:
                    // Each response builds a fresh adapter over the new list, so the select flags
                    // shown are those of the newly received items.
                    companyListModel = (CompanyListModel) msg.obj;
                    mLlSearch.setVisibility(View.VISIBLE);
                    adapter = new MyAdapter(R.layout.item_shield, companyListModel.getData());
                    adapter.setOnItemClickListener(ShieldListActivity.this);
                    mRvShieldList.setAdapter(adapter);
                    break;
                // industry list loaded
                case HttpContans.GETINDUSTRYLIST:
                    industryListModel = (IndustryListModel) msg.obj;
                    mLlSearch.setVisibility(View.GONE);
                    adapter2 = new MyAdapter2(R.layout.item_shield, industryListModel.getData());
                    adapter2.setOnItemClickListener(ShieldListActivity.this);
                    mRvShieldList.setAdapter(adapter2);
                    break;
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item's type decides which cast to apply; its flag is flipped and only that
        // row is rebound through the matching adapter field.
        if (adapter.getData().get(position) instanceof CompanyListModel.DataBean) {
            boolean b = ((CompanyListModel.DataBean) adapter.getData().get(position)).isSelect();
            ((CompanyListModel.DataBean) adapter.getData().get(position)).setSelect(!b);
            this.adapter.notifyItemChanged(position);
        }else if(adapter.getData().get(position) instanceof IndustryListModel.DataBean){
            boolean b = ((IndustryListModel.DataBean) adapter.getData().get(position)).isSelect();
            ((IndustryListModel.DataBean) adapter.getData().get(position)).setSelect(!b);
            adapter2.notifyItemChanged(position);
        }
    }

    private class MyAdapter extends BaseQuickAdapter<CompanyListModel.DataBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<CompanyListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyListModel.DataBean item) {
            // Both icons are reset to the unselected state first, because a recycled holder may
            // still show the previous row's selection.
            helper.getImageView(R.id.iv_select).setVisibility(View.GONE);
            helper.getImageView(R.id.iv_unselect).setVisibility(View.VISIBLE);
            if (item instanceof CompanyListModel.DataBean) {
                helper.getTextView(R.id.tv_content).setText(item.getTitle());
                if (item.isSelect()) {
                    helper.getImageView(R.id.iv_select).setVisibility(View.VISIBLE);
                    helper.getImageView(R.id.iv_unselect).setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Same binding as MyAdapter, but shows the industry name instead of the company title.
     */
    private class MyAdapter2 extends BaseQuickAdapter<IndustryListModel.DataBean, BaseViewHolder> {
        public MyAdapter2(int layoutResId, List<IndustryListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IndustryListModel.DataBean item) {
            helper.getImageView(R.id.iv_select).setVisibility(View.GONE);
            helper.getImageView(R.id.iv_unselect).setVisibility(View.VISIBLE);
            if (item instanceof IndustryListModel.DataBean) {
                helper.getTextView(R.id.tv_content).setText(item.getName());
                if (item.isSelect()) {
                    helper.getImageView(R.id.iv_select).setVisibility(View.VISIBLE);
                    helper.getImageView(R.id.iv_unselect).setVisibility(View.GONE);
                }
            }
        }
    }
}
