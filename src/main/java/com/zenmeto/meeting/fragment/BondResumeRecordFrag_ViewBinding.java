/*
 * Butter Knife binding that fills the fragment's RecyclerView and SmartRefreshLayout fields from
 * an inflated view, then clears them on unbind. Both ids are required in the source view, and
 * unbind may run only once per binding.
 */
package com.zenmeto.meeting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BondResumeRecordFrag_ViewBinding implements Unbinder {
  private BondResumeRecordFrag target;

  @UiThread
  public BondResumeRecordFrag_ViewBinding(BondResumeRecordFrag target, View source) {
    this.target = target;

    target.rvResumeRecord = Utils.findRequiredViewAsType(source, R.id.rv_resume_record, "field 'rvResumeRecord'", RecyclerView.class);
    target.srlResumeRecord = Utils.findRequiredViewAsType(source, R.id.srl_resume_record, "field 'srlResumeRecord'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BondResumeRecordFrag target = this.target;
    // A second unbind fails here because the first one already set the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResumeRecord = null;
    target.srlResumeRecord = null;
  }
}
