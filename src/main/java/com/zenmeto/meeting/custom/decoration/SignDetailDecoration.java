/*
 * Item spacing in which the dp value is converted to pixels once, in the constructor, using the
 * application context. Every item gets a right offset of space and a top offset of space/2. Only
 * items at adapter position 4 and above also get a bottom offset of space/2; with space = 20px,
 * position 5 gets right 20, top 10 and bottom 10.
 */
package com.zenmeto.meeting.custom.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.app.MyAppLike;

public class SignDetailDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SignDetailDecoration(int space) {
        this.space = ScreenHelper.dp2px(MyAppLike.mContext, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        outRect.top = space / 2;
        if (parent.getChildAdapterPosition(view) > 3) {
            outRect.bottom = space / 2;
        }
    }
}
