/*
 * Binds JobDetailFragment's view fields to views found under a given root view and hooks the close
 * button to the fragment's onCloseClicked, then undoes both on unbind. The constructor looks up
 * each required view by id, casts it to the field's type and assigns it to the fragment. It also
 * keeps the target and the close view so unbind can null every field and detach the click
 * listener. Several fields read ids whose names differ from the field names; for example,
 * jobs_detail_workTime reads R.id.jobs_work_life. unbind may succeed only once per binding, and a
 * second call throws IllegalStateException.
 */
package com.zenmeto.meeting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class JobDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a repeated unbind is detected.
   */
  private JobDetailFragment target;

  /**
   * Keeps the raw close view so unbind can still clear its click listener after target.ivClose has
   * been set to null.
   */
  private View ivCloseView;

  @UiThread
  public JobDetailFragment_ViewBinding(final JobDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source. The quoted text names the
    // field in that error, so a layout missing any of these ids fails here rather than later with
    // a null field.
    target.jobs_detail_name = Utils.findRequiredViewAsType(source, R.id.jobs_detail_name, "field 'jobs_detail_name'", TextView.class);
    target.jobs_detail_money = Utils.findRequiredViewAsType(source, R.id.jobs_detail_money, "field 'jobs_detail_money'", TextView.class);
    // The id name does not match the field name, so renaming either side means editing this line.
    target.jobs_detail_workTime = Utils.findRequiredViewAsType(source, R.id.jobs_work_life, "field 'jobs_detail_workTime'", TextView.class);
    target.jobs_detail_edu = Utils.findRequiredViewAsType(source, R.id.jobs_detail_edu, "field 'jobs_detail_edu'", TextView.class);
    target.jobs_company_cat = Utils.findRequiredViewAsType(source, R.id.jobs_company_cat, "field 'jobs_company_cat'", TextView.class);
    target.jobs_detail_company = Utils.findRequiredViewAsType(source, R.id.jobs_company_logo, "field 'jobs_detail_company'", ImageView.class);
    target.jobs_detail_companyName = Utils.findRequiredViewAsType(source, R.id.jobs_company_title, "field 'jobs_detail_companyName'", TextView.class);
    target.jobs_detail_companySub = Utils.findRequiredViewAsType(source, R.id.jobs_industry_field, "field 'jobs_detail_companySub'", TextView.class);
    target.jobs_detail_companyMore = Utils.findRequiredViewAsType(source, R.id.jobs_detail_companyMore, "field 'jobs_detail_companyMore'", ImageView.class);
    target.show1 = Utils.findRequiredViewAsType(source, R.id.show1, "field 'show1'", RelativeLayout.class);
    target.jobs_detail_locate = Utils.findRequiredViewAsType(source, R.id.jobs_detail_locate, "field 'jobs_detail_locate'", TextView.class);
    target.jobs_detail_locateMore = Utils.findRequiredViewAsType(source, R.id.jobs_detail_locateMore, "field 'jobs_detail_locateMore'", ImageView.class);
    target.jobs_detail_describe = Utils.findRequiredViewAsType(source, R.id.jobs_demand, "field 'jobs_detail_describe'", TextView.class);
    target.jobs_detail_pusherImg = Utils.findRequiredViewAsType(source, R.id.jobs_company_logo2, "field 'jobs_detail_pusherImg'", ImageView.class);
    target.jobs_detail_pusher = Utils.findRequiredViewAsType(source, R.id.jobs_publisher, "field 'jobs_detail_pusher'", TextView.class);
    target.jobs_detail_pusherName = Utils.findRequiredViewAsType(source, R.id.jobs_position, "field 'jobs_detail_pusherName'", TextView.class);
    target.jobs_detail_submit = Utils.findRequiredViewAsType(source, R.id.jobs_detail_submit, "field 'jobs_detail_submit'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // One lookup serves both the ivClose field and the click handler, which is why the description
    // names both.
    View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores a repeat click until the current one has been handled, so a
    // quick double tap calls onCloseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.llJobDetail = Utils.findRequiredViewAsType(source, R.id.ll_job_detail, "field 'llJobDetail'", LinearLayout.class);
    target.mTvJobRequire = Utils.findRequiredViewAsType(source, R.id.tv_job_require, "field 'mTvJobRequire'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears the field before the work below, so any later call
    // hits the null check and throws.
    JobDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobs_detail_name = null;
    target.jobs_detail_money = null;
    target.jobs_detail_workTime = null;
    target.jobs_detail_edu = null;
    target.jobs_company_cat = null;
    target.jobs_detail_company = null;
    target.jobs_detail_companyName = null;
    target.jobs_detail_companySub = null;
    target.jobs_detail_companyMore = null;
    target.show1 = null;
    target.jobs_detail_locate = null;
    target.jobs_detail_locateMore = null;
    target.jobs_detail_describe = null;
    target.jobs_detail_pusherImg = null;
    target.jobs_detail_pusher = null;
    target.jobs_detail_pusherName = null;
    target.jobs_detail_submit = null;
    target.rlTitle = null;
    target.ivClose = null;
    target.llJobDetail = null;
    target.mTvJobRequire = null;

    // Removes the listener, which captured the target, so the close view stops reaching the
    // fragment after unbind.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
