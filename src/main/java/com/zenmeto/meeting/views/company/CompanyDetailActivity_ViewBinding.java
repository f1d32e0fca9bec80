/*
 * Connects CompanyDetailActivity to its layout. The constructor finds each required view by id,
 * writes it into the activity's package-visible fields, and wires iv_upload_video and iv_more to
 * onVideoClicked and onMoreClicked. unbind undoes this once: it clears the fields and removes both
 * click listeners.
 */
package com.zenmeto.meeting.views.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class CompanyDetailActivity_ViewBinding implements Unbinder {
  private CompanyDetailActivity target;

  private View ivUploadVideoView;
  private View ivMoreView;

  @UiThread
  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity target) {
    // Using the decor view as the root lets any view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDetailActivity_ViewBinding(final CompanyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field for that error.
    target.tvPositionNumber = Utils.findRequiredViewAsType(source, R.id.tv_position_number, "field 'tvPositionNumber'", TextView.class);
    target.rlVideoUrl = Utils.findRequiredViewAsType(source, R.id.rl_video_url, "field 'rlVideoUrl'", RelativeLayout.class);
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_status, "field 'tvVideoStatus'", TextView.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAdvantage = Utils.findRequiredViewAsType(source, R.id.tv_advantage, "field 'tvAdvantage'", TextView.class);
    target.ivTeamInfo = Utils.findRequiredViewAsType(source, R.id.iv_team_info, "field 'ivTeamInfo'", ImageView.class);
    target.tvBossInfo = Utils.findRequiredViewAsType(source, R.id.tv_boss_info, "field 'tvBossInfo'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    // This view is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_upload_video, "field 'ivUploadVideo' and method 'onVideoClicked'");
    target.ivUploadVideo = Utils.castView(view, R.id.iv_upload_video, "field 'ivUploadVideo'", ImageView.class);
    // Kept so that unbind can detach the listener after the activity's field is cleared.
    ivUploadVideoView = view;
    // DebouncingOnClickListener drops a click that follows right after another one, so rapid taps
    // call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClicked();
      }
    });
    // iv_more has only a click method and no field, so only this local reference keeps it.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMoreClicked'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDetailActivity target = this.target;
    // A second unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPositionNumber = null;
    target.rlVideoUrl = null;
    target.tvVideoStatus = null;
    target.ivCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvDesc = null;
    target.tvAddress = null;
    target.tvAdvantage = null;
    target.ivTeamInfo = null;
    target.tvBossInfo = null;
    target.tvIntroduce = null;
    target.ivUploadVideo = null;

    // Removing the listeners stops the views from calling back into an activity whose bindings are
    // gone.
    ivUploadVideoView.setOnClickListener(null);
    ivUploadVideoView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
