/*
 * Blurs a bitmap by averaging every pixel with its neighbours. fastblur copies the input, then
 * runs boxPass twice: once along rows into a scratch array, and once along columns back again.
 * Together the two passes average a square of side 2×radius+1.
 */
package com.zenmeto.meeting.custom;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageUtils {

    // A two-pass box blur of the given radius on a copy; null when there is nothing to blur.
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        if (sentBitmap == null || radius < 1) {
            return null;
        }
        // Working on a mutable ARGB_8888 copy leaves the caller's bitmap untouched and gives one
        // packed int per pixel.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pix, tmp, w, h, radius, true);
        boxPass(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only real pixels. For example,
                // an edge pixel with radius 2 averages 3 values, not 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[l * w + k] : in[k * w + l];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel average is truncated by integer division before it is packed back
                // into place.
                out[horizontal ? l * w + i : i * w + l] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
