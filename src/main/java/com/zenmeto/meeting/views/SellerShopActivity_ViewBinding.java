/*
 * Binds SellerShopActivity's views and click handlers in the ButterKnife pattern. The constructor
 * assigns each required view from source to the activity's annotated fields. It sends a tap on the
 * search icon to onSearchClicked, and a tap on the back icon to onViewBackClicked and
 * onCloseClicked. unbind clears the fields and detaches both listeners, and a second call throws.
 */
package com.zenmeto.meeting.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class SellerShopActivity_ViewBinding implements Unbinder {
  private SellerShopActivity target;

  /**
   * Kept so unbind can remove the listener from the search icon.
   */
  private View view2131297178;

  private View view2131297144;

  @UiThread
  public SellerShopActivity_ViewBinding(SellerShopActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerShopActivity_ViewBinding(final SellerShopActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvSellingTime = Utils.findRequiredViewAsType(source, R.id.tv_selling_time, "field 'tvSellingTime'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    target.ivShopImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'ivShopImg'", ImageView.class);
    target.jobRecomEdit = Utils.findRequiredViewAsType(source, R.id.job_recom_edit, "field 'jobRecomEdit'", EditText.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // The search icon gets a click handler only; no field stores it.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClicked'");
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewBackClicked' and method 'onCloseClicked'");
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both methods bound to iv_back run in declaration order on each tap.
        target.onViewBackClicked();
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerShopActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoods = null;
    target.tvSellingTime = null;
    target.tvShopAddress = null;
    target.tvShopPhone = null;
    target.ivShopImg = null;
    target.jobRecomEdit = null;
    target.tvShopName = null;

    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
  }
}
