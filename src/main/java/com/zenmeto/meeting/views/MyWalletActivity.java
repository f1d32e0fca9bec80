/*
 * Shows the user's wallet: a title bar with a back icon and a payment-records link, a balance
 * text, and a tab strip bound to a ViewPager. On every onResume, and whenever refrush is called,
 * the user info is requested through HttpTasks with the handler. On success, the handler stores
 * the UserModel and displays its money value. onClick routes the back icon, the detail and records
 * links, and withdraw. Withdraw forwards the loaded balance and does nothing until a UserModel has
 * arrived. Both the back icon and the system back key return RESULT_OK to the caller.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.MoneyListItemModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.views.person.bankcard.TakeBalanceActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener{

    TextView money_show;
    TextView money_with;
    TextView withdraw;
    SmartTabLayout smartlayout;      //选项卡
    ViewPager viewpager;
    TextView money_detail;          //明细
    /**
     * Read from the intent extra "message" in initViews; getStringArrayListExtra yields null when
     * that extra is absent.
     */
    public ArrayList<String> messages;  //传入的消息组
    public MoneyListItemModel coinL;
    public MoneyListItemModel showL;
    boolean isFromLive;
    private TextView mTvBalance;
    /**
     * Stays null until the first GET_USERINFO_SUCCESS message arrives; the withdraw branch uses
     * this null check to tell whether the balance has been loaded.
     */
    UserModel userModel;    //用户model

    @Override
    protected void initTitleBar() {
        // The balance view is looked up here in initTitleBar, not in initViews, so it is available
        // when its click listener is attached a few lines below.
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("我的钱包");
        right_text.setText("支付记录");
        right_text.setTextSize(12);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        mTvBalance.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_my_wallet;
    }



    // 收到用户信息后显示余额
    @SuppressLint("HandlerLeak")
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any other message is ignored, so a failed request leaves both userModel and the
            // shown balance as they were.
            if(msg.what==HttpContans.GET_USERINFO_SUCCESS){
                userModel= (UserModel) msg.obj;
                // Concatenating with "" turns the money value into its string form, e.g. 12.5
                // shows as "12.5".
                money_show.setText(""+userModel.getMoney());
            }
        }
    };

    @Override
    protected void initViews() {
        messages=getIntent().getStringArrayListExtra("message");

        money_with= (TextView) findViewById(R.id.money_with);
        money_show= (TextView) findViewById(R.id.money_show);
        withdraw= (TextView) findViewById(R.id.withdraw);
        money_detail= (TextView) findViewById(R.id.money_detail);
        money_detail.setOnClickListener(this);
        smartlayout= (SmartTabLayout) findViewById(R.id.my_wallet_smartlayout);
        viewpager= (ViewPager) findViewById(R.id.my_wallet_viewpage);
        withdraw.setOnClickListener(this);
        // Keeps two pages alive on each side of the current one, so with three tabs no page is
        // rebuilt when switching.
        viewpager.setOffscreenPageLimit(2);
        smartlayout.setViewPager(viewpager);
        // All three callbacks are empty, so page changes trigger no extra work here.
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
    }

    /**
     * 刷新余额
     */
    public void refrush(){
        // Sends the same request as onResume; the result reaches the screen only through the
        // handler's GET_USERINFO_SUCCESS branch.
        HttpTasks.getUserInfo(handler,0,"wallet");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // Sets the result before closing, matching onBackPressed, so the caller sees
                // RESULT_OK either way.
                setResult(RESULT_OK);
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.money_detail:
                // The details link and the records link open the same activity; the string
                // argument, "money" here and "pay" below, is the only difference.
                GActHelper.startAct(mActivity,ScoreDetailListActivity.class,"money");
                break;
            case R.id.right_text:
                GActHelper.startAct(mActivity,ScoreDetailListActivity.class,"pay");
                break;
            case R.id.withdraw:
                // balance not loaded yet
                if (userModel == null) {
                    break;
                }
                Intent intent = new Intent(this, TakeBalanceActivity.class);
                // The balance is passed as a string extra under "leftMoney", e.g. a money value of
                // 50 is sent as "50".
                intent.putExtra("leftMoney", "" + userModel.getMoney());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Must come before super.onBackPressed, which finishes the activity; a result set after
        // finishing would not be delivered.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the balance is refreshed when the user returns from the
        // withdraw screen or from the detail lists.
        HttpTasks.getUserInfo(handler,0,"wallet");
    }
}
