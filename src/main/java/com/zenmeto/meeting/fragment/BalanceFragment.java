/*
 * Lets the user pick a top-up amount and pay it. initView builds a three-column grid of preset
 * amounts taken from the host MyWalletActivity, plus a final custom-amount cell. The adapter's
 * selection callback keeps posi and realMoney in step with the checked cell. Tapping a pay button
 * sends realMoney through HttpTasks.reCharge with the chosen channel and records the channel in
 * rechargeType. The handler receives the server reply; for Alipay it runs the SDK payment on a
 * worker thread, which posts the result back to the same handler. A 9000 status closes the host
 * activity with RESULT_OK.
 */
package com.zenmeto.meeting.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseFragment;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.BalanceAdapter;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.custom.decoration.MyWalletDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.MoneyListItemModel;
import com.zenmeto.meeting.model.MoneyModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.views.MyWalletActivity;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @describe 余额充值Fragment
 */

public class BalanceFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView money_recycler;
    BalanceAdapter adapter;
    /**
     * Preset amounts come first, followed by one custom cell as the last element. The selection
     * logic finds that cell by index size - 1.
     */
    List<MoneyModel> datas = new ArrayList<>();
    /**
     * 1 means WeChat and 2 means Alipay. onClick sets it before calling reCharge, and the handler
     * reads it when the reply arrives to decide what to do.
     */
    int rechargeType;
    /**
     * Index of the checked cell, or -1 when nothing is selected. onClick refuses to pay while it
     * is -1.
     */
    int posi = -1;

    @Override
    public int setLayoutId() {
        return R.layout.frag_recharge;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initView() {
        // 具体的金额，不包括倍数
        MoneyListItemModel coinL = ((MyWalletActivity) getActivity()).coinL;
        // 初始化RecyclerView的数据源，自定义输入金额需要额外增加一个item
        for (Integer i : coinL.getDatas()) {
            datas.add(new MoneyModel(i, false));
        }
        // Amount 0 means no custom value has been entered yet. Picking a preset resets it to 0
        // again.
        datas.add(new MoneyModel(0, false));


        money_recycler = findViewById(R.id.money_recycler);
        money_recycler.addItemDecoration(new MyWalletDecoration(10));
        money_recycler.setLayoutManager(new StaggeredGridLayoutManager(3/*3列*/, 1/*垂直*/));
        adapter = new BalanceAdapter(R.layout.balance_item, datas, coinL.getMultiple()/*倍数*/, new BalanceAdapter.SelectRMBListener() {
            @Override
            public void selectRMB(final int position, boolean isChecked) {
                // posi is set before the dialog appears, so picking the custom cell already counts
                // as a selection for onClick even before a number is entered.
                BalanceFragment.this.posi = position;
                MLogHelper.i("我的钱包-position", "" + datas.get(position).getRmb());
                MoneyModel tempMm = datas.get(position);
                // Single choice: every model is unchecked, then only the tapped one is checked and
                // the whole grid is redrawn.
                for (MoneyModel mm : datas) {
                    mm.setChecked(false);
                }
                tempMm.setChecked(true);
                adapter.notifyDataSetChanged();
                // The last position is the custom cell. It opens an input dialog instead of taking
                // a preset amount.
                if (position == datas.size() - 1) {
                    MyDialogs.showMyWalletDia(mActivity, new MyDialogs.MyWalletEditListener() {
                        @Override
                        public void onEditChange(DialogPlus dialog, String numStr, int where) {
                            // where 1 clears the selection, resets the custom amount and puts posi
                            // back to -1, which blocks payment. where 2 stores the typed number.
                            switch (where) {
                                case 1:
                                    for (MoneyModel mm : datas) {
                                        mm.setChecked(false);
                                    }
                                    datas.get(datas.size() - 1).setRmb(0);
                                    posi = -1;
                                    realMoney = 0;
                                    break;
                                case 2:
                                    MoneyModel temp = datas.get(position);
                                    // Integer.parseInt throws NumberFormatException on empty or
                                    // non-numeric text. Typing 30 gives both the custom cell and
                                    // realMoney the value 30.
                                    temp.setRmb(Integer.parseInt(numStr));
                                    realMoney = temp.getRmb();//真实充值金额，人为控制的
                                    break;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Choosing a preset discards any earlier custom amount by setting the last
                    // cell back to 0.
                    datas.get(datas.size() - 1).setRmb(0);
                    adapter.notifyDataSetChanged();
                    // posi equals position at this point, so realMoney becomes the tapped preset's
                    // amount.
                    realMoney = datas.get(posi).getRmb();//真实充值金额，人为控制的
                }
            }
        });

        ImageView weixin_recharge = findViewById(R.id.weixin_recharge);
        ImageView ali_recharge = findViewById(R.id.ali_recharge);
        weixin_recharge.setOnClickListener(this);
        ali_recharge.setOnClickListener(this);

        money_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ali_recharge:
                // posi is -1 when nothing was ever chosen or after the custom dialog cleared the
                // selection.
                if (posi == -1) {
                    MToastHelper.showShort(mActivity, "请选择金额");
                    return;
                }
                rechargeType = 2;
                // realMoney is divided by 100 as a double and sent as text. For example, 500
                // becomes "5.0" and 1 becomes "0.01".
                HttpTasks.reCharge(handler, "mcharege", "ali_app", "" + realMoney * 1.0 / 100);
                break;
            case R.id.weixin_recharge:
                if (posi == -1) {
                    MToastHelper.showShort(mActivity, "请选择金额");
                    return;
                }

                rechargeType = 1;
                HttpTasks.reCharge(handler, "mcharege", "wx_app", "" + realMoney * 1.0 / 100);
                break;
        }

    }

    // 充值时的真实金额
    int realMoney;
    // 支付宝充值码
    String orderInfo;


    /**
     * This code shares msg.what with the HttpContans codes in one switch, so Java requires it to
     * differ from RECHARGE_SUCCESS.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Bound to the thread that created the fragment. Replies from HttpTasks and the pay thread are
     * handled there, which lets the toasts and activity close run on that thread.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.RECHARGE_SUCCESS:
                    PayModel pm = (PayModel) msg.obj;
                    // Only rechargeType 2 (Alipay) starts a payment from the reply's parameter
                    // string.
                    switch (rechargeType) {
                        case 1:
                            break;
                        case 2:
                            orderInfo = pm.getParam_str();//必须根据接口返回的参数
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(mActivity);
                                    // The blocking SDK call returns a result map. The map is
                                    // posted back to handler under SDK_PAY_FLAG so the outcome is
                                    // handled off this worker thread.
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
                            break;
                        case 3:
                            break;

                    }
                    break;
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    MLogHelper.i("支付回调", "resultInfo = " + resultInfo + "\n" + "resultStatus = " + resultStatus);
                    // Any other status, including a null one, is treated as failure and leaves the
                    // page open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // The result is set before closing so the activity that opened the wallet
                        // can see that the payment succeeded.
                        mActivity.setResult(Activity.RESULT_OK);
                        AppMgr.getInstance().closeAct(mActivity);       // 关闭当前页面

                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void initTitleBar() {
    }

}
