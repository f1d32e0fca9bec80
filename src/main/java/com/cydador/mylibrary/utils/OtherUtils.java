/*
 * Stateless helpers: shape checks for phone and ID numbers, list joining, the app's version name
 * and a colored text span.
 */
package com.cydador.mylibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class OtherUtils {
  /**
   * Mainland mobile number: 11 digits starting with 1.
   */
  public static boolean checkPhone(String phone) {
    // matches needs the whole string to fit, so spaces or a country prefix fail.
    return phone != null && phone.matches("1\\d{10}");
  }
  
  /**
   * 18-digit (last may be X) or 15-digit ID card number.
   */
  public static boolean checkIDCard(String idCard) {
    // Only length and character kinds are tested, and either alternative must cover the whole
    // string.
    return idCard != null && idCard.matches("\\d{17}[\\dXx]|\\d{15}");
  }
  
  /**
   * Joins the list with commas; null gives "".
   */
  public static String getStringFromList(List<String> list) {
    return list == null ? "" : TextUtils.join(",", list);
  }
  
  public static String getVersion(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // An unknown package name yields an empty string rather than an exception.
      return "";
    }
  }
  
  public static SpannableString setTextColorWithSpan(Context context, int colorRes, String text, int start, int end) {
    SpannableString span = new SpannableString(text);
    // Requires 0 <= start <= end <= text length or setSpan throws; the exclusive flags leave text
    // inserted at either edge uncolored.
    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }
}
