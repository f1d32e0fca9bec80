/*
 * Serializes any map to JSON text with a fresh Gson instance on each call.
 */
package com.cydador.mylibrary.utils;

import com.google.gson.Gson;

import java.util.Map;

public class JsonHelper {
  public static String mapToJsonStr(Map<?, ?> map) {
    return new Gson().toJson(map);
  }
}
