package com.zenmeto.meeting.custom.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// A gap of space pixels right of each item in a horizontal row.
public class FragHomeTypeDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public FragHomeTypeDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }
}
