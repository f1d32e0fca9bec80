package com.zenmeto.meeting.custom.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Half of space pixels on every side, so neighbouring cells are space apart.
public class GoodsListDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GoodsListDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
