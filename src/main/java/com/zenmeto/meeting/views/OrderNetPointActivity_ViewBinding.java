/*
 * Connects the activity's fields and click handlers to the views of its layout, using ButterKnife.
 * The constructor looks up each required view by id, stores it on the activity and attaches
 * debounced click listeners that call the activity's handler methods. unbind reverses this: it
 * clears the fields and detaches the listeners, and it can succeed only once.
 */
package com.zenmeto.meeting.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class OrderNetPointActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; null means the bindings are already gone.
   */
  private OrderNetPointActivity target;

  /**
   * Views that received click listeners are kept here so unbind can remove those listeners again.
   */
  private View edtMinusView;
  private View edtTimeView;
  private View llWechatView;
  private View llAlipayView;
  private View llBalanceView;
  private View tvConfirmPayView;

  /**
   * Uses the window's decor view as the root for all view lookups.
   */
  @UiThread
  public OrderNetPointActivity_ViewBinding(OrderNetPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings name the field and method in the error that the ButterKnife lookup
   * raises when a required view is missing.
   */
  @UiThread
  public OrderNetPointActivity_ViewBinding(final OrderNetPointActivity target, View source) {
    this.target = target;

    target.tvRealFee = Utils.findRequiredViewAsType(source, R.id.tv_real_fee, "field 'tvRealFee'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edt_minus, "field 'edtMinus' and method 'onMinusClicked'");
    target.edtMinus = Utils.castView(view, R.id.edt_minus, "field 'edtMinus'", EditText.class);
    edtMinusView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // first one, so a double tap runs onMinusClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClicked();
      }
    });
    target.edtWechatTick = Utils.findRequiredViewAsType(source, R.id.edt_wechat_tick, "field 'edtWechatTick'", EditText.class);
    target.edtAlipayTick = Utils.findRequiredViewAsType(source, R.id.edt_alipay_tick, "field 'edtAlipayTick'", EditText.class);
    target.edtBalanceTick = Utils.findRequiredViewAsType(source, R.id.edt_balance_tick, "field 'edtBalanceTick'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_time, "field 'edtTime' and method 'onTimeClicked'");
    target.edtTime = Utils.castView(view, R.id.edt_time, "field 'edtTime'", EditText.class);
    edtTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClicked();
      }
    });
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    // All three pay rows pass the clicked view to onPayClicked, which switches on its id.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onPayClicked'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onPayClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onPayClicked'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'onConfirmClicked'");
    target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
    tvConfirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  /**
   * Clears target first so that a second call throws, then nulls every bound field and removes all
   * six listeners so neither the views nor the activity keeps the other alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderNetPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRealFee = null;
    target.edtMinus = null;
    target.edtWechatTick = null;
    target.edtAlipayTick = null;
    target.edtBalanceTick = null;
    target.edtName = null;
    target.edtPhone = null;
    target.edtTime = null;
    target.tvFee = null;
    target.llWechat = null;
    target.llAlipay = null;
    target.llBalance = null;
    target.tvConfirmPay = null;

    edtMinusView.setOnClickListener(null);
    edtMinusView = null;
    edtTimeView.setOnClickListener(null);
    edtTimeView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    tvConfirmPayView.setOnClickListener(null);
    tvConfirmPayView = null;
  }
}
