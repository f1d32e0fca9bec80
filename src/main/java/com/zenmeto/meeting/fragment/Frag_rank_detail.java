/*
 * Hosts a tab strip of rank pages, each one a Frag_rank_list, for the rank category given in the
 * arguments. Every tab receives that category as type_1 and its period index as type_2, where 0 is
 * daily, 1 weekly and 2 overall.
 */
package com.zenmeto.meeting.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.base.BaseFragment;
import com.zenmeto.meeting.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class Frag_rank_detail extends BaseFragment {
    SmartTabLayout smarttablayout;
    ViewPager viewpager;
    String[] titles = new String[]{"日榜", "周榜", "总榜"};
    public int firstPosi = 0;
    public int secondPosi = 0;
    int type_1; //rank category; type 3 has no daily tab

    @Override
    public int setLayoutId() {
        return R.layout.fragment_rank_detail;
    }

    @Override
    public void initView() {
        // The arguments must be set by whoever creates this fragment; a missing type_1 reads as 0
        // through Bundle.getInt.
        type_1 = getArguments().getInt("type_1");
        MLogHelper.i("type_1",""+type_1);
        smarttablayout = (SmartTabLayout) findViewById(R.id.rank_detail_smarttablayout);
        viewpager = (ViewPager) findViewById(R.id.rank_detail_viewPager);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(mActivity);
        for (int i = 0;i<3;i++){
            Bundle tempBundle = new Bundle();
            tempBundle.putInt("type_1",type_1);
            tempBundle.putInt("type_2",i);
            // For category 3 the daily tab is left out, so the pager holds two pages whose type_2
            // values are 1 and 2 while their tab positions are 0 and 1.
            if (type_1 == 3 && i==0){
                continue;
            }
            creator.add(titles[i],Frag_rank_list.class,tempBundle);
        }
        // The child fragment manager is used because the pages live inside this fragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),creator.create());
        viewpager.setAdapter(adapter);
        smarttablayout.setViewPager(viewpager);
        smarttablayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    @Override
    protected void lazyLoad() {

    }
}
