/*
 * Shows four interview-management pages as tabs, with a ViewPager linked to a SlidingTabLayout.
 * Each page is a PersonalManageInterviewFrag built from a status string from "0" to "3". The list
 * mFragments fixes the tab order, and that order differs from the order of those status strings.
 * The pager adapter reads the list for page count and content, and reads mTitles by the same index
 * for tab titles. The activity shows a loading indicator during setup. showTip shows at most one
 * warning dialog at a time, and closing it ends the activity.
 */
package com.zenmeto.meeting.views.person.interview;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.fragment.PersonalManageInterviewFrag;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonalManageInterviewActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager mViewPager;
    private SlidingTabLayout mSTL;

    private MyPagerAdapter myPagerAdapter;
    /**
     * The index in this list is the tab position used by getCount and getItem. It must stay as
     * long as mTitles (4 entries), or getPageTitle indexes past the array.
     */
    private List<PersonalManageInterviewFrag> mFragments = new ArrayList<>();
    private PersonalManageInterviewFrag preInterviewFrag;
    private PersonalManageInterviewFrag interviewedFrag;
    private PersonalManageInterviewFrag completeFrag;
    private PersonalManageInterviewFrag preConfirmFrag;

    private String[] mTitles = {"待确认", "待面试", "已面试", "已完成"};
    /**
     * Set while a showTip dialog is open, so further calls show nothing. It is cleared only by
     * that dialog's button, which also finishes the activity.
     */
    private boolean showingFlag = false;
    public void showTip(String msg){
        if (!showingFlag){
            showingFlag = true;
            OtherUtils.showOneButtonWarningDialog(getContext(),"提示", msg, new ButtonDialog.NewOnClickListener() {
                @Override
                public void onClick(Object content, String tag) {
                    showingFlag = false;
                    finish();
                }
            });
        }

    }

    /**
     * Returns the field itself, so callers can reach each fragment by its tab position.
     */
    public List<PersonalManageInterviewFrag> getmFragments() {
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
        // This overrides the VISIBLE set above, so the right icon ends up hidden and only
        // right_text carries the title-bar right side.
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
        return R.layout.activity_personal_manage_interview;
    }

    @Override
    protected void initViews() {
        initView();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_interview);
        mSTL = (SlidingTabLayout) findViewById(R.id.stl_interview);

        // The status argument does not match the tab position. For example, "3" becomes tab 0 and
        // "0" becomes tab 1.
        preInterviewFrag = PersonalManageInterviewFrag.getInstance("0");
        interviewedFrag = PersonalManageInterviewFrag.getInstance("1");
        completeFrag = PersonalManageInterviewFrag.getInstance("2");
        preConfirmFrag = PersonalManageInterviewFrag.getInstance("3");

        // The order of these adds sets the tab order: index 0 is status "3", then "0", "1" and
        // "2", paired with mTitles[0..3].
        mFragments.add(preConfirmFrag);
        mFragments.add(preInterviewFrag);
        mFragments.add(interviewedFrag);
        mFragments.add(completeFrag);

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        mSTL.setViewPager(mViewPager);

        OtherUtils.showLoading(this);
        // The null checks avoid calling equals on a missing extra. When a launch carries message
        // "1006", the pager opens on index 1, which is the page built with "0".
        if (getIntent()!=null&&getIntent().getStringExtra("message")!=null&&"1006".equals(getIntent().getStringExtra("message"))){
            mViewPager.setCurrentItem(1,true);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Reads the activity's mFragments and mTitles directly, so tab content and titles follow those
     * two fields.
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
            // The position comes from the range 0..getCount()-1, which is safe only while mTitles
            // has at least as many entries as mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
