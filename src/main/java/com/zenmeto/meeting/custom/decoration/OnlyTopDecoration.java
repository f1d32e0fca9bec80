/*
 * Gives every item the same top gap, given in dp and stored in pixels.
 */
package com.zenmeto.meeting.custom.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.app.MyAppLike;

// A gap of space dp above every item.
public class OnlyTopDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public OnlyTopDecoration(int space) {
        this.space = ScreenHelper.dp2px(MyAppLike.mContext, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top offset is set, so the last item gets no extra space below it.
        outRect.top = space;
    }
}
