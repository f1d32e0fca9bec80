/*
 * Shows one company's profile page. initViews reads the company id from the intent and starts a
 * query that reports back through the hander Handler. A success message stores the
 * CompanyMoreModel and calls initViewData to fill the views; an error message shows a toast. The
 * play icon opens WatchVideoActivity only after the model has arrived and its video URL is
 * non-empty, and initViewData blanks that URL for some review states. The "more" button opens the
 * comment list for the same company id.
 */
package com.zenmeto.meeting.views.company;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.CompanyMoreModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.CommentListActivity;
import com.zenmeto.meeting.views.WatchVideoActivity;
import com.orhanobut.dialogplus.DialogPlus;

/**
 * CompanyDetailActivity 公司详情页
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_advantage)
    TextView tvAdvantage;
    @BindView(R.id.iv_team_info)
    ImageView ivTeamInfo;
    @BindView(R.id.tv_boss_info)
    TextView tvBossInfo;
    @BindView(R.id.iv_upload_video)
    ImageView ivUploadVideo;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_position_number)
    TextView tvPositionNumber;
    @BindView(R.id.rl_video_url)
    RelativeLayout rlVideoUrl;
    @BindView(R.id.tv_video_status)
    TextView tvVideoStatus;
    /**
     * Filled from the intent extra "message" in initViews, and later sent to CommentListActivity
     * as "id"; it is null if that extra is missing.
     */
    private String company_id = "";
    /**
     * Stays null until the query result reaches the handler, so anything reading it before then
     * must check for null, as onClick does.
     */
    CompanyMoreModel companyMoreModel;
    TextView jobs_detail_locate;
    ImageView jobs_company_logo;
    TextView jobs_company_name;
    TextView jobs_company_1;
    TextView jobs_company_2;
    TextView jobs_company_3;
    DialogPlus loadDia;
    /**
     * Looked up by hand in initViews rather than through ButterKnife; initViewData hides it for
     * review states "0" and "2".
     */
    private ImageView mIvVideoPlay;

    @SuppressLint("HandlerLeak")
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the page was closed is dropped.
            if (isDestroyed()) {
                return;
            }
            int what = msg.what;
            switch (what) {
                // company query result
                case HttpContans.COMPANYDETAILACTIVITY:
                    // The cast relies on the query task putting a CompanyMoreModel in obj for this
                    // message code.
                    companyMoreModel = (CompanyMoreModel) msg.obj;
                    initViewData();
                    break;
                // error message
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Only codes -11, 30001 and 30003 give feedback; -11 shows an error toast for
                    // 2000 ms, and any other code is ignored without a message.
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
                    }
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        // The right icon is made visible but gets no listener; only the back icon routes to
        // onClick.
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("公司介绍");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_company_detatil;
    }

    @Override
    protected void initViews() {
        mIvVideoPlay = (ImageView) findViewById(R.id.iv_video_play);
        company_id = getIntent().getStringExtra("message");
        // The result comes back later as a message to hander, not as a return value.
        NewHttpTasks.job_company_QueryCompany(hander, company_id);
        mIvVideoPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.iv_video_play:
                // A tap before the query result has arrived does nothing.
                if (companyMoreModel == null) {
                    break;
                }
                Intent intent = new Intent(CompanyDetailActivity.this, WatchVideoActivity.class);
                intent.putExtra("title", "视频介绍");
                intent.putExtra("url", companyMoreModel.getVideo_oss_src());
                // The intent is built first but only started when the URL is non-empty, so a video
                // blanked by initViewData never opens the player.
                if (!companyMoreModel.getVideo_oss_src().isEmpty()) {
                    startActivity(intent);
                }
                break;
        }
    }

    private void initViewData() {
        // The video review state sets the status color, and states "0", "2" and "3" replace the
        // URL with "". For example, "3" turns the status red and clears the URL but leaves the
        // play icon visible, so tapping it does nothing. Any value outside "0" to "3" leaves both
        // the color and the URL as received.
        switch (companyMoreModel.getVideo_examine()) {
            case "0":
                tvVideoStatus.setTextColor(ContextCompat.getColor(this, R.color.gray));
                companyMoreModel.setVideo_oss_src("");
                mIvVideoPlay.setVisibility(View.GONE);
                break;
            case "1":
                tvVideoStatus.setTextColor(ContextCompat.getColor(this, R.color.green));
                break;
            case "2":
                tvVideoStatus.setTextColor(ContextCompat.getColor(this, R.color.gold));
                companyMoreModel.setVideo_oss_src("");
                mIvVideoPlay.setVisibility(View.GONE);
                break;
            case "3":
                tvVideoStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
                companyMoreModel.setVideo_oss_src("");
                break;
        }
        Glide.with(this).load(companyMoreModel.getLogo()).into(ivCompanyLogo);
        tvCompanyName.setText(companyMoreModel.getTitle());
        tvDesc.setText(companyMoreModel.getDevelopment() + " | " + companyMoreModel.getCompany_size() + " | " + companyMoreModel.getIndustry_field());
        tvAddress.setText(companyMoreModel.getAddress());
        tvIntroduce.setText(companyMoreModel.getDesc());
        tvAdvantage.setText(companyMoreModel.getAdvantage());
        Glide.with(this).load(companyMoreModel.getTeam_img()).into(ivTeamInfo);
        // This runs after the switch, so for a blanked state the thumbnail is requested from ""
        // rather than the real URL; it asks for a 127 by 170 thumbnail.
        ivUploadVideo.setImageBitmap(OtherUtils.createVideoThumbnail(companyMoreModel.getVideo_oss_src(), 127, 170));
        tvBossInfo.setText(companyMoreModel.getBoss());
        // comment_num arrives as a string, is parsed as a double and truncated, so "12.0" shows
        // "面试评价(12)". A non-numeric string makes parseDouble throw NumberFormatException.
        tvPositionNumber.setText("面试评价(" + (int) Double.parseDouble(companyMoreModel.getComment_num()) + ")");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks up ids in the window's decor view and throws if any required one is
        // missing, so the layout must already be in the window when this runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_upload_video)
    public void onVideoClicked() {
    }

    @OnClick(R.id.iv_more)
    public void onMoreClicked() {
        // CommentListActivity is told to show interviewee comments ("seeInterviewee") for this
        // company through the "id" extra.
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("message", "seeInterviewee");
        intent.putExtra("id", company_id);
        startActivity(intent);
    }
}
