/*
 * Draws the span's image so its vertical middle sits on the middle of the glyphs of its line,
 * instead of on the baseline or the line bottom.
 */
package com.zenmeto.meeting.components.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片（表情）
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, and ascent is negative, so the average of y+descent and y+ascent is
        // the glyph center; half the drawable's bounds bottom (its height when bounds start at 0)
        // is subtracted from it. E.g. y=50, ascent=-20, descent=6 gives 43, and a 30-pixel
        // drawable gets transY 28.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // Save and restore keep the translation from shifting whatever is drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
