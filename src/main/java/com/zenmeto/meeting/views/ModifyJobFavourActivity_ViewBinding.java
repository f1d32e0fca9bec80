/*
 * Binds four views of ModifyJobFavourActivity's layout to the activity's fields and wires their
 * clicks, then undoes all of it in unbind. The constructor does the same steps for each view. It
 * looks the view up by id under the source view, casts it into the activity's field, keeps the
 * view in a field of its own, and sets a debouncing click listener. The save button calls
 * onSaveClicked. The three text views all call the same onViewClicked with the clicked view, so
 * that method must tell them apart by id. unbind may run once, after construction.
 */
package com.zenmeto.meeting.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenmeto.meeting.R;

public class ModifyJobFavourActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; null here is how a second unbind is
   * detected.
   */
  private ModifyJobFavourActivity target;

  /**
   * Kept apart from target.btnSave so that unbind can still remove the listener after the
   * activity's field has been nulled; the other three view fields serve the same role.
   */
  private View viewBtnSave;

  private View viewTvWorkStatus;

  private View viewTvSalaryRequire;

  private View viewTvDesireJob;

  @UiThread
  public ModifyJobFavourActivity_ViewBinding(ModifyJobFavourActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyJobFavourActivity_ViewBinding(final ModifyJobFavourActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message thrown when the id is missing under
    // source.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", QMUIRoundButton.class);
    viewBtnSave = view;
    // Clicks that come too soon after an earlier one are dropped, so a quick double tap does not
    // call onSaveClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_status, "field 'tvWorkStatus' and method 'onViewClicked'");
    target.tvWorkStatus = Utils.castView(view, R.id.tv_work_status, "field 'tvWorkStatus'", TextView.class);
    viewTvWorkStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_salary_require, "field 'tvSalaryRequire' and method 'onViewClicked'");
    target.tvSalaryRequire = Utils.castView(view, R.id.tv_salary_require, "field 'tvSalaryRequire'", TextView.class);
    viewTvSalaryRequire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desire_job, "field 'tvDesireJob' and method 'onViewClicked'");
    target.tvDesireJob = Utils.castView(view, R.id.tv_desire_job, "field 'tvDesireJob'", TextView.class);
    viewTvDesireJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyJobFavourActivity target = this.target;
    // A second call fails here, before it reaches the view fields that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.tvWorkStatus = null;
    target.tvSalaryRequire = null;
    target.tvDesireJob = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewTvWorkStatus.setOnClickListener(null);
    viewTvWorkStatus = null;
    viewTvSalaryRequire.setOnClickListener(null);
    viewTvSalaryRequire = null;
    viewTvDesireJob.setOnClickListener(null);
    viewTvDesireJob = null;
  }
}
