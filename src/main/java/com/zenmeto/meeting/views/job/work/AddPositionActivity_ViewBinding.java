/*
 * Wires four clickable views of the add-position screen to handler methods on the activity, and
 * undoes that wiring on unbind. The constructor looks up each view by id, keeps it in a field and
 * attaches a debouncing click listener that calls the matching target method. unbind later reads
 * those same fields to detach the listeners, so the fields must stay set between the two calls.
 */
package com.zenmeto.meeting.views.job.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class AddPositionActivity_ViewBinding implements Unbinder {
  private AddPositionActivity target;

  private View add3View;
  private View add4View;
  private View add5View;
  private View add12View;

  @UiThread
  public AddPositionActivity_ViewBinding(AddPositionActivity target) {
    // Uses the window's decor view as the root, so all four ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPositionActivity_ViewBinding(final AddPositionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the method if the id is absent, so each of
    // the four views must exist in the layout.
    view = Utils.findRequiredView(source, R.id.add_3, "method 'onWorkLifeClicked'");
    add3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkLifeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_4, "method 'onEducationClick'");
    add4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_5, "method 'onSalaryRangeClicked'");
    add5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryRangeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_12, "method 'onJobTypeClicked'");
    add12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobTypeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because target is nulled just below on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    add3View.setOnClickListener(null);
    add3View = null;
    add4View.setOnClickListener(null);
    add4View = null;
    add5View.setOnClickListener(null);
    add5View = null;
    add12View.setOnClickListener(null);
    add12View = null;
  }
}
