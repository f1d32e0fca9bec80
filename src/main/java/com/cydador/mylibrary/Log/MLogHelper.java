/*
 * Thin wrappers over android.util.Log that print only while BaseApplication.isDebug is true; the
 * one-argument forms use the fixed tag "MLogHelper", and json logs its text unformatted at info
 * level.
 */
package com.cydador.mylibrary.Log;

import android.util.Log;

import com.cydador.mylibrary.base.BaseApplication;

/**
 * 描述：日志工具，只在 BaseApplication.isDebug 时输出
 */
public class MLogHelper {
  private static final String TAG = "MLogHelper";
  
  public static void i(String msg) {
    i(TAG, msg);
  }
  
  public static void i(String tag, String msg) {
    // String.valueOf makes a null message print as the text "null" rather than reaching Log as
    // null.
    if (BaseApplication.isDebug) Log.i(tag, String.valueOf(msg));
  }
  
  public static void d(String tag, String msg) {
    if (BaseApplication.isDebug) Log.d(tag, String.valueOf(msg));
  }
  
  public static void e(String msg) {
    e(TAG, msg);
  }
  
  public static void e(String tag, String msg) {
    if (BaseApplication.isDebug) Log.e(tag, String.valueOf(msg));
  }
  
  public static void json(String tag, String json) {
    i(tag, json);
  }
}
