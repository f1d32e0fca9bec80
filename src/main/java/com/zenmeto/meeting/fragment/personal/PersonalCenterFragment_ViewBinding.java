/*
 * Binds a PersonalCenterFragment's views to a layout tree. The constructor looks up five required
 * views from source and stores them in the target's fields, then attaches debounced click
 * listeners to four more views that forward to the target's handler methods. Those four views are
 * kept in fields so that unbind can later detach their listeners. unbind clears the target's
 * fields and listeners and can run only once.
 */
package com.zenmeto.meeting.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. After unbind it is null, which is how a second unbind
   * call is detected.
   */
  private PersonalCenterFragment target;

  /**
   * This field and the three below hold the four clickable views. unbind needs them to detach
   * their listeners. Each is set once in the constructor.
   */
  private View view2131296932;

  private View view2131297173;

  private View view2131296927;

  private View view2131296578;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted text names the field in that error.
    target.rvPersonalCenter = Utils.findRequiredViewAsType(source, R.id.rv_personal_center, "field 'rvPersonalCenter'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", QMUIRadiusImageView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvNicknameMale = Utils.findRequiredViewAsType(source, R.id.tv_nickname_male, "field 'tvNicknameMale'", TextView.class);
    target.tvNicknameFemale = Utils.findRequiredViewAsType(source, R.id.tv_nickname_female, "field 'tvNicknameFemale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frag_per_setting, "method 'onSettingClicked'");
    view2131296932 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap calls onSettingClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_info, "method 'onPersonalInfoClicked'");
    view2131297173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_per_message, "method 'onMessageClicked'");
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_role, "method 'onSwitchClicked'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // A second unbind call fails here instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPersonalCenter = null;
    target.avatar = null;
    target.tvJob = null;
    target.tvNicknameMale = null;
    target.tvNicknameFemale = null;

    // Removing the listener drops the anonymous listener, which keeps a reference to the fragment
    // through target.
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131297173.setOnClickListener(null);
    view2131297173 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
  }
}
