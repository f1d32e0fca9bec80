/*
 * Shows the checkout screen for the orders stored under "order_model_list" in SPHelper, and pays
 * for all of them with one request. initViews walks the stored orders once. It takes the first
 * receive address, sums price and express fee as integer hundredths, builds a comma-joined order
 * id string, and flattens shops and goods into header and item sections for the adapter. The
 * submit button sends that id string with the chosen channel, and address changes reuse the same
 * string. Both replies return through one Handler, which also receives the Alipay result as
 * SDK_PAY_FLAG.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.OrderDetailAdapter;
import com.zenmeto.meeting.custom.PayEventMsg;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.event.RefreshCollageOrderEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AddressModel;
import com.zenmeto.meeting.model.OrderDetailSection;
import com.zenmeto.meeting.model.OrderGoodsModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.WXPayModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The msg.what value for the Alipay result map posted back from the pay thread; it shares the
     * Handler's switch with the HttpContans codes.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Holds the first non-null receive address found among the stored orders, and is used only to
     * fill the address header at start.
     */
    AddressModel am;
    RelativeLayout top_address;
    LinearLayout top_null_address, top_has_address;
    TextView address_name, address_phone, address_addr;
    RecyclerView recyclerView;
    List<OrderModel> datas;
    OrderDetailAdapter adapter;
    RadioGroup radio_group;
    /**
     * Written only by the footer radio group listener; submit shows a toast instead of paying
     * while it is still 0.
     */
    int PAY_TYPE = 0;// 0-未选  1-微信支付   2-支付宝支付
    TextView goods_num, goods_all_price, goods_submit;
    /**
     * Running sums over all orders in hundredths of the displayed unit; for example, totals of
     * 1990 and 1000 give 2990, shown as 29.9.
     */
    int all_price, express_all_price;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("提交订单");

        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        // Registering here and unregistering in onDestroy lets payComplete receive PayEventMsg
        // while this screen exists.
        EventBus.getDefault().register(this);

        // The stored list comes back as an untyped object and is cast; the loop below needs it to
        // be present.
        datas = (List<OrderModel>) SPHelper.readObj(mActivity, "order_model_list");
        for (OrderModel om : datas) {
            // Only the first order that has an address fills am; addresses on later orders are not
            // shown.
            if (am == null) {
                am = om.getReceive_addr();
                if (am != null)
                    MLogHelper.i("地址赋值",am.toString());
            }
            Log.e("VALUE", om.toString());

            all_price += om.getTotal_price();
            express_all_price += om.getExpress_fee();

            // Each id gets a trailing comma, so ids 11 and 12 build "11,12,", which is trimmed
            // below to "11,12".
            orderStr += om.getOrder_id() + ",";

            // Adds one header section per shop, followed by one item section per goods entry, so
            // goods appear grouped under their shop; goodsNum counts those entries across all
            // orders.
            ods.add(new OrderDetailSection(true, om.getShop().getPhoto(), om.getShop().getShop_name()));
            for (OrderGoodsModel ogm : om.getItems()) {
                goodsNum++;
                ods.add(new OrderDetailSection(ogm));
            }
        }

        // Drops the final comma; the resulting id list is sent both to payGoods and to
        // alertOrderAddress.
        orderStr = orderStr.substring(0, orderStr.length() - 1);

        MLogHelper.i("订单号集合", orderStr);

        top_address = (RelativeLayout) findViewById(R.id.top_address);
        top_null_address = (LinearLayout) findViewById(R.id.top_null_address);
        top_has_address = (LinearLayout) findViewById(R.id.top_has_address);

        address_name = (TextView) findViewById(R.id.address_name);
        address_phone = (TextView) findViewById(R.id.address_phone);
        address_addr = (TextView) findViewById(R.id.address_addr);

        // Without an address the placeholder shows instead; in both cases tapping top_address
        // opens the address picker.
        if (am == null) {
            top_null_address.setVisibility(View.VISIBLE);
            top_has_address.setVisibility(View.GONE);
        } else {
            top_null_address.setVisibility(View.GONE);
            top_has_address.setVisibility(View.VISIBLE);

            address_name.setText(am.getName());
            address_phone.setText(am.getMobile());
            address_addr.setText(OtherUtils.getAddress(am));
        }

        top_address.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.order_goods_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new OnlyBottomDecoration(1));
        // One adapter draws both row kinds: shop headers with the header layout and goods with the
        // item layout.
        adapter = new OrderDetailAdapter(R.layout.order_detail_item, R.layout.order_detail_header_item, ods);
        recyclerView.setAdapter(adapter);

        // The payment choice is a footer row of the list, so the radio group is looked up in the
        // inflated footer, not in the activity layout.
        View foot = LayoutInflater.from(mActivity).inflate(R.layout.pay_type_footer, null);
        radio_group = (RadioGroup) foot.findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other checked id leaves PAY_TYPE unchanged.
                switch (checkedId) {
                    case R.id.radio_btn_01:
                        PAY_TYPE = 1;
                        break;
                    case R.id.radio_btn_02:
                        PAY_TYPE = 2;
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.addFooterView(foot);

        goods_num = (TextView) findViewById(R.id.order_detail_goods_num);
        goods_all_price = (TextView) findViewById(R.id.order_detail_goods_all_price);
        goods_submit = (TextView) findViewById(R.id.order_detail_goods_submit);

        goods_num.setText("共" + goodsNum + "件商品");
        // The doubles are concatenated as they are, so 2990 shows as 29.9 and 3000 as 30.0, with
        // no fixed number of decimals.
        goods_all_price.setText("合计：¥" + all_price * 1.0 / 100 + "（运费：" + express_all_price * 1.0 / 100 + "）");
        goods_submit.setOnClickListener(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    List<OrderDetailSection> ods = new ArrayList<>();
    int goodsNum;
    String orderStr = "", addrStr = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.top_address:
                // Request code 213 is matched in onActivityResult to read the picked address.
                GActHelper.startActForResult(mActivity, AddressListActivity.class, 213);
                break;
            case R.id.order_detail_goods_submit:
                // PAY_TYPE picks the channel name sent to the server, but the Handler follows the
                // channel named in the server's reply.
                if (PAY_TYPE != 0) {
                    switch (PAY_TYPE) {
                        case 1:
                            rechargeType = "wx_app";
                            break;
                        case 2:
                            rechargeType = "ali_app";
                            break;
                    }
                    HttpTasks.payGoods(handler, rechargeType, orderStr);
                } else {
                    MToastHelper.showShort(mActivity, "请选择支付方式");
                }
                break;
        }
    }

    PayModel pm;
    String rechargeType;

    /**
     * Receives every asynchronous result on the main thread: HttpTasks replies, and the Alipay
     * result map posted from the pay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Only error code 90012 shows a toast; other errors end here with no message.
                    if (em.getError_code() == 90012) {
                        MToastHelper.showShort(mActivity, em.getMessage());
                    }
                    break;
                case HttpContans.PAY_GOODS_SUCCESS:
                    pm = (PayModel) msg.obj;
                    // An "alipay" reply carries a parameter string for the SDK, while a "wxpay"
                    // reply carries a parsed WXPayModel.
                    if ("alipay".equals(pm.getChannel())) {
                        MLogHelper.i("支付参数", pm.getParam_str());
                        MLogHelper.i("支付链接", pm.getRedirect_url());

                        // Kept in a field because the Runnable reads it later on another thread.
                        orderInfo = pm.getParam_str();
                        Runnable payRunnable = new Runnable() {

                            // payV2 returns only after the payment flow ends, and its result map
                            // reaches the UI only by being sent to handler as SDK_PAY_FLAG.
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(mActivity);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                Log.i("msp", result.toString());

                                // This local msg shadows the handleMessage parameter of the same
                                // name.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };

                        // 在子线程中调用支付接口
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if ("wxpay".equals(pm.getChannel())) {
                        WXPayModel wxpm = pm.getParam_obj();

                        OtherUtils.wechatPay(wxpm);

                        // On the WeChat path, RESULT_OK is set once the request is handed to
                        // OtherUtils.wechatPay, and this screen stays open.
                        setResult(RESULT_OK);
                        MToastHelper.showShort(mActivity, "微信支付");
                    }
                    break;
                case HttpContans.ALERT_ORDER_ADDRESS_SUCCESS:
                    // The reply's address fills only the header views; the am field keeps its
                    // first value.
                    AddressModel aaam = (AddressModel) msg.obj;
                    top_null_address.setVisibility(View.GONE);
                    top_has_address.setVisibility(View.VISIBLE);

                    address_name.setText(aaam.getName());
                    address_phone.setText(aaam.getMobile());
                    address_addr.setText(OtherUtils.getAddress(aaam));
                    break;
                // The braces scope payResult and the other locals to this case.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    MLogHelper.i("支付回调","resultInfo = " + resultInfo + "\nresultStatus = " + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();

                        // RESULT_OK reports success to the caller, and the two events let other
                        // screens refresh; PayEventMsg also reaches payComplete here.
                        setResult(RESULT_OK);

                        EventBus.getDefault().post(new PayEventMsg());
                        EventBus.getDefault().post(new RefreshCollageOrderEvent());

                        // PayEventMsg is delivered with POSTING on this main thread, so
                        // payComplete has already called finish() by the time closeAct runs.
                        AppMgr.getInstance().closeAct(mActivity);
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    String orderInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 213 changes the order address, and then data must
        // carry an "addressModel" extra.
        if (RESULT_OK == resultCode && requestCode == 213) {
            AddressModel am = (AddressModel) data.getSerializableExtra("addressModel");
            // The new address id applies to every order in orderStr at once; the reply comes back
            // as ALERT_ORDER_ADDRESS_SUCCESS.
            HttpTasks.alertOrderAddress(handler, orderStr, am.getAddr_id());
        }
    }


    /**
     * POSTING runs this on the posting thread; the post comes from the Handler, so finish() runs
     * within that same call.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void payComplete(PayEventMsg payEventMsg){
        finish();
    }
}
