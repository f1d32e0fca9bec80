/*
 * Withdrawal screen that shows the available balance passed in as the "leftMoney" extra, the bound
 * bank card, and a paged list of past withdrawals. Each onResume requests the card and page 1 of
 * the records through NewHttpTasks. All replies land on one Handler, which stores the card, merges
 * record pages into the adapter depending on whether a load-more is pending, and closes the screen
 * when a withdrawal succeeds. pageNo is the shared page counter: resume and pull-to-refresh reset
 * it, load-more raises it, and a failed load-more lowers it again. The withdraw button opens a
 * confirm dialog, and its callback checks the amount before submitting.
 */
package com.zenmeto.meeting.views.person.bankcard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.WithDrawableRecord;
import com.zenmeto.meeting.bean.bankcard.CardInfoModel;
import com.zenmeto.meeting.event.RefreshUserEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TakeBalanceActivity extends BaseActivity implements View.OnClickListener, ButtonDialog.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.edt_available_balance)
    EditText edtAvailableBalance;
    private TextView mTvAvaliableBalance;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView mTvBankCardTip;
    private List<WithDrawableRecord> list = new ArrayList<>();
    private View mLlBankCard;
    private boolean isBindCard = false;
    /**
     * The last card returned by the server. It is passed to ModifyBankCardActivity so that screen
     * opens in edit mode.
     */
    private CardInfoModel mModel;
    private ButtonDialog mButtonDialog = new ButtonDialog();

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("提现");
        right_text.setTextSize(12);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_take_balance;
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        ButterKnife.bind(this);
        recyclerView = findViewById(R.id.rv_record);
        refreshLayout = findViewById(R.id.srl_record);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        mTvAvaliableBalance = findViewById(R.id.tv_available_balance);
        mTvBankCardTip = findViewById(R.id.tv_bankcard_tip);
        mLlBankCard = findViewById(R.id.ll_bind_card);
        mButtonDialog.setType("warning");
        mButtonDialog.setDialog("提示", "是否要提现");
        mButtonDialog.setOnClickListener(this);
        if (getIntent() != null) {
            // The label is set only when the extra exists. onClick(String, String) parses this
            // same extra, so a withdrawal can only be confirmed when it is present.
            if (getIntent().getStringExtra("leftMoney") != null) {
                mTvAvaliableBalance.setText("可提现金额（" + getIntent().getStringExtra("leftMoney") + "）元");
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyAdapter(R.layout.item_withdraw_record, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The page number of the most recent withdrawRecord request. Page 1 always means replace the
     * list, and higher pages are appended.
     */
    private int pageNo = 1;

    private void initData() {
        //获取银行卡信息
        NewHttpTasks.getBankCardList(handler);
        // The two requests are in flight at the same time, and their replies reach the handler
        // separately in either order.
        pageNo = 1;
        //提现记录列表
        NewHttpTasks.withdrawRecord(handler, pageNo);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ErrModel errModel;
            // The card row gets its listener only once the first reply of any kind arrives, so
            // taps on it before then do nothing.
            mLlBankCard.setOnClickListener(TakeBalanceActivity.this);
            switch (msg.what) {
                case HttpContans.HTTP_ERROR: //请求出错
                    errModel = (ErrModel) msg.obj;
                    // 30013 marks no bound card. Other error codes show their message and end a
                    // pending load-more.
                    if (errModel.getError_code() == 30013) { //银行卡绑定为空
                        isBindCard = false;
                        Toast.makeText(TakeBalanceActivity.this, errModel.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (errModel.getError_code() == 30010) {
                        Toast.makeText(TakeBalanceActivity.this, errModel.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TakeBalanceActivity.this, errModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // Undoes the increment from onLoadmore so the next load-more asks for the
                        // same page again. For example, if page 2 fails, pageNo goes back to 1 and
                        // the next attempt requests 2.
                        if (refreshLayout.isLoading()) {
                            pageNo--;
                            refreshLayout.finishLoadmore();
                        }
                    }
                    break;
                case HttpContans.BANKCARDS: //银行卡信息
                    CardInfoModel infoModel = (CardInfoModel) msg.obj;
                    if (infoModel != null) {
                        //已绑卡
                        mModel = infoModel;
                        isBindCard = true;
                        mTvBankCardTip.setText(infoModel.getBank());
                    }
                    break;
                case HttpContans.WITHDRAWABLEMONEYRECORD: //提现记录列表
                    // When no load-more is pending, the reply is a page-1 result from onResume or
                    // pull-to-refresh. An empty page clears the adapter and returns early, so
                    // load-more is not enabled.
                    if (!refreshLayout.isLoading()) {
                        if (((List<WithDrawableRecord>) msg.obj).size() <= 0) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            return;
                        }
                        // The adapter's data and list are both replaced, which keeps list in step
                        // with what is shown.
                        adapter.setNewData((List<WithDrawableRecord>) msg.obj);
                        list.clear();
                        list.addAll((List<WithDrawableRecord>) msg.obj);
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadmore(true);
                    } else if (refreshLayout.isLoading()) {
                        // During a load-more, an empty page means there are no more records, so
                        // load-more is switched off until a page-1 reply turns it back on.
                        if (((List<WithDrawableRecord>) msg.obj).size() > 0) {
                            list.addAll((List<WithDrawableRecord>) msg.obj);
                            adapter.addData((List<WithDrawableRecord>) msg.obj);
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                        refreshLayout.finishLoadmore();
                    }
                    break;
                // finish leads to onDestroy, which posts RefreshUserEvent so the user's
                // information can be reloaded with the new balance.
                case HttpContans.Status: //提交申请成功
                    Toast.makeText(TakeBalanceActivity.this, "申请提现成功，等待审核中", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon: //返回页面
                finish();
                break;
            case R.id.ll_bind_card:
                // With a known card the form opens in edit mode, otherwise in add mode. When the
                // user comes back, onResume fetches the card again.
                Intent intent = new Intent(this, ModifyBankCardActivity.class);
                if (mModel != null) {
                    intent.putExtra("model", mModel);
                }
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.btn_take_balance)
    public void onTakeBalanceClicked() {
        // Only a non-empty amount opens the dialog. The actual amount checks run in the dialog
        // callback.
        if (!edtAvailableBalance.getText().toString().trim().isEmpty()) {
            mButtonDialog.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    @Override
    protected void onDestroy() {
        //刷新用户信息
        EventBus.getDefault().post(new RefreshUserEvent());
        super.onDestroy();
    }

    @Override
    public void onClick(String content, String tag) {
        //提现金额不能小于100
        if (Double.parseDouble(edtAvailableBalance.getText().toString().trim()) < 100) {
            Toast.makeText(mActivity, "提现金额不能小于100", Toast.LENGTH_SHORT).show();
            mButtonDialog.dismiss();
            return;
        }
        //提现金额不能超过可提现金额
        double amount = Double.parseDouble(edtAvailableBalance.getText().toString().trim());
        double leftMoney = Double.parseDouble(getIntent().getStringExtra("leftMoney"));
        // The entered amount is compared with the leftMoney extra. For example, with "250.5"
        // available, 300 is rejected and 200 passes.
        if (Double.parseDouble(edtAvailableBalance.getText().toString().trim()) > Double.parseDouble(getIntent().getStringExtra("leftMoney"))) {
            Toast.makeText(mActivity, "可提现金额不足，无法提现", Toast.LENGTH_SHORT).show();
            mButtonDialog.dismiss();
            return;
        }
        // The request takes an int, so the text must also parse as one. An amount such as "150.5"
        // passes both checks above but makes parseInt throw NumberFormatException.
        NewHttpTasks.takeBalance(handler, Integer.parseInt(edtAvailableBalance.getText().toString().trim()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // No load-more is pending on a pull-to-refresh, so the reply replaces the list.
        pageNo = 1;
        NewHttpTasks.withdrawRecord(handler, pageNo);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The increment happens before the request and is reverted by the HTTP_ERROR branch if the
        // request fails.
        pageNo++;
        NewHttpTasks.withdrawRecord(handler, pageNo);
    }

    /**
     * Rows are filled by the three-argument convert. The two-argument overload leaves them
     * untouched.
     */
    private class MyAdapter extends BaseQuickAdapter<WithDrawableRecord, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<WithDrawableRecord> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WithDrawableRecord item) {

        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void convert(BaseViewHolder helper, WithDrawableRecord item, int position) {


            helper.getTextView(R.id.tv_title).setText("提现" + item.getAmount() + "元");
            helper.getTextView(R.id.tv_time).setText(OtherUtils.stampToDate(item.getCreated_at()));
            TextView statusTip = helper.getTextView(R.id.tv_status);
            // "0" shows as pending in gold, "1" as passed in green and "2" as rejected in red. Any
            // other value sets empty text and keeps the current color, and a null status leaves
            // both text and color as they were.
            if (item.getStatus() != null) {
                String status = "";
                switch (item.getStatus()) {
                    case "0":
                        status = "审核中";
                        statusTip.setTextColor(ContextCompat.getColor(TakeBalanceActivity.this, R.color.gold));
                        break;
                    case "1":
                        status = "通过";
                        statusTip.setTextColor(ContextCompat.getColor(TakeBalanceActivity.this, R.color.green));
                        break;
                    case "2":
                        status = "拒绝";
                        statusTip.setTextColor(ContextCompat.getColor(TakeBalanceActivity.this, R.color.red));
                        break;
                }
                statusTip.setText(status);
            }
        }
    }
}
