/*
 * Attaches debouncing click listeners to the activity's shop name and address views, found in the
 * given source view, and routes them to onShopDetailClicked and onViewClicked. The fields keep
 * those views so unbind can detach the listeners. unbind may run only once.
 */
package com.zenmeto.meeting.views.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class CollageDetailActivity_ViewBinding implements Unbinder {
  private CollageDetailActivity target;

  private View view2131296982;

  private View view2131296975;

  @UiThread
  public CollageDetailActivity_ViewBinding(CollageDetailActivity target) {
    // Uses the activity's decor view as the source, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollageDetailActivity_ViewBinding(final CollageDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goods_detail_shop_name, "method 'onShopDetailClicked'");
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopDetailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_detail_address, "method 'onViewClicked'");
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
  }
}
