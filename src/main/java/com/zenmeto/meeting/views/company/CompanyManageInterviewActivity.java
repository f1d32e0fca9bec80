/*
 * Hosts the company's interview management screen as four swipeable pages. initViews creates four
 * CompanyManageInterviewFrag instances, one for each status argument "0" to "3", and adds them to
 * mFragments. MyPagerAdapter then serves that list to the ViewPager, which SlidingTabLayout labels
 * from mTitles by position. Fragments can reach the shared list through getmFragments and can call
 * showTip to show a blocking notice that closes the screen.
 */
package com.zenmeto.meeting.views.company;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.fragment.job.forcompany.CompanyManageInterviewFrag;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司管理 面试管理界面
 */
public class CompanyManageInterviewActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private SlidingTabLayout mSTL;
    private MyPagerAdapter myPagerAdapter;
    /**
     * The list order is the page order, and the adapter reads it directly, so reordering it moves
     * pages and changes which title each page gets.
     */
    private List<CompanyManageInterviewFrag> mFragments = new ArrayList<>();
    /**
     * Page i is titled mTitles[i]; this array must have at least as many entries as mFragments, or
     * getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"待确认", "待面试", "已面试", "已完成"};
    private CompanyManageInterviewFrag preConfirmFrag, preInterviewFrag, interviewedFrag, confirmedFrag;
    /**
     * True while the tip dialog is open, so repeated showTip calls while it is showing are
     * ignored.
     */
    private boolean showingFlag = false;

    /**
     * Shows one warning dialog at a time; confirming it clears the flag and finishes the activity.
     */
    public void showTip(String msg) {
        if (!showingFlag) {
            showingFlag = true;
            OtherUtils.showOneButtonWarningDialog(getContext(), "提示", msg, new ButtonDialog.NewOnClickListener() {
                @Override
                public void onClick(Object content, String tag) {
                    showingFlag = false;
                    finish();
                }
            });
        }
    }
    /**
     * Returns the live list itself, so changes made by a caller affect the pager's contents.
     */
    public List<CompanyManageInterviewFrag> getmFragments(){
        return mFragments;
    }
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("面试管理");
        right_icon.setImageResource(R.drawable.job_icon_uncollect);
        right_text.setText("收藏");
        // This overrides the earlier VISIBLE, so the right icon ends up hidden and only the "收藏"
        // text is set.
        right_icon.setVisibility(View.GONE);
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
        return R.layout.activity_company_manage_interview;
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_manage_interview);
        mSTL = (SlidingTabLayout) findViewById(R.id.stl_manage_interview);
        preConfirmFrag = CompanyManageInterviewFrag.getInstance("", "0");
        preInterviewFrag = CompanyManageInterviewFrag.getInstance("", "1");
        interviewedFrag = CompanyManageInterviewFrag.getInstance("", "2");
        confirmedFrag = CompanyManageInterviewFrag.getInstance("", "3");
        mFragments.add(confirmedFrag);
        mFragments.add(preConfirmFrag);
        mFragments.add(preInterviewFrag);
        mFragments.add(interviewedFrag);
        myPagerAdapter = new CompanyManageInterviewActivity.MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        mSTL.setViewPager(mViewPager);
        OtherUtils.showLoading(this);
        // Opening with the extra "message" set to "1006" selects page 1 with a smooth scroll; a
        // missing or different value leaves page 0 selected.
        if (getIntent() != null && getIntent().getStringExtra("message") != null && "1006".equals(getIntent().getStringExtra("message"))) {
            mViewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it is given, and getItem hands back the instances
     * built in initViews rather than creating new ones; the page count follows mFragments.size().
     */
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
            // Positions come from the pager, which never asks beyond getCount, so the title array
            // only needs to match the fragment list.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
