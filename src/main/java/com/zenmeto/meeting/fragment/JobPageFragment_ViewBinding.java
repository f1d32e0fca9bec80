/*
 * Assigns JobPageFragment's job list, refresh layout and no-data image from the given root view,
 * throwing if any id is absent. unbind clears those three fields and may succeed only once, since
 * a second call finds the target already null and throws IllegalStateException.
 */
package com.zenmeto.meeting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JobPageFragment_ViewBinding implements Unbinder {
  private JobPageFragment target;

  @UiThread
  public JobPageFragment_ViewBinding(JobPageFragment target, View source) {
    this.target = target;

    target.rvJobList = Utils.findRequiredViewAsType(source, R.id.rv_job_list, "field 'rvJobList'", RecyclerView.class);
    target.srlJobList = Utils.findRequiredViewAsType(source, R.id.srl_job_list, "field 'srlJobList'", SmartRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail at the null check.
    this.target = null;

    target.rvJobList = null;
    target.srlJobList = null;
    target.ivNoData = null;
  }
}
