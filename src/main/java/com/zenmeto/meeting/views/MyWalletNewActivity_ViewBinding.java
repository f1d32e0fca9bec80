/*
 * Connects MyWalletNewActivity's annotated fields and click methods to real views. The constructor
 * looks up each view by id under a root view (the window's decor view by default), stores the
 * typed views in the target's fields, and attaches debouncing click listeners that call
 * onTakeBalanceClicked and onWithDrawClicked. unbind reverses this by clearing the fields and
 * removing both listeners, and it may run only once.
 */
package com.zenmeto.meeting.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWalletNewActivity_ViewBinding implements Unbinder {
  private MyWalletNewActivity target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View textView10View;

  private View withdrawView;

  @UiThread
  public MyWalletNewActivity_ViewBinding(MyWalletNewActivity target) {
    // With no root given, views are searched under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletNewActivity_ViewBinding(final MyWalletNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view has a
    // different type.
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvFrozenMoney = Utils.findRequiredViewAsType(source, R.id.tv_frozen_money, "field 'tvFrozenMoney'", TextView.class);
    target.rvWallet = Utils.findRequiredViewAsType(source, R.id.rv_wallet, "field 'rvWallet'", RecyclerView.class);
    target.srlWallet = Utils.findRequiredViewAsType(source, R.id.srl_wallet, "field 'srlWallet'", SmartRefreshLayout.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.tvXiuMoney = Utils.findRequiredViewAsType(source, R.id.tv_xiu_money, "field 'tvXiuMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView10, "method 'onTakeBalanceClicked'");
    textView10View = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another, so a
    // double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeBalanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'onWithDrawClicked'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithDrawClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletNewActivity target = this.target;
    // The first call clears target, so a second call throws here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView9 = null;
    target.tvBalance = null;
    target.tvFrozenMoney = null;
    target.rvWallet = null;
    target.srlWallet = null;
    target.textView6 = null;
    target.textView8 = null;
    target.tvXiuMoney = null;

    textView10View.setOnClickListener(null);
    textView10View = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
