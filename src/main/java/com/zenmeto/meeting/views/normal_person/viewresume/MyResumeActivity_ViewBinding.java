/*
 * ButterKnife view binding for MyResumeActivity that finds the required ll_save_all view in the
 * window's decor view. It attaches a debouncing click listener to that view, which calls the
 * activity's onSaveAllClicked.
 */
package com.zenmeto.meeting.views.normal_person.viewresume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class MyResumeActivity_ViewBinding implements Unbinder {
  private MyResumeActivity target;

  private View view2131297364;

  @UiThread
  public MyResumeActivity_ViewBinding(MyResumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyResumeActivity_ViewBinding(final MyResumeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_save_all, "method 'onSaveAllClicked'");
    view2131297364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAllClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once: it clears the target and the listener, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297364.setOnClickListener(null);
    view2131297364 = null;
  }
}
