/*
 * Wires ChargeBondActivity's views for ButterKnife. It finds the RecyclerView for rvChargeBond and
 * routes clicks on the WeChat and Alipay buttons to onChargeClicked through debouncing listeners.
 * unbind releases all of these and works only once.
 */
package com.zenmeto.meeting.views.person.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class ChargeBondActivity_ViewBinding implements Unbinder {
  private ChargeBondActivity target;

  private View tvWechatPayView;
  private View tvAlipayView;

  @UiThread
  public ChargeBondActivity_ViewBinding(ChargeBondActivity target) {
    // Binds against the window's decor view, so the content layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeBondActivity_ViewBinding(final ChargeBondActivity target, View source) {
    this.target = target;

    View view;
    target.rvChargeBond = Utils.findRequiredViewAsType(source, R.id.rv_charge_bond, "field 'rvChargeBond'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat_pay, "method 'onChargeClicked'");
    tvWechatPayView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap leads to one
    // onChargeClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChargeClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'onChargeClicked'");
    tvAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChargeClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeBondActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChargeBond = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    tvWechatPayView.setOnClickListener(null);
    tvWechatPayView = null;
    tvAlipayView.setOnClickListener(null);
    tvAlipayView = null;
  }
}
