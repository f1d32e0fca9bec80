/*
 * A search screen with three tabs, each a fragment in a ViewPager bound to a SlidingTabLayout.
 * Tapping the search button asks the fragment on the current tab to reload with "refresh". Only
 * the job tab gets the typed keyword handed to it first, and getSearchStr exposes that text to any
 * caller. The fields that hold the three fragments are kept pointing at the instances the pager
 * actually attached.
 */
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.fragment.TotalSearchGoodsFrag;
import com.zenmeto.meeting.fragment.TotalSearchLiveFrag;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TotalSearchActivity extends BaseActivity implements View.OnClickListener {

    private TotalSearchGoodsFrag totalFragment_shangCheng;
    private TotalSearchLiveFrag totalLiveFragment;
    private TotalSearchJobFrag totalSearchJobFrag;
    private SlidingTabLayout smartLayout;
    private MyPagerAdapter adapter;
    private ViewPager viewpager;
    private TextView tv_search;
    private EditText total_search_edit;
    /**
     * Indexed by tab position, so these titles must stay in the same order and count as
     * mFragments.
     */
    private String[] mTitles = {"商城", "直播", "岗位"};
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    int mPosition;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("综合搜索");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);

    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_total_search;
    }

    @Override
    protected void initViews() {
        initOutsideView();
        initFragment();
        initViewPager();
        initTabLayout();


        initData();
    }

    private void initData() {


    }

    private void initOutsideView() {
        total_search_edit = (EditText) findViewById(R.id.edt_total_search);
        tv_search = (TextView) findViewById(R.id.tv_total_search);
        smartLayout = (SlidingTabLayout) findViewById(R.id.stl_total_search);
        viewpager = (ViewPager) findViewById(R.id.vp_total_search);

        tv_search.setOnClickListener(this);
    }

    private void initTabLayout() {


        smartLayout.setViewPager(viewpager);

    }

    private void initViewPager() {
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        viewpager.setAdapter(adapter);
    }

    /**
     * Each fragment is created once. The adapter swaps in any instance the manager restored, and
     * onClick calls the fields directly.
     */
    private void initFragment() {
        totalFragment_shangCheng = new TotalSearchGoodsFrag();
        totalLiveFragment = new TotalSearchLiveFrag();
        totalSearchJobFrag = new TotalSearchJobFrag();
        mFragments.add(totalFragment_shangCheng);
        mFragments.add(totalLiveFragment);
        mFragments.add(totalSearchJobFrag);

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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            switch (position) {
                case 0:
                    totalFragment_shangCheng = (TotalSearchGoodsFrag) fragment;
                    break;
                case 1:
                    totalLiveFragment = (TotalSearchLiveFrag) fragment;
                    break;
                case 2:
                    totalSearchJobFrag = (TotalSearchJobFrag) fragment;
                    break;
            }
            return fragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.tv_total_search:
                // The current pager index picks the fragment; the job tab receives the trimmed
                // keyword before it reloads, because its initData sends that keyword.
                switch (viewpager.getCurrentItem()){
                    case 0:
                        totalFragment_shangCheng.initData("refresh");
                        break;
                    case 1:
                        totalLiveFragment.initData("refresh");
                        break;
                    case 2:
                        totalSearchJobFrag.setKeyword(total_search_edit.getText().toString().trim());
                        totalSearchJobFrag.initData("refresh");
                        break;
                }
                break;
        }
    }

    public String getSearchStr(){

        if (total_search_edit!=null){
            return total_search_edit.getText().toString().trim();
        }
        return "";
    }
}
