/*
 * Spacing for two rows of five, in raw pixels with no dp conversion: positions 0–4 count as the
 * first row and 5–9 as the second. The left edges (0 and 5) get no left offset and the right edges
 * (4 and 9) get no right offset. Only the first row gets a bottom offset and only the second a top
 * offset. Position 5 thus gets top and right; position 2 gets left, right and bottom.
 */
package com.zenmeto.meeting.custom.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesPresentItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesPresentItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getChildAdapterPosition(view)>4)
            outRect.top=space;

        if(parent.getChildAdapterPosition(view)!=0&&(parent.getChildAdapterPosition(view)!=5))
            outRect.left=space;

        if(parent.getChildAdapterPosition(view)!=4&&(parent.getChildAdapterPosition(view)!=9))
            outRect.right=space;

        if(parent.getChildAdapterPosition(view)<5)
            outRect.bottom=space;
    }
}
