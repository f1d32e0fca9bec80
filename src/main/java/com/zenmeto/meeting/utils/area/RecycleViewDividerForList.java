/*
 * Reserves one pixel under each qualifying row in getItemOffsets and paints the line into that
 * space in onDraw. Both ask hasLine, so the reserved space and the drawn line always match. The
 * context and orientation arguments are accepted but not stored.
 */
package com.zenmeto.meeting.utils.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// A 1px grey line under each row of a vertical list (the only orientation used, passed as 0);
// under the last row only when drawLast is true.
public class RecycleViewDividerForList extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final boolean drawLast;

    public RecycleViewDividerForList(Context context, int orientation, boolean drawLast) {
        this.drawLast = drawLast;
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasLine(view, parent)) {
            outRect.bottom = 1;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                // The line spans the list's width inside its left and right padding, lying in the
                // pixel just below the row.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
            }
        }
    }

    private boolean hasLine(View view, RecyclerView parent) {
        // With 5 items last is 4, so rows 0 to 3 get a line and row 4 does not, unless drawLast is
        // set.
        int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
        return drawLast || parent.getChildAdapterPosition(view) < last;
    }
}
