package com.zenmeto.meeting.custom;

import android.support.v7.widget.StaggeredGridLayoutManager;

// A picture grid of spanCount columns (callers build it without a Context). It scrolls vertically
// only when canScroll is true; the feeds pass false so the outer list does the scrolling.
public class CustomLinearLayoutManager extends StaggeredGridLayoutManager {
    private boolean canScroll;

    public CustomLinearLayoutManager(int spanCount, int orientation, boolean canScroll) {
        super(spanCount, orientation);
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll && super.canScrollVertically();
    }
}
