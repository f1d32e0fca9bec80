/*
 * A staggered grid whose vertical scrolling is fixed on or off by the constructor flag. When the
 * flag is false, canScrollVertically returns false whatever the orientation.
 */
package com.zenmeto.meeting.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;

class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    boolean isCanScroll;

    public MyStaggeredGridLayoutManager(int spanCount,int orientation,boolean s){
        super(spanCount,orientation);
        isCanScroll = s;

    }

    @Override
    public boolean canScrollVertically() {
        return isCanScroll&&super.canScrollVertically();
    }
}
