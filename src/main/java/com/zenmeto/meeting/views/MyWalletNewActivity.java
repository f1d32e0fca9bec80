/*
 * Shows the user's wallet. It fills the bond, coin, star and frozen-money labels from the user
 * model cached in SPHelper, asks NewHttpTasks for the balance through a Handler, and pages the
 * money history into a RecyclerView driven by pull-to-refresh and load-more. Two ViewPager tabs
 * host a history fragment and a bond record fragment, and picking dates posts a
 * RefreshBondRecordEvent with both date texts joined by '&'. A RefreshUserEvent or a restart
 * refetches user info, which the handler saves back to SPHelper before running initMoney again.
 * The stored role decides whether withdrawal is blocked and whether the frozen-money views are
 * hidden.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.MoneyAndBalanceModel;
import com.zenmeto.meeting.bean.MoneyHistoryModel;
import com.zenmeto.meeting.event.RefreshBondRecordEvent;
import com.zenmeto.meeting.event.RefreshUserEvent;
import com.zenmeto.meeting.fragment.BondResumeRecordFrag;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.person.bankcard.ChargeBondActivity;
import com.zenmeto.meeting.views.person.bankcard.TakeBalanceActivity;
import com.zenmeto.meeting.views.zhuye.TotalFragment_ShangCheng;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as both the OnDataBackListener passed to NewHttpTasks.getMoneyHistory and the refresh and
 * load-more listener of srlWallet, so each list request and its reply pass through this one
 * object.
 */
public class MyWalletNewActivity extends BaseActivity implements View.OnClickListener, OtherUtils.OnDataBackListener,
        OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.textView9)
    TextView textView9;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_frozen_money)
    TextView tvFrozenMoney;
    @BindView(R.id.rv_wallet)
    RecyclerView rvWallet;
    @BindView(R.id.srl_wallet)
    SmartRefreshLayout srlWallet;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.tv_xiu_money)
    TextView tvXiuMoney;
    private RelativeLayout mRlMoney;
    private TextView mTvTextView9;
    private TextView mTvGiftRecord;
    private TextView mTvDateFrom;
    private TextView mTvDateTo;
    private TextView mTvChargeXiuBi;
    private TextView mTvTextView7;
    private TextView mTvTextView8;
    private TextView mTvBalance;
    private TextView mTvXiuReceive;
    private UserModel userModel;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SmartTabLayout smartlayout;
    ViewPager viewpager;
    /**
     * Both start at 0 and hold the last picked start and end instants in milliseconds, which
     * checkDate compares.
     */
    private long mTime1;
    private long mTime2;
    private TextView getmTvBalance;
    /**
     * Paired by index: tab 0 is built with type_name "A" and tab 1 with "B".
     */
    String[] type_names = {"收入明细", "保证金消费"};
    String[] types = {"A", "B"};
    private FragmentPagerItemAdapter adapter;
    public ArrayList<String> messages;

    /**
     * Read from SPHelper in initViews; "1" blocks withdrawal, and "1", "2" or "5" hide textView9
     * and tvFrozenMoney in onCreate.
     */
    String role = "";//1代表用户未认证

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("我的钱包");
        right_text.setText("支付记录");
        right_text.setTextSize(12);
        ll_titleBar.setBackgroundColor(
                ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
        // This overrides the VISIBLE set above, so the right text ends up hidden.
        right_text.setVisibility(View.INVISIBLE);
    }

    /**
     * Reached through the debouncing listener installed by MyWalletNewActivity_ViewBinding. For
     * role "1" it shows a one-button dialog whose only action is to dismiss itself; any other role
     * opens ChargeBondActivity.
     */
    @OnClick(R.id.withdraw)
    public void onWithDrawClicked() {
        if("1".equals(role)) {///不让提现
                        final ButtonDialog dialog = new ButtonDialog();
                        dialog.setDialog("提示", "您尚未认证，请认证后再操作");
                        dialog.setType("negative");
                        dialog.setButtonCount(1);
                        dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
                            @Override
                            public void onClick(Object content, String tag) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "negative");
                }else {
            GActHelper.startAct(this, ChargeBondActivity.class);
        }
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_my_wallet_new;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy, and needed for onRefresh(RefreshUserEvent) to
        // receive events.
        EventBus.getDefault().register(this);
        mRlMoney = (RelativeLayout) findViewById(R.id.rl_money);
        mTvTextView9 = (TextView) findViewById(R.id.textView9);
        mTvGiftRecord = (TextView) findViewById(R.id.tv_gift_record);
        mTvDateFrom = (TextView) findViewById(R.id.tv_date_from);
        mTvDateTo = (TextView) findViewById(R.id.tv_date_to);
        mTvChargeXiuBi = (TextView) findViewById(R.id.tv_charge_xiubi);
        mTvTextView7 = (TextView) findViewById(R.id.textView7);
        mTvTextView8 = (TextView) findViewById(R.id.textView8);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvXiuReceive = (TextView) findViewById(R.id.tv_xiu_receive);
        // getStringArrayListExtra returns null when the launching Intent has no "message" extra.
        messages = getIntent().getStringArrayListExtra("message");


        mTvChargeXiuBi.setOnClickListener(this);
        mTvDateFrom.setOnClickListener(this);
        mTvDateTo.setOnClickListener(this);
        smartlayout = (SmartTabLayout) findViewById(R.id.my_wallet_smartlayout);
        viewpager = (ViewPager) findViewById(R.id.my_wallet_viewpage);
        // Builds the two tab pages, each with its own Bundle so the two type_name values stay
        // separate.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        mTvGiftRecord.setOnClickListener(this);
        Bundle sb = new Bundle();
        sb.putString("type_name", types[0]);
        creator.add(type_names[0], TotalFragment_ShangCheng.class, sb);
        Bundle sb3 = new Bundle();
        sb3.putString("type_name", types[1]);
        creator.add(type_names[1], BondResumeRecordFrag.class, sb3);
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        viewpager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither tab's fragment is torn down while the other
        // is shown.
        viewpager.setOffscreenPageLimit(2);
        smartlayout.setViewPager(viewpager);
        smartlayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTvBalance.setOnClickListener(this);

        // The default "" and the null check treat a missing role as logged out: the activity
        // finishes and opens LoginActivity, and onCreate then returns early because isFinishing()
        // is true.
        role = (String) SPHelper.get(mActivity, "role", "");
        if (role == null || "".equals(role)) {
            finish();
            GActHelper.startAct(mActivity, LoginActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // RESULT_OK is set before the close, so a caller that started this screen for a
                // result receives it.
                setResult(RESULT_OK);
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_text:
                GActHelper.startAct(mActivity, ScoreDetailListActivity.class, "pay");
                break;
            case R.id.tv_charge_xiubi:
                GActHelper.startAct(this, ChargeXiuBiActivity.class);
                break;
            case R.id.tv_date_from:
                // The picked instant is shown as yyyy-MM-dd and stored in mTime1. The event is
                // posted only when checkDate passes; unlike the end-date picker, a failure here
                // shows no toast.
                OtherUtils.showDateDialog("请选择开始时间", this, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        mTvDateFrom.setText(getDateToString(millseconds));
                        mTime1 = millseconds;
                        if (checkDate(mTime1, mTime2)) {
                            // The payload is the two label texts joined by '&', in the form
                            // "from&to".
                            EventBus.getDefault().post(new RefreshBondRecordEvent(mTvDateFrom.getText().toString().trim() + "&" + mTvDateTo.getText().toString().trim()));
                        }
                    }
                }).show(getSupportFragmentManager(), "date");
                break;
            case R.id.tv_date_to:
                // Same as the start picker but stores mTime2, and reports a failed checkDate with
                // a toast.
                OtherUtils.showDateDialog("请选择截止时间", this, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        mTvDateTo.setText(getDateToString(millseconds));
                        mTime2 = millseconds;
                        if (checkDate(mTime1, mTime2)) {
                            EventBus.getDefault().post(new RefreshBondRecordEvent(mTvDateFrom.getText().toString().trim() + "&" + mTvDateTo.getText().toString().trim()));
                        } else {
                            Toast.makeText(MyWalletNewActivity.this, "时间段有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show(getSupportFragmentManager(), "date");
                break;

            case R.id.tv_gift_record:
                NewHttpTasks.enterGiftReceiveRecord(this);
                break;

            case R.id.tv_balance:
                // balance not loaded yet
                if (moneyAndBalanceModel == null) {
                    break;
                }
                Intent intent = new Intent(this, TakeBalanceActivity.class);
                // Passes the money string from the latest GETMONEYANDPRICE reply as "leftMoney".
                intent.putExtra("leftMoney", moneyAndBalanceModel.getData().getMoney());
                startActivity(intent);
                break;

        }
    }

    /**
     * Returns false while both date labels still show these two fixed texts. Otherwise it compares
     * the raw milliseconds, so equal instants pass (1000 and 1000 gives true) and 1000 and 999
     * fails. A side not yet picked is still 0: picking only an end date gives time2 >= 0, which is
     * true.
     */
    private boolean checkDate(long time1, long time2) {
        if ("开始时间".equals(mTvDateFrom.getText().toString().trim()) && "结束时间".equals(mTvDateTo.getText().toString().trim())) {
            return false;
        }
        return time2 >= time1;
    }

    @OnClick(R.id.textView10)
    public void onTakeBalanceClicked() {
    }

    private String getDateToString(long time) {
        Date d = new Date(time);
        // SimpleDateFormat is not thread-safe; here it is used only from picker callbacks on the
        // UI thread.
        return dateFormat.format(d);
    }

    private List<MoneyHistoryModel.DataBean> moneyList = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_USERINFO_SUCCESS:
                    userModel = (UserModel) msg.obj;
                    // The model is saved under "usermodel" before initMoney runs, because
                    // initMoney reads it back from SPHelper rather than from this field.
                    SPHelper.savObj(mActivity, "usermodel", userModel);
                    initMoney();
                    break;
                case HttpContans.GETMONEYANDPRICE:
                    // Cached for the tv_balance click, which does nothing until this first reply
                    // arrives.
                    moneyAndBalanceModel = (MoneyAndBalanceModel) msg.obj;
                    textView8.setText(moneyAndBalanceModel.getData().getMoney());
                    break;
                default:
                    break;
            }
        }
    };


    private MoneyAndBalanceModel moneyAndBalanceModel;
    private MyAdapter consumeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews has already sent a logged-out user to the login screen.
        if (isFinishing()) {
            return;
        }
        ButterKnife.bind(this);

        initMoney();
        rvWallet.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        consumeAdapter = new MyAdapter(R.layout.item_consume, new ArrayList<MoneyHistoryModel.DataBean>());
        rvWallet.setAdapter(consumeAdapter);
        srlWallet.setOnRefreshListener(this);
        srlWallet.setOnLoadmoreListener(this);
        // Page 1 is requested with the refresh flag true, so onDataBack replaces the list instead
        // of appending to it.
        page = 1;
        NewHttpTasks.getMoneyHistory(page, true, this);

        // Here role is non-empty, because an empty or null role finished the activity and returned
        // above; a switch on a null String would throw a NullPointerException. Roles not listed
        // keep both views visible.
        switch (role) {
            case "1":
            case "2":
            case "5":
                textView9.setVisibility(View.GONE);
                tvFrozenMoney.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The reply arrives in handler as GET_USERINFO_SUCCESS, which saves the model and refills
        // the labels.
        HttpTasks.getUserInfo(handler, userModel.getUser_id(), "");
    }

    private void initMoney() {
        // Reads the same "usermodel" key that the handler writes, so after a user-info reply it
        // returns the freshly saved model.
        userModel = (UserModel) SPHelper.readObj(this, "usermodel");
        textView6.setText(userModel.getBond());
        tvXiuMoney.setText(userModel.getCoin() + "个");//秀币
        mTvXiuReceive.setText(userModel.getStar() + "个");//赞赏
        mTvTextView9.setText("冻结金额：" + userModel.getFreezing_money() + "元");
        // Each call also refetches the balance, so a user-info reply leads in turn to a save, new
        // labels and a new balance request.
        NewHttpTasks.getMoneyAndPrice(handler);
    }

    @Subscribe
    public void onRefresh(RefreshUserEvent event) {
        // This requests user info with 0 and null, unlike onRestart, which passes the stored user
        // id.
        HttpTasks.getUserInfo(handler, 0, null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDataBack(Object data, boolean refreshOrLoad) {
        // Both calls run on every reply because the same callback serves refresh and load-more,
        // and the caller does not say which one was running.
        srlWallet.finishRefresh();
        srlWallet.finishLoadmore();
        if (data instanceof ErrModel) {
            // On an error, only the message is shown and the list keeps its current rows.
            Toast.makeText(this, ((ErrModel) data).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (data instanceof MoneyHistoryModel) {
            // true marks a page-1 reply: a non-empty page replaces the rows, and an empty one
            // clears the list in place and redraws it. On load-more, an empty page changes
            // nothing.
            if (refreshOrLoad) {
                if (((MoneyHistoryModel) data).getData().size() > 0) {
                    consumeAdapter.setNewData(((MoneyHistoryModel) data).getData());
                } else {
                    consumeAdapter.getData().clear();
                    consumeAdapter.notifyDataSetChanged();
                }
            } else {
                if (((MoneyHistoryModel) data).getData().size() > 0) {
                    consumeAdapter.addData(((MoneyHistoryModel) data).getData());
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        NewHttpTasks.getMoneyHistory(page, true, this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number moves forward before the request: starting from 1, the first load-more
        // asks for page 2 with the flag false, so onDataBack appends.
        page++;
        NewHttpTasks.getMoneyHistory(page, false, this);
    }

    /**
     * Shared by onCreate, onRefresh and onLoadmore; only a refresh resets it to 1.
     */
    private int page = 1;

    /**
     * Rows are filled by the three-argument convert; the two-argument override is empty.
     */
    private class MyAdapter extends BaseQuickAdapter<MoneyHistoryModel.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<MoneyHistoryModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MoneyHistoryModel.DataBean item, int position) {
            helper.getTextView(R.id.tv_wallet).setText(item.getAmount());
            helper.getTextView(R.id.tv_time).setText(OtherUtils.stampToDate(item.getCreate_time(), "-", ":"));
            // Maps the server type code to a row title. A type not listed here leaves tv_title
            // with whatever text the view already had.
            switch (item.getType()) {
                case "new":
                    helper.getTextView(R.id.tv_title).setText("新人奖");
                    break;
                case "frozen":
                    helper.getTextView(R.id.tv_title).setText("冻结金额");
                    break;
                case "frozen_free":
                    helper.getTextView(R.id.tv_title).setText("退款");
                    break;
                case "share_app":
                    helper.getTextView(R.id.tv_title).setText("预约服务分成");
                    break;
                case "share":
                    helper.getTextView(R.id.tv_title).setText("分享奖金");
                    break;
                case "appoint":
                    helper.getTextView(R.id.tv_title).setText("预定消费");
                    break;
                // These two codes share one title.
                case "mobile_pay":
                case "frozen_sub":
                    helper.getTextView(R.id.tv_title).setText("预约拍摄支出");
                    break;
                case "withdraw":
                    helper.getTextView(R.id.tv_title).setText("提现");
                    break;

            }
        }

        @Override
        protected void convert(BaseViewHolder helper, MoneyHistoryModel.DataBean item) {
        }
    }
}
