/*
 * Splits a dp gap between the top and the bottom of each item, converting it to pixels once in the
 * constructor.
 */
package com.zenmeto.meeting.custom.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.app.MyAppLike;

// Half of space dp above and below each grid cell.
public class HomeTypeDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HomeTypeDecoration(int space) {
        this.space = ScreenHelper.dp2px(MyAppLike.mContext, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two neighbouring rows each give half, so together they make the full gap. An odd count
        // loses a pixel: 9 px gives 4 + 4.
        outRect.top = space / 2;
        outRect.bottom = space / 2;
    }
}
