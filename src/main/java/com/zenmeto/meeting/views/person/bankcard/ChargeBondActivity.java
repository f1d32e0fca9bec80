/*
 * Lets the user pick a bond charge amount from a three-column grid of fixed sums or type another,
 * then pay through WeChat or Alipay. onSelect stores a tapped fixed sum, or opens a numeric
 * ButtonDialog for the last cell; the dialog writes the typed value into that cell and marks
 * "other" as selected on the adapter. onChargeClicked turns the chosen amount into cents and asks
 * the server to create a charge order. The handler then either runs Alipay's PayTask on a worker
 * thread, which sends its result back to the same handler, or passes WeChat parameters on.
 */
package com.zenmeto.meeting.views.person.bankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ChargeBondAdapter;
import com.zenmeto.meeting.custom.PayEventMsg;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.event.RefreshCollageOrderEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.WXPayModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChargeBondActivity extends BaseActivity implements View.OnClickListener, ChargeBondAdapter.ChargeAmountListener {
    /**
     * what code for Alipay results posted back to the handler. It must differ from the HttpContans
     * codes used as case labels, or the switch will not compile.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.rv_charge_bond)
    RecyclerView rvChargeBond;

    private ChargeBondAdapter mAdapter;
    private List<String> mList = new ArrayList<>();
    /**
     * Last fixed amount tapped. It stays null until a fixed cell is chosen.
     */
    private String chargeAmount;
    /**
     * Created when the field is initialised, so initView can configure the dialog and initEvent
     * can attach its listener.
     */
    private ButtonDialog editNameDialog = new ButtonDialog();

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("保证金充值");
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
        return R.layout.activity_charge_bond;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills rvChargeBond, so it must run before initView uses it.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        editNameDialog.setOnClickListener(new ButtonDialog.OnClickListener() {
            @Override
            public void onClick(String content, String tag) {
                if (content != null && !"".equals(content)){
                    // Replaces the last cell's "其他金额" label with the typed value so the grid shows
                    // it. Example: typing 250 turns the list into 1000, 2000, 3000, 4000, 5000,
                    // "250". Null or empty input changes nothing.
                    mAdapter.getData().set(mAdapter.getData().size()-1,content);
                    mAdapter.setSelectOther(true);
                    mAdapter.notifyItemChanged(mAdapter.getData().size()-1);
                }
            }
        });
    }

    private void initView() {
        rvChargeBond.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        // Six cells: five fixed sums, and a last cell at position 5 (mList.size()-1) that onSelect
        // treats as "other".
        mList.add("1000");
        mList.add("2000");
        mList.add("3000");
        mList.add("4000");
        mList.add("5000");
        mList.add("其他金额");

        mAdapter = new ChargeBondAdapter(R.layout.item_charge_amount, mList);
        mAdapter.setmListener(this);
        rvChargeBond.setAdapter(mAdapter);

        // The dialog's keyboard accepts digits with a decimal point.
        editNameDialog.setDialog("保证金充值", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "请输入金额");
    }


    private void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        // Only left_icon is registered with this listener, so every click reaching here closes the
        // screen.
        finish();
    }

    @OnClick({R.id.tv_wechat_pay, R.id.tv_alipay})
    public void onChargeClicked(View view) {
        String amount;
        // A typed amount wins when "other" is selected. With nothing chosen the amount is null and
        // the click returns early.
        if (mAdapter.isSelectOther()) {
            amount = mAdapter.getAmount();
        }else {
            amount = chargeAmount;
        }

        if (amount == null || amount.isEmpty()) {
            return;
        }
        // Scales the amount by 100 and rounds to a whole cent, so "12.34" gives 1234. Text that is
        // not a number, such as ".", does nothing.
        int money;
        try {
            money = (int) Math.round(Double.parseDouble(amount) * 100);
        } catch (NumberFormatException e) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_wechat_pay:
                // Both buttons send the same amount in cents with purpose "bond" and differ only
                // in the channel string. The reply arrives as HttpContans.CHARGEBOND.
                NewHttpTasks.chargeAmount(handler, money, "wx_app","bond");
                break;

            case R.id.tv_alipay:
                NewHttpTasks.chargeAmount(handler, money, "ali_app","bond");
                break;
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the result Map that the worker thread got from payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    MLogHelper.i("支付回调","resultInfo = " + resultInfo + "\nresultStatus = " + resultStatus);
                    // Only resultStatus "9000" counts as success. On success it sets RESULT_OK for
                    // the caller, posts PayEventMsg and RefreshCollageOrderEvent on the default
                    // EventBus, and closes this screen through AppMgr.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        EventBus.getDefault().post(new PayEventMsg());
                        EventBus.getDefault().post(new RefreshCollageOrderEvent());
                        AppMgr.getInstance().closeAct(mActivity);
                    } else {
                        // 支付失败
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // charge order created
                case HttpContans.CHARGEBOND:
                    PayModel pm = (PayModel) msg.obj;
                    // The channel returned by the server picks the path: "alipay" runs PayTask and
                    // "wxpay" calls OtherUtils.wechatPay. Any other channel does nothing.
                    if ("alipay".equals(pm.getChannel())) {
                        MLogHelper.i("支付参数", pm.getParam_str());
                        MLogHelper.i("支付链接", pm.getRedirect_url());
                        final String orderInfo = pm.getParam_str();
                        // payV2 waits for the payment flow to end, so it runs on a new thread. Its
                        // result goes back through the handler, so the toast and the closing of
                        // the screen happen on the main thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mActivity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = ChargeBondActivity.SDK_PAY_FLAG;
                                msg.obj = result;
                                ChargeBondActivity.this.handler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if ("wxpay".equals(pm.getChannel())) {
                        WXPayModel wxpm = pm.getParam_obj();
                        OtherUtils.wechatPay(wxpm);
                        // The WeChat path sets RESULT_OK as soon as the parameters are handed off,
                        // since no WeChat result reaches this handler.
                        setResult(Activity.RESULT_OK);
                        MToastHelper.showShort(mActivity, "微信支付");
                    }
                    break;

                // request failed
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Only error code 90012 shows the server's message; other failures are silent
                    // here.
                    if (em.getError_code() == 90012){
                        MToastHelper.showShort(mActivity, em.getMessage());
                    }

                    break;
            }

        }
    };

    @Override
    public void onSelect(View view, String amount, int position) {
        // The last cell opens the amount dialog instead of storing a value, so chargeAmount keeps
        // the previous fixed choice.
        if (position == mList.size()-1){
            editNameDialog.show(getSupportFragmentManager(), "EditDialog");
        }else {
            this.chargeAmount = amount;
        }
    }
}
