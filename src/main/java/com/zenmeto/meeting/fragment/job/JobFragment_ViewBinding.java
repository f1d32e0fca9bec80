/*
 * Connects a JobFragment to its inflated layout. The constructor looks up each required view in
 * source, stores it in the fragment's fields and attaches click handlers. unbind later clears
 * those fields and detaches the handlers. The constructor must run before unbind, and unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.zenmeto.meeting.fragment.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;
import com.zenmeto.meeting.R;

public class JobFragment_ViewBinding implements Unbinder {
  private JobFragment target;

  /**
   * Kept so unbind can still remove the listener after it has cleared the fragment's tvLocation
   * field.
   */
  private View viewTvLocation;

  /**
   * The search icon has no fragment field, so this reference is the only way unbind can reach its
   * listener.
   */
  private View viewIvSearch;

  @UiThread
  public JobFragment_ViewBinding(final JobFragment target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks this view; the description text names the field and
    // the handler in that error.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onLocationClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    viewTvLocation = view;
    // Debounced, so a rapid second tap is dropped instead of calling onLocationClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked();
      }
    });
    target.jobRecomEdit = Utils.findRequiredViewAsType(source, R.id.job_recom_edit, "field 'jobRecomEdit'", EditText.class);
    target.stlCategory = Utils.findRequiredViewAsType(source, R.id.stl_category, "field 'stlCategory'", SlidingTabLayout.class);
    target.vpCategory = Utils.findRequiredViewAsType(source, R.id.vp_category, "field 'vpCategory'", ViewPager.class);
    target.stlCategory2 = Utils.findRequiredViewAsType(source, R.id.stl_category2, "field 'stlCategory2'", SlidingTabLayout.class);
    target.vpCategory2 = Utils.findRequiredViewAsType(source, R.id.vp_category2, "field 'vpCategory2'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClicked'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the null check above catches any later call.
    this.target = null;

    target.tvLocation = null;
    target.jobRecomEdit = null;
    target.stlCategory = null;
    target.vpCategory = null;
    target.stlCategory2 = null;
    target.vpCategory2 = null;
    target.banner = null;

    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
