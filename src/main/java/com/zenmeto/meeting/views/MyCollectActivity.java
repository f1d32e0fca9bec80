/*
 * Shows the user's collections as three swipeable tabs for dynamics, videos and news. initViews
 * pairs each tab title with its fragment class in a FragmentPagerItemAdapter, attaches it to the
 * ViewPager and links the SmartTabLayout to that pager. The title bar's back icon closes the
 * activity through AppMgr.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.fragment.CollectDynamicFragment;
import com.zenmeto.meeting.fragment.CollectInfoFragment;
import com.zenmeto.meeting.fragment.CollectVideoFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 我的收藏，包括动态，视频，资讯
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

    SmartTabLayout smartLayout;
    ViewPager viewpager;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    /**
     * Tab titles, whose order matches the fragment classes added in initViews.
     */
    String[] type_names = new String[]{"动态", "视频", "资讯"};

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("我的收藏");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initViews() {
        smartLayout = (SmartTabLayout) findViewById(R.id.my_collect_smart);
        viewpager = (ViewPager) findViewById(R.id.my_collect_viewpager);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(mActivity)
                .add(type_names[0], CollectDynamicFragment.class)
                .add(type_names[1], CollectVideoFragment.class)
                .add(type_names[2], CollectInfoFragment.class)
                .create());
        viewpager.setAdapter(adapter);
        // With three pages and a limit of 3, every page stays in memory once it has been created.
        viewpager.setOffscreenPageLimit(3);
        // Called after setAdapter, so the tab strip is built from the adapter's titles.
        smartLayout.setViewPager(viewpager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without confirmation, unlike the edit screens.
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }
}
