package com.zenmeto.meeting.views.dialog.bottomdialog;

import android.content.Context;

/**
 * Utils,
 * get device screen width.
 */

public class Utils {
    /***
     * 得到设备屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Returns the current display width in physical pixels, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
