package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.DeliveryUnReadModel;
import com.zenmeto.meeting.fragment.job.PersonalDeliveryFrag;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonalDeliveryActivity extends BaseActivity implements View.OnClickListener {
    private String mType = "";

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("投递岗位");
        right_text.setText("收藏");
        right_text.setTextColor(getResources().getColor(R.color.title_back));
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_personal_delivery;
    }

    @Override
    protected void initViews() {
        mType = getIntent().getStringExtra("message");
        mTitles = new String[2];
        mTitles[0] = "我的投递";
        mTitles[1] = "收到邀约";
        mLeftFragment = PersonalDeliveryFrag.getInstance("1");
        mRightFragment = PersonalDeliveryFrag.getInstance("2");
        mFragments.add(mLeftFragment);
        mFragments.add(mRightFragment);
        mViewPager = (ViewPager) findViewById(R.id.vp_personal_delivery);
        mSTL = (SlidingTabLayout) findViewById(R.id.stl_personal_delivery);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        mSTL.setViewPager(mViewPager);

        OtherUtils.showLoading(this);
        NewHttpTasks.getUnReadDelivery(handler);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NewHttpTasks.getUnReadDelivery(handler);
    }

    private PersonalDeliveryFrag mLeftFragment,mRightFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayout mSTL;
    private ViewPager mViewPager;
    private MyPagerAdapter myPagerAdapter;
    private String[] mTitles;
    private DeliveryUnReadModel model;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HttpContans.GETDELIVERYUNREAD://未读投递数量
                    model = (DeliveryUnReadModel) msg.obj;
                    if (Double.parseDouble(model.getSend()) <= 0){
                        mSTL.hideMsg(0);
                    }else {
                        mSTL.showMsg(0,Integer.parseInt(model.getSend()));
                    }
                    if (Double.parseDouble(model.getReceive()) <= 0){
                        mSTL.hideMsg(1);
                    }else{
                        mSTL.showMsg(1,Integer.parseInt(model.getReceive()));
                    }
                    mSTL.setMsgMargin(0,60,10);
                    mSTL.setMsgMargin(1,60,10);
                    break;
            }
        }
    };
}
