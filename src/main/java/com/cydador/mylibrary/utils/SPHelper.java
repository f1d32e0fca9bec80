/*
 * Reads and writes the private "config" preferences: put stores by runtime type, get returns the
 * raw stored value, and savObj and readObj round-trip Serializable objects through a Base64 string
 * via put and getAll. Writes use apply, so they commit in the background and return at once.
 */
package com.cydador.mylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cydador.mylibrary.Log.MLogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 描述：SharedPreferences（文件 "config"）；对象以 Java 序列化后的 Base64 字符串保存
 */
public class SPHelper {
  private static final String FILE_NAME = "config";
  
  private static SharedPreferences sp(Context context) {
    return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
  }
  
  public static void put(Context context, String key, Object value) {
    SharedPreferences.Editor editor = sp(context).edit();
    if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else {
      // Any other type, a Double or a custom object included, is saved as its toString text and
      // later reads back as a String.
      editor.putString(key, value == null ? null : value.toString());
    }
    editor.apply();
  }
  
  /**
   * Returns the stored value, or def when absent; with a String def a stored number or boolean
   * comes back as its text.
   */
  public static Object get(Context context, String key, Object def) {
    // getAll bypasses the typed getters, so a value stored under another type never throws
    // ClassCastException here; callers cast the result.
    Object value = sp(context).getAll().get(key);
    if (value == null) return def;
    // E.g. a stored int 5 with def "" returns "5"; with def 0 it returns Integer 5.
    return def instanceof String ? value.toString() : value;
  }
  
  public static void remove(Context context, String key) {
    sp(context).edit().remove(key).apply();
  }
  
  public static void savObj(Context context, String key, Object obj) {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(obj);
      // Closing flushes the object stream so bos holds the complete bytes before encoding.
      oos.close();
      put(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
    } catch (Exception e) {
      // Any failure, such as a non-Serializable object, is only logged, and nothing is stored.
      MLogHelper.e("SPHelper", "savObj " + key + ": " + e);
    }
  }
  
  /**
   * Null when nothing (or nothing readable) is stored under key.
   */
  public static Object readObj(Context context, String key) {
    Object str = sp(context).getAll().get(key);
    // A missing key or a non-string value, such as a stored int, yields null without any decoding
    // attempt.
    if (!(str instanceof String)) return null;
    try {
      ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode((String) str, Base64.NO_WRAP)));
      return ois.readObject();
    } catch (Exception e) {
      MLogHelper.e("SPHelper", "readObj " + key + ": " + e);
      return null;
    }
  }
}
