/*
 * Runs the screen for booking a photo shoot at a service point and paying for it. onCreate binds
 * views, registers with EventBus and asks for the user's balance and the price. The reply reaches
 * handler, which fills the fee fields. The user picks a pay way with onPayClicked, where the
 * visible tick marks the choice. onMinusClicked lets the user opt into a balance deduction, and
 * two chained picker dialogs set the date and then the time. onConfirmClicked checks the form and
 * sends the order: WeChat and Alipay replies go to handler, which starts the payment, while
 * balance-only replies go to handler2, which reloads balance and price.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.MoneyAndBalanceModel;
import com.zenmeto.meeting.custom.PayEventMsg;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.model.WXPayModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 网点预约拍摄-订单
 */
public class OrderNetPointActivity extends BaseActivity {

    /**
     * Message code the pay thread uses to post the Alipay result back to handler, where it is read
     * in the same switch as the HttpContans reply codes.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Amount left to pay after any deduction, as opposed to tvFee, which always shows the full
     * price.
     */
    @BindView(R.id.tv_real_fee)
    TextView tvRealFee;
    /**
     * Clicking this field opens the deduction dialog; it shows the deducted balance, or is emptied
     * when the user declines.
     */
    @BindView(R.id.edt_minus)
    EditText edtMinus;
    /**
     * The three tick views double as the chosen pay way: onPayClicked shows at most one of them,
     * and onConfirmClicked reads their visibility to pick the channel.
     */
    @BindView(R.id.edt_wechat_tick)
    EditText edtWechatTick;
    @BindView(R.id.edt_alipay_tick)
    EditText edtAlipayTick;
    @BindView(R.id.edt_balance_tick)
    EditText edtBalanceTick;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    /**
     * Filled by the two-step picker as the date text, a space and the time text, and sent as the
     * appointment time.
     */
    @BindView(R.id.edt_time)
    EditText edtTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    /**
     * Server balance (getMoney) and price (getPrice) as strings, parsed with Double.parseDouble at
     * each comparison; replaced on every reload.
     */
    private MoneyAndBalanceModel moneyAndBalanceModel;
    /**
     * Picker stage: 1 while the date dialog answers, 2 while the time dialog answers.
     */
    private int step = 1;
    /**
     * Both formats use the device's default time zone and locale when turning a picker's
     * milliseconds into text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * "1" once the user accepts the balance deduction, "0" otherwise; sent as the deduction flag
     * for WeChat and Alipay orders.
     */
    private String useMoney = "0";
    /**
     * id comes from the intent extra "message" and goes with the order; date holds the first
     * picker result until the time is chosen.
     */
    private String id, date = "", time = "";

    /**
     * Shows the back icon and title, and makes the back icon close the screen through AppMgr
     * rather than finish().
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("网点预约拍摄");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMgr.getInstance().closeAct(OrderNetPointActivity.this);
            }
        });
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_net_point;
    }

    @Override
    protected void initViews() {

    }

    /**
     * EventBus delivers every PayEventMsg here while the activity is registered; any such event is
     * taken as a finished payment, so the screen toasts success and closes.
     */
    @Subscribe
    public void onRefresh(final PayEventMsg _msg) {
        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
        AppMgr.getInstance().closeAct(mActivity);
    }

    /**
     * bind must run before resetPayWay, which touches the bound tick views; the EventBus
     * registration here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        resetPayWay();
        id = getIntent().getStringExtra("message");
        // moneyAndBalanceModel stays null until message 10129 arrives. onMinusClicked does
        // nothing until then; onConfirmClicked reads it without a check.
        NewHttpTasks.getMoneyAndPrice(handler);
    }

    /**
     * The first check covers a balance that already pays the whole price, e.g. money 50 with price
     * 30, which only toasts that it is used first. The second covers a zero or negative balance.
     * Only a balance between zero and the price reaches the confirm dialog.
     */
    @OnClick(R.id.edt_minus)
    public void onMinusClicked() {
        if (moneyAndBalanceModel == null) {
            return;
        }
        if (Double.parseDouble(moneyAndBalanceModel.getData().getMoney())>=Double.parseDouble(moneyAndBalanceModel.getData().getPrice())){
            Toast.makeText(mActivity, "您有多余余额尚未使用，默认会优先扣除", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Double.parseDouble(moneyAndBalanceModel.getData().getMoney())<=Double.parseDouble("0")){
            Toast.makeText(mActivity, "您的余额不足,无法减免", Toast.LENGTH_SHORT).show();
            return;
        }
        final ButtonDialog dialog = new ButtonDialog();
        dialog.setDialog("提示", "是否使用余额减免");
        dialog.setType("warning2");
        dialog.setButtonCount(2);
        dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
            @Override
            public void onClick(Object content, String tag) {
                // Only the "right" tag accepts; any other tag clears the field and turns the
                // deduction off.
                if ("right".equals(tag)) {
                    edtMinus.setText(moneyAndBalanceModel.getData().getMoney() + "元");
                    // Deducted fee is price minus balance, rounded half up to two places. With price
                    // 0.3 and balance 0.1 the double difference is 0.19999999999999998, so 0.20 is
                    // shown.
                    tvRealFee.setText(new BigDecimal(Double.parseDouble(moneyAndBalanceModel.getData().getPrice()) - Double.parseDouble(moneyAndBalanceModel.getData().getMoney())).setScale(2, RoundingMode.HALF_UP) + "元");
                    useMoney = "1";
                } else {
                    edtMinus.setText("");
                    useMoney = "0";
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "warning");
    }

    /**
     * Removes the subscriber registered in onCreate so EventBus no longer holds this activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Leaves no pay way chosen, a state that onConfirmClicked rejects as incomplete.
     */
    private void resetPayWay() {
        edtWechatTick.setVisibility(View.GONE);
        edtAlipayTick.setVisibility(View.GONE);
        edtBalanceTick.setVisibility(View.GONE);
    }

    /**
     * Hides all ticks and then shows the clicked row's tick, so choosing a new row replaces the
     * old choice.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_alipay, R.id.ll_balance})
    public void onPayClicked(View view) {
        resetPayWay();
        switch (view.getId()) {
            case R.id.ll_wechat:
                edtWechatTick.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_alipay:
                edtAlipayTick.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_balance:
                edtBalanceTick.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs there for
     * both the network replies and the result posted from the Alipay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // balance and price loaded
                case HttpContans.GETMONEYANDPRICE:
                    moneyAndBalanceModel = (MoneyAndBalanceModel) msg.obj;
                    tvFee.setText(moneyAndBalanceModel.getData().getPrice() + "元");
                    // With the deduction on and balance payment not chosen, the real fee is the
                    // plain double difference, e.g. price 30 and money 10 show "20.0元".
                    if ("1".equals(useMoney) && edtBalanceTick.getVisibility() != View.VISIBLE) {
                        tvRealFee.setText(Double.parseDouble(moneyAndBalanceModel.getData().getPrice()) - Double.parseDouble(moneyAndBalanceModel.getData().getMoney()) + "元");
                    } else {
                        tvRealFee.setText(moneyAndBalanceModel.getData().getPrice() + "元");
                    }

                    // The three pay rows become visible in both branches; only when the balance
                    // covers the price is edtMinus preset to the full price.
                    if (Double.parseDouble(moneyAndBalanceModel.getData().getMoney()) < Double.parseDouble(moneyAndBalanceModel.getData().getPrice())) {
                        llBalance.setVisibility(View.VISIBLE);
                        llWechat.setVisibility(View.VISIBLE);
                        llAlipay.setVisibility(View.VISIBLE);
                    } else {
                        llBalance.setVisibility(View.VISIBLE);
                        llWechat.setVisibility(View.VISIBLE);
                        llAlipay.setVisibility(View.VISIBLE);

                        edtMinus.setText(moneyAndBalanceModel.getData().getPrice() + "元");
                    }
                    break;
                // order submitted, start the payment
                case HttpContans.PHOTOGRAPHORDERRESULT:
                    // The channel selects the flow: "alipay" runs the Alipay SDK, "wxpay" hands
                    // the parameters to OtherUtils.wechatPay, and any other channel does nothing.
                    PayModel pm = (PayModel) msg.obj;
                    if ("alipay".equals(pm.getChannel())) {
                        MLogHelper.i("支付参数", pm.getParam_str());
                        MLogHelper.i("支付链接", pm.getRedirect_url());
                        final String orderInfo = pm.getParam_str();   // 订单信息
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and
                        // the result map is posted back to handler because views may only be
                        // touched on the main thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(mActivity);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if ("wxpay".equals(pm.getChannel())) {
                        WXPayModel wxpm = pm.getParam_obj();
                        OtherUtils.wechatPay(wxpm);
                        // RESULT_OK is set as soon as WeChat pay is launched, and this screen
                        // stays open.
                        setResult(RESULT_OK);
                        MToastHelper.showShort(mActivity, "微信支付");
                    }
                    break;
                // A status reply on this handler shows its message and finishes the screen.
                case HttpContans.Status:
                    StatusModel model = (StatusModel) msg.obj;
                    Toast.makeText(mActivity, model.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // After the toast the screen is closed through AppMgr whatever the status; only a
                // successful status also sets RESULT_OK.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    MLogHelper.i("支付回调", "resultInfo = " + resultInfo + "\nresultStatus = " + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        AppMgr.getInstance().closeAct(mActivity);
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    AppMgr.getInstance().closeAct(mActivity);
                }
                break;
            }
        }
    };

    /**
     * Receives the reply to a balance-only order. It toasts the server message whatever the
     * status, then reloads balance and price through handler so the fields and
     * moneyAndBalanceModel show the new balance; the screen stays open.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.Status:
                    StatusModel statusModel = (StatusModel) msg.obj;
                    if ("1".equals(statusModel.getStatus())){
                        Toast.makeText(mActivity, statusModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mActivity, statusModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    NewHttpTasks.getMoneyAndPrice(handler);
                    break;
            }
        }
    };

    /**
     * Name, phone, fee and time must be non-blank and a pay way must be ticked. The phone must be
     * exactly 11 characters after trimming; a wrong length gets its own toast before the generic
     * one.
     */
    @OnClick(R.id.tv_confirm_pay)
    public void onConfirmClicked() {
        Boolean flag = true;
        if (edtName.getText().toString().trim().isEmpty())
            flag = false;
        if (edtPhone.getText().toString().trim().isEmpty())
            flag = false;
        if (tvFee.getText().toString().trim().isEmpty())
            flag = false;
        if (edtTime.getText().toString().trim().isEmpty())
            flag = false;

        if (edtWechatTick.getVisibility() != View.VISIBLE && edtAlipayTick.getVisibility() != View.VISIBLE && edtBalanceTick.getVisibility() != View.VISIBLE)
            flag = false;

        if (!(edtPhone.getText().toString().trim().length() == 11)) {
            Toast.makeText(mActivity, "手机号格式错误", Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if (!flag) {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
        } else {
            // A balance that covers the price forces balance payment, and a balance that falls
            // short refuses it. For example, money 50 and price 30 with WeChat ticked shows the
            // first dialog and sends nothing.
            if (Double.parseDouble(moneyAndBalanceModel.getData().getMoney()) >= Double.parseDouble(moneyAndBalanceModel.getData().getPrice()) && edtBalanceTick.getVisibility() != View.VISIBLE) {
                final ButtonDialog dialog = new ButtonDialog();
                dialog.setDialog("提示", "您有多余余额尚未使用，请选择余额支付");
                dialog.setType("singleButton");
                dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
                    @Override
                    public void onClick(Object content, String tag) {
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "singleButton");
                return;
            } else if (Double.parseDouble(moneyAndBalanceModel.getData().getMoney()) < Double.parseDouble(moneyAndBalanceModel.getData().getPrice()) && edtBalanceTick.getVisibility() == View.VISIBLE) {
                final ButtonDialog dialog = new ButtonDialog();
                dialog.setDialog("提示", "您的余额不足，请选择微信支付或支付宝支付");
                dialog.setType("singleButton");
                dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
                    @Override
                    public void onClick(Object content, String tag) {
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "singleButton");
                return;
            }
             // For WeChat and Alipay the deduction flag follows useMoney, and the reply goes to
             // handler, which starts the payment with channel "wx_app" or "ali_app".
             if (edtWechatTick.getVisibility() == View.VISIBLE) {
                if ("1".equals(useMoney)){
                    NewHttpTasks.submitInfo(mActivity, handler, "1", id, edtName.getText().toString().trim(), edtPhone.getText().toString().trim(), edtTime.getText().toString().trim(), "wx_app");
                }else {
                    NewHttpTasks.submitInfo(mActivity, handler, "0", id, edtName.getText().toString().trim(), edtPhone.getText().toString().trim(), edtTime.getText().toString().trim(), "wx_app");
                }
            } else if (edtAlipayTick.getVisibility() == View.VISIBLE) {
                if ("1".equals(useMoney)){
                    NewHttpTasks.submitInfo(mActivity, handler, "1", id, edtName.getText().toString().trim(), edtPhone.getText().toString().trim(), edtTime.getText().toString().trim(), "ali_app");
                }else {
                    NewHttpTasks.submitInfo(mActivity, handler, "0", id, edtName.getText().toString().trim(), edtPhone.getText().toString().trim(), edtTime.getText().toString().trim(), "ali_app");
                }
            } else if (edtBalanceTick.getVisibility() == View.VISIBLE) {
                // Balance orders always send the flag "1" and reply to handler2, which reloads the
                // balance afterwards.
                if (Double.parseDouble(moneyAndBalanceModel.getData().getPrice())>Double.parseDouble(moneyAndBalanceModel.getData().getMoney())){
                    Toast.makeText(OrderNetPointActivity.this,"余额不足",Toast.LENGTH_SHORT).show();
                }else {
                    NewHttpTasks.submitInfo(mActivity, handler2, "1", id, edtName.getText().toString().trim(), edtPhone.getText().toString().trim(), edtTime.getText().toString().trim(), "balance");
                }

            }

        }
    }

    /**
     * step is reset here because a cancelled time dialog leaves it at 2, which would make the next
     * date answer be read as a time.
     */
    @OnClick(R.id.edt_time)
    public void onTimeClicked() {
        step = 1;
        showDateTimeDialog(Type.YEAR_MONTH_DAY);
    }

    /**
     * Each call builds a new dialog of the given type, and the callback uses step to tell which
     * stage answered. A set date opens the time dialog and moves step to 2; a set time writes the
     * date and time to edtTime and puts step back to 1.
     */
    private void showDateTimeDialog(Type type) {
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setTitleStringId("请选择预约拍摄日期")
                .setThemeColor(getResources().getColor(R.color.title_back))
                .setType(type)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        if (step == 1) {
                            showDateTimeDialog(Type.HOURS_MINS);
                            step++;
                            date = getDateToString(millseconds);
                        } else if (step == 2) {
                            time = getTimeToString(millseconds);
                            step = 1;
                            edtTime.setText(date + " " + time);
                        }
                    }
                })
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "date");
    }

    /**
     * Both helpers turn a picker's millisecond value into text with the matching shared format.
     */
    private String getDateToString(long time) {
        Date d = new Date(time);
        return this.dateFormat.format(d);
    }

    private String getTimeToString(long time) {
        Date d = new Date(time);
        return this.timeFormat.format(d);
    }
}
