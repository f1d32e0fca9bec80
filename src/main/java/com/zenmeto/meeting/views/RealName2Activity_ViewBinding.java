/*
 * Connects the address field of RealName2Activity to its onEdtAddressClicked method through a
 * debouncing click listener, and detaches the listener on unbind.
 */
package com.zenmeto.meeting.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class RealName2Activity_ViewBinding implements Unbinder {
  private RealName2Activity target;

  private View etAddressView;

  @UiThread
  public RealName2Activity_ViewBinding(RealName2Activity target) {
    // Uses the activity window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealName2Activity_ViewBinding(final RealName2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if et_address is missing, so a layout without it cannot be bound.
    view = Utils.findRequiredView(source, R.id.et_address, "method 'onEdtAddressClicked'");
    etAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdtAddressClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealName2Activity target = this.target;
    // Unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    etAddressView.setOnClickListener(null);
    etAddressView = null;
  }
}
