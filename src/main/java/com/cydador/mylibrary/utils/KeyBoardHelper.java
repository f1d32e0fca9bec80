package com.cydador.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardHelper {
  /**
   * Hides the soft keyboard of the activity's focused view (or its window).
   */
  public static void closeKeybord2(Activity act) {
    View view = act.getCurrentFocus();
    if (view == null) view = act.getWindow().getDecorView();
    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
