/*
 * Keeps a process-wide list of live activities behind a lazily created singleton; activities add
 * and remove themselves, and closeAllActs finishes every listed one still running and empties the
 * list.
 */
package com.cydador.mylibrary.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Activity 栈管理
 */
public class AppMgr {
  private static AppMgr instance;
  private final List<Activity> acts = new ArrayList<>();
  
  public static synchronized AppMgr getInstance() {
    if (instance == null) {
      instance = new AppMgr();
    }
    return instance;
  }
  
  public void addAct(Activity act) {
    // Duplicates are ignored, so each activity is listed once.
    if (!acts.contains(act)) acts.add(act);
  }
  
  /**
   * Forgets the activity without finishing it (called from onDestroy).
   */
  public void removeAct(Activity act) {
    acts.remove(act);
  }
  
  public void closeAct(Activity act) {
    acts.remove(act);
    if (act != null && !act.isFinishing()) act.finish();
  }
  
  public void closeAllActs() {
    // Loops over a copy so that changes to the list while activities finish cannot disturb the
    // iteration.
    for (Activity act : new ArrayList<>(acts)) {
      if (!act.isFinishing()) act.finish();
    }
    acts.clear();
  }
}
