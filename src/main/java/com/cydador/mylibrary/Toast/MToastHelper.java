package com.cydador.mylibrary.Toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述：Toast 工具
 */
public class MToastHelper {
  public static void showShort(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }
  
  public static void showLong(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
  }
  
  /**
   * duration is in milliseconds; a Toast only knows short (2s) and long (3.5s).
   */
  public static void errToast(Context context, String msg, int duration) {
    Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }
  
  public static void sucToast(Context context, String msg, int duration) {
    errToast(context, msg, duration);
  }
}
