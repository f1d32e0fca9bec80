/*
 * Connects MyResumeFragment's annotated fields to its layout. The constructor finds each view by
 * id in source, checks its type and stores it in the fragment, and gives iv_close a click listener
 * that calls onCloseClicked. unbind reverses this by clearing every field and the listener, and it
 * may run only once per binding. Binding has to happen before the fragment's initView, which reads
 * these fields.
 */
package com.zenmeto.meeting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyResumeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MyResumeFragment target;

  /**
   * Kept so unbind can still remove the click listener after target.ivClose has been cleared.
   */
  private View ivCloseView;

  @UiThread
  public MyResumeFragment_ViewBinding(final MyResumeFragment target, View source) {
    this.target = target;

    // Each required lookup throws with the field name if the id is missing or the view has another
    // type, so a layout change fails at bind time rather than as a later null.
    target.my_resume_pic = Utils.findRequiredViewAsType(source, R.id.my_resume_pic, "field 'my_resume_pic'", CircleImageView.class);
    target.my_resume_name = Utils.findRequiredViewAsType(source, R.id.my_resume_name, "field 'my_resume_name'", TextView.class);
    // The view with id my_resume_desc is stored in the field my_resume_introduce, so the two names
    // differ here.
    target.my_resume_introduce = Utils.findRequiredViewAsType(source, R.id.my_resume_desc, "field 'my_resume_introduce'", TextView.class);
    target.my_resume_sex = Utils.findRequiredViewAsType(source, R.id.my_resume_sex, "field 'my_resume_sex'", TextView.class);
    target.my_resume_zj = Utils.findRequiredViewAsType(source, R.id.my_resume_zj, "field 'my_resume_zj'", TextView.class);
    target.my_resume_birth = Utils.findRequiredViewAsType(source, R.id.my_resume_birth, "field 'my_resume_birth'", TextView.class);
    target.my_resume_address = Utils.findRequiredViewAsType(source, R.id.my_resume_address, "field 'my_resume_address'", TextView.class);
    target.my_resume_mobile = Utils.findRequiredViewAsType(source, R.id.my_resume_mobile, "field 'my_resume_mobile'", TextView.class);
    target.my_resume_email = Utils.findRequiredViewAsType(source, R.id.my_resume_email, "field 'my_resume_email'", TextView.class);
    target.my_resume_time = Utils.findRequiredViewAsType(source, R.id.my_resume_time, "field 'my_resume_time'", TextView.class);
    target.my_resume_status = Utils.findRequiredViewAsType(source, R.id.my_resume_status, "field 'my_resume_status'", TextView.class);
    target.my_resume_job = Utils.findRequiredViewAsType(source, R.id.my_resume_job, "field 'my_resume_job'", TextView.class);
    target.my_resume_salary = Utils.findRequiredViewAsType(source, R.id.my_resume_salary, "field 'my_resume_salary'", TextView.class);
    target.rv_view1 = Utils.findRequiredViewAsType(source, R.id.rv_view1, "field 'rv_view1'", RecyclerView.class);
    target.rv_view2 = Utils.findRequiredViewAsType(source, R.id.rv_view2, "field 'rv_view2'", RecyclerView.class);
    target.my_resume_youshi = Utils.findRequiredViewAsType(source, R.id.my_resume_youshi, "field 'my_resume_youshi'", TextView.class);
    target.viewResume = Utils.findRequiredViewAsType(source, R.id.view_resume, "field 'viewResume'", LinearLayout.class);
    View view;
    // iv_close is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession and passes the rest to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivUploadVideo = Utils.findRequiredViewAsType(source, R.id.iv_upload_video, "field 'ivUploadVideo'", ImageView.class);
    target.videoPreClose = Utils.findRequiredViewAsType(source, R.id.video_pre_close, "field 'videoPreClose'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyResumeFragment target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the views of this layout.
    target.my_resume_pic = null;
    target.my_resume_name = null;
    target.my_resume_introduce = null;
    target.my_resume_sex = null;
    target.my_resume_zj = null;
    target.my_resume_birth = null;
    target.my_resume_address = null;
    target.my_resume_mobile = null;
    target.my_resume_email = null;
    target.my_resume_time = null;
    target.my_resume_status = null;
    target.my_resume_job = null;
    target.my_resume_salary = null;
    target.rv_view1 = null;
    target.rv_view2 = null;
    target.my_resume_youshi = null;
    target.viewResume = null;
    target.ivClose = null;
    target.rlTitle = null;
    target.ivUploadVideo = null;
    target.videoPreClose = null;
    target.ivMore = null;
    target.tvSend = null;

    // Removing the listener drops the view's reference to the fragment through
    // target.onCloseClicked.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
