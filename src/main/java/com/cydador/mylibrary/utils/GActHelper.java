/*
 * Starts activities from a class, optionally with one Serializable or Parcelable extra under
 * "message", or from a caller's Intent. The plain forms go through start, which works from any
 * Context. The for-result forms need an Activity and call it directly, so the result returns to
 * that activity's onActivityResult with the given requestCode.
 */
package com.cydador.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 描述：启动 Activity；附带的参数放在 extra "message" 下
 */
public class GActHelper {
  public static void startAct(Context context, Class<?> cls) {
    start(context, new Intent(context, cls));
  }
  
  public static void startAct(Context context, Class<?> cls, Serializable message) {
    start(context, new Intent(context, cls).putExtra("message", message));
  }
  
  public static void startAct(Context context, Class<?> cls, Parcelable message) {
    start(context, new Intent(context, cls).putExtra("message", message));
  }
  
  /**
   * An Intent given by the caller is the one started: its own extras reach the target.
   */
  public static void startAct(Context context, Class<?> cls, Intent intent) {
    // setClass replaces any component the intent already named, so cls always decides the target.
    start(context, intent.setClass(context, cls));
  }
  
  public static void startActForResult(Activity act, Class<?> cls, int requestCode) {
    act.startActivityForResult(new Intent(act, cls), requestCode);
  }
  
  public static void startActForResult(Activity act, Class<?> cls, int requestCode, Serializable message) {
    act.startActivityForResult(new Intent(act, cls).putExtra("message", message), requestCode);
  }
  
  public static void startActForResult(Activity act, Class<?> cls, int requestCode, Parcelable message) {
    act.startActivityForResult(new Intent(act, cls).putExtra("message", message), requestCode);
  }
  
  private static void start(Context context, Intent intent) {
    // A non-Activity context such as the Application has no task to launch into, so Android
    // requires this flag there.
    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
