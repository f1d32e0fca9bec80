/*
 * Turns second-based timestamps and durations into text.
 */
package com.cydador.mylibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：时间格式化；时间戳单位为秒
 */
public class MTimeHelper {
  public static String time2Str(long seconds, String pattern) {
    // Seconds become the milliseconds Date takes; formatting uses the device's default time zone.
    return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
  }
  
  /**
   * A non-numeric string is returned unchanged.
   */
  public static String timeStr2Str(String seconds, String pattern) {
    try {
      // Surrounding spaces are trimmed before parsing; a null argument is caught and returned as
      // null.
      return time2Str(Long.parseLong(seconds.trim()), pattern);
    } catch (NumberFormatException | NullPointerException e) {
      return seconds;
    }
  }
  
  /**
   * Seconds as HH:mm:ss.
   */
  public static String formattedTime(long seconds) {
    // E.g. 3725 gives 01:02:05; hours are not wrapped, so 90000 gives 25:00:00.
    return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
  }
}
