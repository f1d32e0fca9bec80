/*
 * Shows a read-only resume fetched by id. initView sets up two lists of Work_list and
 * Educational_list entries and sends NewHttpTasks.job_personal_getresume with resume_id; the
 * handler stores the returned MyResumeModel and calls initData, which fills the text fields, both
 * lists, the head image and the video preview. setResumeId must therefore be called before
 * initView runs. The close icon calls hideView, and isViewShowing lets a caller check the panel;
 * both use mViewResume, which exists only after initView.
 */
package com.zenmeto.meeting.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Educational_list;
import com.zenmeto.meeting.bean.MyResumeModel;
import com.zenmeto.meeting.bean.Work_list;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.WatchVideoActivity;
import com.zenmeto.meeting.views.normal_person.adapter.MyResumeAdapter1;
import com.zenmeto.meeting.views.normal_person.adapter.MyResumeAdapter2;
import com.orhanobut.dialogplus.DialogPlus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyResumeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.my_resume_pic)
    CircleImageView my_resume_pic;
    @BindView(R.id.my_resume_name)
    TextView my_resume_name;
    @BindView(R.id.my_resume_desc)
    TextView my_resume_introduce;
    @BindView(R.id.my_resume_sex)
    TextView my_resume_sex;
    @BindView(R.id.my_resume_zj)
    TextView my_resume_zj;
    @BindView(R.id.my_resume_birth)
    TextView my_resume_birth;
    @BindView(R.id.my_resume_address)
    TextView my_resume_address;
    @BindView(R.id.my_resume_mobile)
    TextView my_resume_mobile;
    @BindView(R.id.my_resume_email)
    TextView my_resume_email;
    @BindView(R.id.my_resume_time)
    TextView my_resume_time;
    @BindView(R.id.my_resume_status)
    TextView my_resume_status;
    @BindView(R.id.my_resume_job)
    TextView my_resume_job;
    @BindView(R.id.my_resume_salary)
    TextView my_resume_salary;
    @BindView(R.id.rv_view1)
    RecyclerView rv_view1;
    @BindView(R.id.rv_view2)
    RecyclerView rv_view2;
    @BindView(R.id.my_resume_youshi)
    TextView my_resume_youshi;
    private List<Work_list> lists1;
    private List<Educational_list> lists2;
    private MyResumeAdapter1 myResumeAdapter1;
    private MyResumeAdapter2 myResumeAdapter2;
    @BindView(R.id.view_resume)
    LinearLayout viewResume;
    Unbinder unbinder, unbinder1, unbinder2, unbinder3, unbinder4;
    private MyResumeModel myResumeModel;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_upload_video)
    ImageView ivUploadVideo;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.video_pre_close)
    ImageView videoPreClose;
    private DialogPlus loadDia;
    private TextView mTvComment;
    private ImageView mIvPlay;
    private View mViewResume;
    /**
     * Id of the resume to load; it must be set through setResumeId before initView sends the
     * request.
     */
    private String resume_id;

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_resume_view;
    }

    /**
     * Only changes visibility; the loaded model and lists are kept.
     */
    public void hideView() {
        mViewResume.setVisibility(View.GONE);
    }

    public boolean isViewShowing() {
        return mViewResume.getVisibility() == View.VISIBLE;
    }

    public void setResumeId(String id) {
        this.resume_id = id;
    }

    @Override
    public void initView() {
        lists1 = new ArrayList<>();
        lists2 = new ArrayList<>();
        // A View keeps one click listener, so this replaces the one the binding attached for
        // onCloseClicked; both call hideView, so the result is the same.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView();
            }
        });

        mViewResume = findViewById(R.id.view_resume);
        // mIvPlay first uses this fragment's onClick; initData swaps in a video-opening listener
        // when the resume has a video.
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mTvComment = (TextView) findViewById(R.id.tv_resume_number);
        mIvPlay.setOnClickListener(this);

        // A one-column staggered grid lays each list out as a plain vertical list.
        rv_view1.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_view2.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        rlTitle.setVisibility(View.VISIBLE);
        // Both adapters start on empty lists; initData hands them the model's lists.
        myResumeAdapter1 = new MyResumeAdapter1(R.layout.myresume_item, lists1);
        myResumeAdapter2 = new MyResumeAdapter2(R.layout.myresume_item2, lists2);
        rv_view1.setAdapter(myResumeAdapter1);
        rv_view2.setAdapter(myResumeAdapter2);
        Log.e("resume1111", resume_id);
        findViewById(R.id.tv_send).setVisibility(View.GONE);
        // The reply arrives on handler; until then every field shows its layout default.
        NewHttpTasks.job_personal_getresume(handler, resume_id);
    }

    @Override
    protected void lazyLoad() {
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.JOB_PERSONAL_GETRESUME:
                    myResumeModel = (MyResumeModel) msg.obj;
                    initData();
                    break;
                // Error codes 30003 and 30001 show the server message and close loadDia if one
                // exists; -11 shows an error toast for 2000 ms; any other code is ignored.
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    switch (em.getError_code()) {
                        case 30003:
                        case 30001:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
            }
        }
    };

    private void initData() {
        // E.g. a comment_num of 3 ends the label in （3）.
        mTvComment.setText("面试评价（" + myResumeModel.getComment_num() + "）");
        my_resume_name.setText(myResumeModel.getName());
        // Sex "1" and "2" map to the two fixed labels; any other value leaves the view's text
        // unchanged.
        if ("1".equals(myResumeModel.getSex())) {
            my_resume_sex.setText("男");
        } else if ("2".equals(myResumeModel.getSex())) {
            my_resume_sex.setText("女");
        }
        my_resume_zj.setText(myResumeModel.getAncestral_home());
        my_resume_birth.setText(myResumeModel.getBirth_date());
        my_resume_address.setText(myResumeModel.getAddress());
        my_resume_mobile.setText(myResumeModel.getMobile());
        my_resume_email.setText(myResumeModel.getEmail());
        my_resume_time.setText(myResumeModel.getWork_date());
        my_resume_introduce.setText(myResumeModel.getDesc());
        my_resume_salary.setText(myResumeModel.getSalary());
        // Status "0" and "1" map to fixed phrases; any other value is shown exactly as received.
        if ("0".equals(myResumeModel.getApply_status())) {
            my_resume_status.setText("离职中，正在找工作");
        } else if ("1".equals(myResumeModel.getApply_status())) {
            my_resume_status.setText("在职中，准备找工作");
        } else {
            my_resume_status.setText(myResumeModel.getApply_status());
        }
        my_resume_youshi.setText(myResumeModel.getSuperiority());
        my_resume_job.setText(myResumeModel.getCategory_title());
        // The fields are pointed at the model's own lists, and setNewData hands those same lists
        // to the adapters.
        lists1 = myResumeModel.getWork_list();
        lists2 = myResumeModel.getEducational_list();
        myResumeAdapter1.setNewData(lists1);
        myResumeAdapter2.setNewData(lists2);
        Glide.with(this).load(myResumeModel.getHead_img()).into(my_resume_pic);
        // The preview image is built from the video source before the check below for an empty
        // source.
        ivUploadVideo.setImageBitmap(OtherUtils.createVideoThumbnail(myResumeModel.getVideo_oss_src(), 127, 170));
        // Only a non-empty video source replaces the play listener; otherwise the play icon keeps
        // the fragment's own onClick.
        if (!myResumeModel.getVideo_oss_src().isEmpty()) {
            mIvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WatchVideoActivity gets a fixed title under "title" and the video source
                    // under "url".
                    Intent intent = new Intent(getContext(), WatchVideoActivity.class);
                    intent.putExtra("title", "视频介绍");
                    intent.putExtra("url", myResumeModel.getVideo_oss_src());
                    if (!myResumeModel.getVideo_oss_src().isEmpty()) {
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Attached to iv_close by the binding; initView's listener later replaces it with one that
     * also calls hideView.
     */
    @OnClick(R.id.iv_close)
    public void onCloseClicked() {
        hideView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:

                break;
        }
    }


}
