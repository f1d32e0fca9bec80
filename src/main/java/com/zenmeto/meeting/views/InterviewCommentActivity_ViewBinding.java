/*
 * Binds the interview comment screen's views to fields of an InterviewCommentActivity and routes
 * their clicks to its handler methods, then undoes all of it in unbind. The constructor looks up
 * every view by id under a root view, stores it in the activity's field and attaches a click
 * listener where one is needed. The listener-bearing views are also kept here so unbind can detach
 * them later. Star images split into two groups: stars 1 to 5 call onStarClicked and stars 6 to 10
 * call onStarClicked2, for both the "select" and the "normal" image sets. Unbind may be called
 * only once per binding; a second call throws.
 */
package com.zenmeto.meeting.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class InterviewCommentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is set to null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private InterviewCommentActivity target;

  /**
   * Each view that received a click listener is held so unbind can remove that listener, even
   * after the activity's own field has been cleared.
   */
  private View selectStar1View;
  private View selectStar2View;
  private View selectStar3View;
  private View selectStar4View;
  private View selectStar5View;
  private View selectStar6View;
  private View selectStar7View;
  private View selectStar8View;
  private View selectStar9View;
  private View selectStar10View;
  private View commitView;
  /**
   * The "normal" star views exist only here: the activity has no field for them, so this reference
   * is the only handle used to detach their listeners.
   */
  private View normalStar1View;
  private View normalStar2View;
  private View normalStar3View;
  private View normalStar4View;
  private View normalStar5View;
  private View normalStar6View;
  private View normalStar7View;
  private View normalStar8View;
  private View normalStar9View;
  private View normalStar10View;

  @UiThread
  public InterviewCommentActivity_ViewBinding(InterviewCommentActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterviewCommentActivity_ViewBinding(final InterviewCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has another
    // type; the quoted description names the field in that error message.
    target.tvTite1 = Utils.findRequiredViewAsType(source, R.id.tv_tite1, "field 'tvTite1'", TextView.class);
    target.tvTite2 = Utils.findRequiredViewAsType(source, R.id.tv_tite2, "field 'tvTite2'", TextView.class);
    // One lookup serves two purposes: castView stores the view in the activity field, and the same
    // view then receives the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_select_star1, "field 'ivSelectStar1' and method 'onStarClicked'");
    target.ivSelectStar1 = Utils.castView(view, R.id.iv_select_star1, "field 'ivSelectStar1'", ImageView.class);
    selectStar1View = view;
    // The debouncing listener suppresses clicks that arrive in quick succession. It passes the
    // clicked view through, so onStarClicked can tell which of its five stars was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_star2, "field 'ivSelectStar2' and method 'onStarClicked'");
    target.ivSelectStar2 = Utils.castView(view, R.id.iv_select_star2, "field 'ivSelectStar2'", ImageView.class);
    selectStar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_star3, "field 'ivSelectStar3' and method 'onStarClicked'");
    target.ivSelectStar3 = Utils.castView(view, R.id.iv_select_star3, "field 'ivSelectStar3'", ImageView.class);
    selectStar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_star4, "field 'ivSelectStar4' and method 'onStarClicked'");
    target.ivSelectStar4 = Utils.castView(view, R.id.iv_select_star4, "field 'ivSelectStar4'", ImageView.class);
    selectStar4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_star5, "field 'ivSelectStar5' and method 'onStarClicked'");
    target.ivSelectStar5 = Utils.castView(view, R.id.iv_select_star5, "field 'ivSelectStar5'", ImageView.class);
    selectStar5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    // From star 6 onward the handler switches to onStarClicked2; for example, a tap on
    // iv_select_star7 reaches onStarClicked2 with that ImageView as its argument.
    view = Utils.findRequiredView(source, R.id.iv_select_star6, "field 'ivSelectStar6' and method 'onStarClicked2'");
    target.ivSelectStar6 = Utils.castView(view, R.id.iv_select_star6, "field 'ivSelectStar6'", ImageView.class);
    selectStar6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_star7, "field 'ivSelectStar7' and method 'onStarClicked2'");
    target.ivSelectStar7 = Utils.castView(view, R.id.iv_select_star7, "field 'ivSelectStar7'", ImageView.class);
    selectStar7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_star8, "field 'ivSelectStar8' and method 'onStarClicked2'");
    target.ivSelectStar8 = Utils.castView(view, R.id.iv_select_star8, "field 'ivSelectStar8'", ImageView.class);
    selectStar8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_star9, "field 'ivSelectStar9' and method 'onStarClicked2'");
    target.ivSelectStar9 = Utils.castView(view, R.id.iv_select_star9, "field 'ivSelectStar9'", ImageView.class);
    selectStar9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_star10, "field 'ivSelectStar10' and method 'onStarClicked2'");
    target.ivSelectStar10 = Utils.castView(view, R.id.iv_select_star10, "field 'ivSelectStar10'", ImageView.class);
    selectStar10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
    // The comment text box is bound as a field only; it has no listener and so needs no reference
    // kept for unbind.
    target.edtCommentContent = Utils.findRequiredViewAsType(source, R.id.edt_comment_content, "field 'edtCommentContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onCommitClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", QMUIRoundButton.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCommitClicked takes no argument, so the clicked view is not passed on.
        target.onCommitClicked();
      }
    });
    // The normal stars are bound only for clicks and use the same two-way split: ids 1 to 5 call
    // onStarClicked and ids 6 to 10 call onStarClicked2. Both handlers therefore receive views
    // from both image sets.
    view = Utils.findRequiredView(source, R.id.iv_normal_star1, "method 'onStarClicked'");
    normalStar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_star2, "method 'onStarClicked'");
    normalStar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_star3, "method 'onStarClicked'");
    normalStar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_star4, "method 'onStarClicked'");
    normalStar4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_star5, "method 'onStarClicked'");
    normalStar5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked(p0);
      }
    });
    // Second group of normal stars; from here on the clicks go to onStarClicked2.
    view = Utils.findRequiredView(source, R.id.iv_normal_star6, "method 'onStarClicked2'");
    normalStar6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_star7, "method 'onStarClicked2'");
    normalStar7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_star8, "method 'onStarClicked2'");
    normalStar8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_star9, "method 'onStarClicked2'");
    normalStar9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_star10, "method 'onStarClicked2'");
    normalStar10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClicked2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterviewCommentActivity target = this.target;
    // The local copy is checked before the field is cleared, so a second unbind finds null and
    // throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means the activity no longer holds the views after unbind.
    target.tvTite1 = null;
    target.tvTite2 = null;
    target.ivSelectStar1 = null;
    target.ivSelectStar2 = null;
    target.ivSelectStar3 = null;
    target.ivSelectStar4 = null;
    target.ivSelectStar5 = null;
    target.ivSelectStar6 = null;
    target.ivSelectStar7 = null;
    target.ivSelectStar8 = null;
    target.ivSelectStar9 = null;
    target.ivSelectStar10 = null;
    target.edtCommentContent = null;
    target.btnCommit = null;

    // Each anonymous listener captures the activity, so it is removed from the view as well as
    // dropped here. Otherwise the view would still reach the activity through its listener.
    selectStar1View.setOnClickListener(null);
    selectStar1View = null;
    selectStar2View.setOnClickListener(null);
    selectStar2View = null;
    selectStar3View.setOnClickListener(null);
    selectStar3View = null;
    selectStar4View.setOnClickListener(null);
    selectStar4View = null;
    selectStar5View.setOnClickListener(null);
    selectStar5View = null;
    selectStar6View.setOnClickListener(null);
    selectStar6View = null;
    selectStar7View.setOnClickListener(null);
    selectStar7View = null;
    selectStar8View.setOnClickListener(null);
    selectStar8View = null;
    selectStar9View.setOnClickListener(null);
    selectStar9View = null;
    selectStar10View.setOnClickListener(null);
    selectStar10View = null;
    commitView.setOnClickListener(null);
    commitView = null;
    // The normal star views get the same teardown even though no activity field pointed at them.
    normalStar1View.setOnClickListener(null);
    normalStar1View = null;
    normalStar2View.setOnClickListener(null);
    normalStar2View = null;
    normalStar3View.setOnClickListener(null);
    normalStar3View = null;
    normalStar4View.setOnClickListener(null);
    normalStar4View = null;
    normalStar5View.setOnClickListener(null);
    normalStar5View = null;
    normalStar6View.setOnClickListener(null);
    normalStar6View = null;
    normalStar7View.setOnClickListener(null);
    normalStar7View = null;
    normalStar8View.setOnClickListener(null);
    normalStar8View = null;
    normalStar9View.setOnClickListener(null);
    normalStar9View = null;
    normalStar10View.setOnClickListener(null);
    normalStar10View = null;
  }
}
