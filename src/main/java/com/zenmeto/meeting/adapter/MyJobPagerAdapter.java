/*
 * Pages job-category fragments in a ViewPager. Each tab title comes from the category at the same
 * index. setData replaces both lists together, so they are expected to stay aligned by index.
 * getCount uses the fragment count, so the category list must be at least as long as the fragment
 * list.
 */
package com.zenmeto.meeting.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenmeto.meeting.bean.JobCategoryModel;
import com.zenmeto.meeting.fragment.JobPageFragment;

import java.util.ArrayList;
import java.util.List;

public class MyJobPagerAdapter extends FragmentStatePagerAdapter{

    private List<JobCategoryModel> category;
    private List<JobPageFragment> mFragments;

    public MyJobPagerAdapter(FragmentManager fm) {
        super(fm);
        category = new ArrayList<>();
        mFragments = new ArrayList<>();
    }
    /**
     * Copies the entries into the adapter's own lists, so later changes to the caller's lists do
     * not affect paging. The ViewPager picks up the new data only after notifyDataSetChanged.
     */
    public void setData(List<JobCategoryModel> category,List<JobPageFragment> mFragments){
        this.category.clear();
        this.mFragments.clear();
        this.category.addAll(category);
        this.mFragments.addAll(mFragments);
    }
    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if there are fewer categories than fragments.
        return category.get(position).getCategory_title();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;//更新时重新创建Fragment
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
