package com.zenmeto.meeting.components.im;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// 横向列表：每项两侧各留 space/2 像素
public class SpacesHItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesHItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd pixel: space 9 gives 4 per side, so neighbours end up 8
        // apart and the outer edges get 4.
        outRect.left = space / 2;
        outRect.right = space / 2;
    }
}
