/*
 * Connects MyResumeViewActivity to its views. The constructor stores the tv_send view in the
 * target's tvSend field and makes taps on tv_resume_number call onMoreClicked, with quick repeat
 * taps filtered by the debouncing listener; unbind clears both.
 */
package com.zenmeto.meeting.views.normal_person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class MyResumeViewActivity_ViewBinding implements Unbinder {
  private MyResumeViewActivity target;

  private View viewTvResumeNumber;

  @UiThread
  public MyResumeViewActivity_ViewBinding(MyResumeViewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyResumeViewActivity_ViewBinding(final MyResumeViewActivity target, View source) {
    this.target = target;

    View view;
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_number, "method 'onMoreClicked'");
    viewTvResumeNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyResumeViewActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSend = null;

    viewTvResumeNumber.setOnClickListener(null);
    viewTvResumeNumber = null;
  }
}
