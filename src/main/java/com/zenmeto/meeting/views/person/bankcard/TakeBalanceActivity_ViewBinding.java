/*
 * Connects TakeBalanceActivity's amount field and withdraw button to views under a root view,
 * routing button clicks through a debouncing listener to onTakeBalanceClicked, and undoes both on
 * unbind.
 */
package com.zenmeto.meeting.views.person.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class TakeBalanceActivity_ViewBinding implements Unbinder {
  private TakeBalanceActivity target;

  private View btnTakeBalanceView;

  @UiThread
  public TakeBalanceActivity_ViewBinding(TakeBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeBalanceActivity_ViewBinding(final TakeBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.edtAvailableBalance = Utils.findRequiredViewAsType(source, R.id.edt_available_balance, "field 'edtAvailableBalance'", EditText.class);
    // The button has no field on the activity. It is kept only here so unbind can detach its
    // listener, and a missing id throws at bind time.
    view = Utils.findRequiredView(source, R.id.btn_take_balance, "method 'onTakeBalanceClicked'");
    btnTakeBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeBalanceClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeBalanceActivity target = this.target;
    // A second call to unbind throws. Otherwise the binding clears the field and removes the click
    // listener so the view no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAvailableBalance = null;

    btnTakeBalanceView.setOnClickListener(null);
    btnTakeBalanceView = null;
  }
}
