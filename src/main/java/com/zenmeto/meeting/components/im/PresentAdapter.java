/*
 * Serves the given Frag_present fragments as pager pages in list order. The list is read on every
 * call, so the page count and each page come from its current contents.
 */
package com.zenmeto.meeting.components.im;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the gift grid.
 */
public class PresentAdapter extends FragmentPagerAdapter {
    List<Frag_present> frags;

    public PresentAdapter(FragmentManager fm, List<Frag_present> frags) {
        super(fm);
        this.frags = frags;
    }

    @Override
    public Fragment getItem(int position) {
        return frags.get(position);
    }

    @Override
    public int getCount() {
        return frags.size();
    }
}
