/*
 * Reads screen size in pixels and converts dp or sp to pixels from the current display metrics.
 */
package com.cydador.mylibrary.utils;

import android.content.Context;

public class ScreenHelper {
  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }
  
  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
  
  public static int dp2px(Context context, float dp) {
    // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75 is
    // 27.5, giving 28.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }
  
  public static int sp2px(Context context, float sp) {
    return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
  }
}
