/*
 * Recharges the in-app currency. On start the denomination list is fetched, and each row shows a
 * denomination with its price, which is the denomination times the server's money_rate. Tapping a
 * price selects that row and stores the price in value. The WeChat or Alipay button then records
 * rechargeType and asks the server to create an order for that price in cents. The order reply
 * uses rechargeType to choose WeChat's parameters or an Alipay payment run on a worker thread,
 * whose result returns through the same handler.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.add.XiuBiListModel;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.WXPayModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值秀币界面
 */
public class ChargeXiuBiActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvWechatPay;
    private TextView mTvAlipay;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private List<String> list = new ArrayList<>();
    /**
     * Price of the selected row as a two-decimal string. It stays empty until a row is tapped, and
     * while it is empty both pay buttons do nothing.
     */
    private String value = "";
    /**
     * 1 means WeChat and 2 means Alipay. It is set by the button just before the order request,
     * because the reply itself does not say which channel it is for.
     */
    private int rechargeType;
    /**
     * Kept in a field so the pay Runnable created in the handler can read it on the worker thread.
     */
    private String orderInfo;
    /**
     * Assigned from the denomination reply before the adapter receives any data, so convert never
     * runs while model is still null.
     */
    private XiuBiListModel model;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {//支付宝回调
                    // msg.obj here is the map returned by payV2, posted by the worker thread
                    // started in the RECHARGE_SUCCESS branch.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    MLogHelper.i("支付回调", "resultInfo = " + resultInfo+ "\n" + "resultStatus = "+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // recharge order created
                case HttpContans.RECHARGE_SUCCESS: {
                    PayModel pm = (PayModel) msg.obj;
                    if (rechargeType == 1) {
                        WXPayModel wxpm = pm.getParam_obj();
                        OtherUtils.wechatPay(wxpm);
                    } else if (rechargeType == 2) {
                        orderInfo = pm.getParam_str();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the payment ends, so it runs on this worker
                                // thread and hands its result back through the handler instead of
                                // touching views here.
                                PayTask alipay = new PayTask(mActivity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                }
                // denomination list loaded
                case HttpContans.XIUBILIST: {
                    // A reply carrying any other object type is skipped, leaving the previous list
                    // and model in place.
                    if (msg.obj instanceof XiuBiListModel) {
                        model = (XiuBiListModel) msg.obj;
                        // Clear then addAll refills the same list the adapter was built on, and
                        // setNewData hands it back so the rows redraw.
                        list.clear();
                        list.addAll(((XiuBiListModel) msg.obj).getMoney_denominations());
                        adapter.setNewData(list);
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.INVISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("秀币充值");
        right_icon.setImageResource(R.drawable.icon_shopcar);

        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_charge_xiu_bi;
    }

    @Override
    protected void initViews() {
        mTvWechatPay = findViewById(R.id.tv_wechat_pay);
        mTvAlipay = findViewById(R.id.tv_alipay);
        recyclerView = findViewById(R.id.rv_xiubi_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1dp gap above every row as a divider.
                outRect.top = OtherUtils.dpToPx(ChargeXiuBiActivity.this, 1);
            }
        });

        adapter = new MyAdapter(R.layout.item_xiubi_value, list);
        recyclerView.setAdapter(adapter);

        // The request is started after the adapter is attached, so the XIUBILIST reply always
        // finds adapter set.
        NewHttpTasks.chargeXiuBiList(handler);

        mTvWechatPay.setOnClickListener(this);
        mTvAlipay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.tv_alipay:
                if (value != null && !value.isEmpty()) {
                    rechargeType = 2;
                    // Converts yuan to cents. Math.round returns a long that is widened back to
                    // double, so a value of 10.50 becomes 1050.0 and is sent as the string
                    // "1050.0".
                    double d = Math.round(Double.parseDouble(value) * 100);
                    HttpTasks.reCharge(handler, "charge", "ali_app", d + "");
                }
                break;
            case R.id.tv_wechat_pay:
                if (value != null && !value.isEmpty()) {
                    rechargeType = 1;
                    // Same cents conversion as the Alipay branch; only rechargeType and the
                    // channel string differ.
                    double d = Math.round(Double.parseDouble(value) * 100);
                    HttpTasks.reCharge(handler, "charge", "wx_app", d + "");
                }
                break;
        }
    }

    /**
     * Message code for the Alipay result. It must differ from the HttpContans codes handled in the
     * same switch.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * 适配器
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Shadows the activity's list. It holds the view holder of the currently selected row, so
         * at most one row shows the selected button.
         */
        private List<BaseViewHolder> list = new ArrayList<>();

        public MyAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final String item, int position) {
            // Every bound row starts unselected, so a recycled holder does not keep the selected
            // look from another item.
            helper.getButton(R.id.btn_charge_xiubi).setVisibility(View.VISIBLE);
            helper.getButton(R.id.btn_charge_xiubi_select).setVisibility(View.GONE);

            helper.getView(R.id.btn_charge_xiubi).setOnClickListener(new View.OnClickListener() {//点击需要充值的金额
                @Override
                public void onClick(View v) {
                    // Both strings must be non-empty before parsing; if either is empty, the tap
                    // leaves the selection and value unchanged.
                    if (!item.isEmpty() && !model.getMoney_rate().isEmpty()) {
                        // For example, item 100 with money_rate 0.1 gives 10.0, which
                        // getTwoDecimal formats as the stored price.
                        value = OtherUtils.getTwoDecimal(Double.parseDouble(item) * Double.parseDouble(model.getMoney_rate()));
                        // First resets the previously selected holder, then clears the list so
                        // only the tapped row is tracked.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).getButton(R.id.btn_charge_xiubi).setVisibility(View.VISIBLE);
                            list.get(i).getButton(R.id.btn_charge_xiubi_select).setVisibility(View.GONE);
                        }
                        list.clear();

                        helper.getButton(R.id.btn_charge_xiubi).setVisibility(View.GONE);
                        helper.getButton(R.id.btn_charge_xiubi_select).setVisibility(View.VISIBLE);
                        list.add(helper);
                    }
                }
            });

            helper.getTextView(R.id.tv_xiubi_value).setText(item);

            // Both buttons carry the same price text, so swapping their visibility on selection
            // changes only the look.
            if (!item.isEmpty() && !model.getMoney_rate().isEmpty()) {
                helper.getButton(R.id.btn_charge_xiubi).setText(OtherUtils.getTwoDecimal(Double.parseDouble(item) * Double.parseDouble(model.getMoney_rate())) + "元");
                helper.getButton(R.id.btn_charge_xiubi_select).setText(OtherUtils.getTwoDecimal(Double.parseDouble(item) * Double.parseDouble(model.getMoney_rate())) + "元");
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
        }
    }
}
