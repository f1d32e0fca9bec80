/*
 * Puts the same bottom offset under every item. Here space is raw pixels, unlike the decorations
 * that convert from dp.
 */
package com.zenmeto.meeting.custom.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// A gap of space pixels under every post.
public class FragTotalListDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public FragTotalListDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
