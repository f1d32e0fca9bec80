/*
 * Finds the two views that PhotographPlaceActivity marks with @BindView and assigns them to its
 * fields; unbind sets them back to null.
 */
package com.zenmeto.meeting.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PhotographPlaceActivity_ViewBinding implements Unbinder {
  private PhotographPlaceActivity target;

  @UiThread
  public PhotographPlaceActivity_ViewBinding(PhotographPlaceActivity target) {
    // Searches from the window's decor view, so it must run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotographPlaceActivity_ViewBinding(PhotographPlaceActivity target, View source) {
    this.target = target;

    target.rvPhotographPoint = Utils.findRequiredViewAsType(source, R.id.rv_photograph_point, "field 'rvPhotographPoint'", RecyclerView.class);
    target.srlPhotographPoint = Utils.findRequiredViewAsType(source, R.id.srl_photograph_point, "field 'srlPhotographPoint'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotographPlaceActivity target = this.target;
    // A second unbind throws, because target is cleared below before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhotographPoint = null;
    target.srlPhotographPoint = null;
  }
}
