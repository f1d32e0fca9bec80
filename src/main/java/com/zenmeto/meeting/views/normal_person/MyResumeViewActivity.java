/*
 * Shows one resume fetched from the server and lets the viewer collect it, watch its video, open
 * its comments or send an interview request. initViews builds the views, takes the resume id from
 * the intent extra or else from SPHelper, and starts job_personal_getresume. handler receives that
 * reply, stores it in myResumeModel and calls initData to fill the fields and both lists. Replies
 * to collect and cancel requests also come back through handler. The collect state lives in
 * right_text's text, and onClick reads it to choose the request. Clicks that need myResumeModel do
 * nothing until the resume has arrived.
 */
package com.zenmeto.meeting.views.normal_person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Educational_list;
import com.zenmeto.meeting.bean.MyResumeModel;
import com.zenmeto.meeting.bean.Work_list;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.CommentListActivity;
import com.zenmeto.meeting.views.WatchVideoActivity;
import com.zenmeto.meeting.views.normal_person.adapter.MyResumeAdapter1;
import com.zenmeto.meeting.views.normal_person.adapter.MyResumeAdapter2;
import com.orhanobut.dialogplus.DialogPlus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历预览
 */
public class MyResumeViewActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView rv_view1, rv_view2;
    TextView my_resume_name, my_resume_sex, my_resume_birth, my_resume_address,
            my_resume_mobile, my_resume_email, my_resume_time, my_resume_salary, my_resume_status, my_resume_youshi, my_resume_job, my_resume_zj, my_resume_introduce;
    CircleImageView my_resume_pic;
    MyResumeAdapter1 myResumeAdapter1;
    MyResumeAdapter2 myResumeAdapter2;
    private View view;
    /**
     * Start empty so the adapters have lists to bind; initData points both fields at the lists
     * from the model.
     */
    List<Work_list> lists1;
    List<Educational_list> lists2;
    MyResumeModel myResumeModel;
    /**
     * Only dismissed here, on the two error codes below, and only when it is not null.
     */
    DialogPlus loadDia;
    private ImageView mIvVideoIntroduce;
    private TextView mTvCommentNum;
    private TextView mTvSend;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        // right_text stays hidden, but its text ("收藏" or "已收藏") is what onClick and the handler
        // use as the collect state.
        right_text.setVisibility(View.GONE);
        left_icon.setImageResource(R.drawable.back);
        right_icon.setImageResource(R.drawable.job_icon_uncollect);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        View view = findViewById(R.id.view_divider);
        view.setVisibility(View.GONE);
        right_text.setText("收藏");
        right_text.setTextColor(getResources().getColor(R.color.title_back));
        left_icon.setOnClickListener(this);
        right_icon.setOnClickListener(this);
        // When the caller passes message "hideCollect", the collect icon is hidden and stops
        // taking clicks.
        if ("hideCollect".equals(getIntent().getStringExtra("message"))) {
            right_icon.setOnClickListener(null);
            right_icon.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen was closed is dropped.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case HttpContans.JOB_PERSONAL_GETRESUME:
                    // The resume reply replaces the model as a whole, and initData then refreshes
                    // every view from it.
                    myResumeModel = (MyResumeModel) msg.obj;
                    initData();
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Codes 30001 and 30003 show a short toast and close loadDia. -11 and any
                    // other code show errToast for 2000 ms.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        default:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
                case HttpContans.JOB_COLLECT:
                    // Updates both the icon and the hidden text, so the next tap on right_icon
                    // sends a cancel.
                    right_icon.setImageResource(R.drawable.job_icon_collected);
                    right_text.setText("已收藏");
                    break;
                case HttpContans.JOB_CANCEL_COLLECT:
                    right_icon.setImageResource(R.drawable.job_icon_uncollect);
                    right_text.setText("收藏");
                    break;
                case HttpContans.Status:
                    // A status reply only toasts its message; nothing on screen changes.
                    StatusModel statusModel = (StatusModel) msg.obj;
                    MToastHelper.showShort(mContext, statusModel.getMessage());
                    break;
            }
        }
    };


    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_my_resume_view;
    }

    @Override
    protected void initViews() {
        mTvCommentNum=findViewById(R.id.tv_resume_number);
        lists1 = new ArrayList<>();
        lists2 = new ArrayList<>();
        view = findViewById(R.id.view_resume);
        my_resume_pic = (CircleImageView) findViewById(R.id.my_resume_pic);
        mTvSend =  findViewById(R.id.tv_send);
        my_resume_name = (TextView) findViewById(R.id.my_resume_name);
        my_resume_sex = (TextView) findViewById(R.id.my_resume_sex);
        my_resume_zj = (TextView) findViewById(R.id.my_resume_zj);
        my_resume_birth = (TextView) findViewById(R.id.my_resume_birth);
        my_resume_address = (TextView) findViewById(R.id.my_resume_address);
        my_resume_mobile = (TextView) findViewById(R.id.my_resume_mobile);
        my_resume_email = (TextView) findViewById(R.id.my_resume_email);
        my_resume_time = (TextView) findViewById(R.id.my_resume_time);
        my_resume_introduce = (TextView) findViewById(R.id.my_resume_desc);
        my_resume_status = (TextView) findViewById(R.id.my_resume_status);
        my_resume_salary = (TextView) findViewById(R.id.my_resume_salary);
        my_resume_youshi = (TextView) findViewById(R.id.my_resume_youshi);
        my_resume_job = (TextView) findViewById(R.id.my_resume_job);
        mIvVideoIntroduce = (ImageView) findViewById(R.id.iv_upload_video);
        rv_view1 = (RecyclerView) findViewById(R.id.rv_view1);
        rv_view2 = (RecyclerView) findViewById(R.id.rv_view2);
        // A span count of 1 with VERTICAL orientation gives a single-column list.
        rv_view1.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_view2.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_view1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 2-pixel gap under each item, and the same happens in rv_view2.
                outRect.bottom = 2;
            }
        });
        rv_view2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 2;
            }
        });
        // The adapters are built empty and get their data from setNewData in initData.
        myResumeAdapter1 = new MyResumeAdapter1(R.layout.myresume_item, lists1);
        myResumeAdapter2 = new MyResumeAdapter2(R.layout.myresume_item2, lists2);
        rv_view1.setAdapter(myResumeAdapter1);
        rv_view2.setAdapter(myResumeAdapter2);
        // The stored id is the fallback; a non-null "resume_view_id" extra in the intent wins.
        // With neither, the request gets "".
        String resume_id = (String) SPHelper.get(mActivity, "resume_view_id", "");
        if (getIntent() != null && getIntent().getStringExtra("resume_view_id") != null) {
            resume_id = getIntent().getStringExtra("resume_view_id");
        }
        Log.e("resume1111", resume_id);
        mIvVideoIntroduce.setOnClickListener(this);
        // Its reply reaches handler as JOB_PERSONAL_GETRESUME, which leads to initData.
        NewHttpTasks.job_personal_getresume(handler, resume_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_icon:
                if (myResumeModel == null) {
                    break;
                }
                // The request is chosen from the hidden text: "收藏" sends a collect, "已收藏" sends a
                // cancel, and any other text sends nothing.
                if ("收藏".equals(right_text.getText().toString())) {
                    NewHttpTasks.job_collection(handler, 1, myResumeModel.getId(), "");
                } else if ("已收藏".equals(right_text.getText().toString())) {
                    NewHttpTasks.job_cancel_collection1(handler, 1, myResumeModel.getId());
                }
                break;
            case R.id.iv_upload_video:
                if (myResumeModel == null) {
                    break;
                }
                Intent intent = new Intent(this, WatchVideoActivity.class);
                intent.putExtra("title", "视频介绍");
                intent.putExtra("url", myResumeModel.getVideo_oss_src());
                // initData clears the video source unless the review status is "1", so in those
                // cases the tap does not open a screen. getVideo_oss_src must not be null, or
                // isEmpty throws.
                if (!myResumeModel.getVideo_oss_src().isEmpty()) {
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 数据加载
     */
    private void initData() {
        // Concatenating with "" hands setText the count as text.
        mTvCommentNum.setText(""+myResumeModel.getComment_num());
        // Only a status of exactly 1 shows the collected state; every other value shows "收藏".
        if (myResumeModel.getCollection_status() == 1) {
            right_icon.setImageResource(R.drawable.job_icon_collected);
            right_text.setText("已收藏");
        } else {
            right_icon.setImageResource(R.drawable.job_icon_uncollect);
            right_text.setText("收藏");
        }
        middle_text1.setText(myResumeModel.getTitle());
        my_resume_name.setText(myResumeModel.getName());
        // Only "1" and "2" are mapped to a label; any other value leaves the text as it was.
        if ("1".equals(myResumeModel.getSex())) {
            my_resume_sex.setText("男");
        } else if ("2".equals(myResumeModel.getSex())) {
            my_resume_sex.setText("女");
        }

        my_resume_zj.setText(myResumeModel.getAncestral_home());
        my_resume_birth.setText(myResumeModel.getBirth_date_format());
        my_resume_address.setText(myResumeModel.getAddress());
        my_resume_mobile.setText(myResumeModel.getMobile());
        my_resume_email.setText(myResumeModel.getEmail());
        // getWork_date must be at least 8 characters laid out as year (chars 0–3), month (4–5) and
        // day (6–7), or substring throws. Leading zeros are kept, so month "03" shows as "03月".
        String year = myResumeModel.getWork_date().substring(0, 4);
        String month = myResumeModel.getWork_date().substring(4, 6);
        String day = myResumeModel.getWork_date().substring(6, 8);
        my_resume_time.setText(year + "年" + month + "月" + day + "日");
        my_resume_introduce.setText(myResumeModel.getDesc());
        my_resume_salary.setText(myResumeModel.getSalary());
        // "0" and "1" get a fixed text; any other status leaves the view unchanged.
        if ("0".equals(myResumeModel.getApply_status())) {
            my_resume_status.setText("离职中，正在找工作");
        } else if ("1".equals(myResumeModel.getApply_status())) {
            my_resume_status.setText("在职中，准备找工作");
        }
        my_resume_youshi.setText(myResumeModel.getSuperiority());
        my_resume_job.setText(myResumeModel.getCategory_title());
        // The fields now refer to the model's own lists, and setNewData hands those lists to the
        // adapters.
        lists1 = myResumeModel.getWork_list();
        lists2 = myResumeModel.getEducational_list();
        myResumeAdapter1.setNewData(lists1);
        myResumeAdapter2.setNewData(lists2);
        Glide.with(this).load(myResumeModel.getHead_img()).into(my_resume_pic);
        // The send listener is set only here, so the button does nothing before the resume has
        // loaded.
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHttpTasks.company_send_interview(handler, myResumeModel.getId(), "");
            }
        });
        //视频审核状态
        switch (myResumeModel.getVideo_examine()){
            case "0":
                //隐藏播放按钮
                findViewById(R.id.iv_play).setVisibility(View.INVISIBLE);
                // Blanking the source stops the video tap from opening WatchVideoActivity, and the
                // thumbnail below is then built from "".
                myResumeModel.setVideo_oss_src("");
                break;
            case "1":
                //显示播放按钮
                break;
            case "2":
                //隐藏播放按钮
                findViewById(R.id.iv_play).setVisibility(View.INVISIBLE);
                myResumeModel.setVideo_oss_src("");
                break;
            case "3":
                //隐藏播放按钮
                findViewById(R.id.iv_play).setVisibility(View.INVISIBLE);
                myResumeModel.setVideo_oss_src("");
                break;
        }
        // The thumbnail comes from the video source as it stands after the switch above.
        mIvVideoIntroduce.setImageBitmap(OtherUtils.createVideoThumbnail(myResumeModel.getVideo_oss_src(), 127, 170));

    }

    @BindView(R.id.tv_send)
    TextView tvSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The send button is hidden when the stored role is "2" or the caller passes status
        // "delivery".
        if ("2".equals(SPHelper.get(this,"role",""))){
            tvSend.setVisibility(View.GONE);
        }
        if ("delivery".equals(getIntent().getStringExtra("status"))){
            tvSend.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_resume_number)
    public void onMoreClicked() {
        // Before the resume arrives there is no user id to pass, so the tap is ignored.
        if (myResumeModel == null) {
            return;
        }
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("message","seeInterviewer");
        // The user id is passed as a String by concatenating it with "".
        intent.putExtra("userId",""+myResumeModel.getUser_id());
        startActivity(intent);
    }
}
