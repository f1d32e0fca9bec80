/*
 * Connects AddMyResumeActivity's fields and click handlers to views found under a source view, and
 * undoes that link in unbind. The one-argument constructor uses the activity's decor view as the
 * source. For each entry the constructor looks up a required view, stores it in the target's field
 * where there is one, and attaches a DebouncingOnClickListener that forwards to the target's
 * handler. It also keeps each clickable view in a private field so that unbind can remove the
 * listener later. unbind may run only once: it nulls the target's view fields, detaches every
 * listener and clears its own references.
 */
package com.zenmeto.meeting.views.normal_person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class AddMyResumeActivity_ViewBinding implements Unbinder {
  private AddMyResumeActivity target;

  private View viewEdtSex;

  private View viewEdtBirthday;

  private View viewEdtWorkExperience;

  private View viewAddResumeCjgzsj;

  private View viewEdtDistrict;

  private View viewAddResumeXl;

  @UiThread
  public AddMyResumeActivity_ViewBinding(AddMyResumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMyResumeActivity_ViewBinding(final AddMyResumeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.edt_sex, "field 'edtSex' and method 'onSexClicked'");
    target.edtSex = Utils.castView(view, R.id.edt_sex, "field 'edtSex'", EditText.class);
    viewEdtSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_birthday, "field 'edtBirthday' and method 'onViewClicked'");
    target.edtBirthday = Utils.castView(view, R.id.edt_birthday, "field 'edtBirthday'", EditText.class);
    viewEdtBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Birthday and district both forward to onViewClicked with the clicked view, so that
        // handler tells them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_work_experience, "field 'edtWorkExperience' and method 'onWorkExpClicked'");
    target.edtWorkExperience = Utils.castView(view, R.id.edt_work_experience, "field 'edtWorkExperience'", EditText.class);
    viewEdtWorkExperience = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkExpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_resume_cjgzsj, "field 'addResumeCjgzsj' and method 'onDateClicked'");
    target.addResumeCjgzsj = Utils.castView(view, R.id.add_resume_cjgzsj, "field 'addResumeCjgzsj'", EditText.class);
    viewAddResumeCjgzsj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_district, "field 'edtDistrict' and method 'onViewClicked'");
    target.edtDistrict = Utils.castView(view, R.id.edt_district, "field 'edtDistrict'", EditText.class);
    viewEdtDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description field is bound but takes no click, so no view is kept for unbind.
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
    // This view has a click handler but no field, and it calls the no-argument onViewClicked, a
    // different overload from the one birthday and district use.
    view = Utils.findRequiredView(source, R.id.add_resume_xl, "method 'onViewClicked'");
    viewAddResumeXl = view;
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
    AddMyResumeActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSex = null;
    target.edtBirthday = null;
    target.edtWorkExperience = null;
    target.addResumeCjgzsj = null;
    target.edtDistrict = null;
    target.edtDescription = null;

    // Each listener is removed so the views stop holding the anonymous listeners, which refer to
    // the activity.
    viewEdtSex.setOnClickListener(null);
    viewEdtSex = null;
    viewEdtBirthday.setOnClickListener(null);
    viewEdtBirthday = null;
    viewEdtWorkExperience.setOnClickListener(null);
    viewEdtWorkExperience = null;
    viewAddResumeCjgzsj.setOnClickListener(null);
    viewAddResumeCjgzsj = null;
    viewEdtDistrict.setOnClickListener(null);
    viewEdtDistrict = null;
    viewAddResumeXl.setOnClickListener(null);
    viewAddResumeXl = null;
  }
}
