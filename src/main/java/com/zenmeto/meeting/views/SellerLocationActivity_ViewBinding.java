/*
 * Binds SellerLocationActivity's views and click handlers in the ButterKnife pattern. The
 * constructor looks up each required view in source and assigns it to the activity's field. It
 * routes taps on the search and back icons to onFunctionClicked. unbind clears those fields and
 * detaches both listeners, and a second call throws.
 */
package com.zenmeto.meeting.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SellerLocationActivity_ViewBinding implements Unbinder {
  private SellerLocationActivity target;

  /**
   * Kept so unbind can remove the listener from the search icon.
   */
  private View view2131297178;

  private View view2131297144;

  @UiThread
  public SellerLocationActivity_ViewBinding(SellerLocationActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerLocationActivity_ViewBinding(final SellerLocationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocationNum = Utils.findRequiredViewAsType(source, R.id.tv_location_num, "field 'tvLocationNum'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onFunctionClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131297178 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClicked(p0);
      }
    });
    target.srlLocation = Utils.findRequiredViewAsType(source, R.id.srl_location, "field 'srlLocation'", SmartRefreshLayout.class);
    // The back icon gets a click handler only; no field stores it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFunctionClicked'");
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerLocationActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLocation = null;
    target.llLocation = null;
    target.tvLocationNum = null;
    target.edtSearch = null;
    target.ivSearch = null;
    target.srlLocation = null;

    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
  }
}
