/*
 * Shows and edits the resume whose id is kept in preferences. initViews wires the views and asks
 * the server for that resume. The Handler receives each server reply, redraws the screen through
 * initData, and refetches after updates that need fresh data. Edits made here are written into the
 * one shared MyResumeModel, and the whole model is sent through the update call. EventBus events
 * carry added shield ids or a chosen video back to this activity, so it registers in initViews and
 * unregisters in onDestroy.
 */
package com.zenmeto.meeting.views.normal_person.viewresume;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.Educational_list;
import com.zenmeto.meeting.bean.MyResumeModel;
import com.zenmeto.meeting.bean.UpdateResumeModel;
import com.zenmeto.meeting.bean.Work_list;
import com.zenmeto.meeting.custom.videochoose.TCVideoChooseActivity;
import com.zenmeto.meeting.event.CompanyShieldEvent;
import com.zenmeto.meeting.event.IndustryShieldEvent;
import com.zenmeto.meeting.event.VideoResultEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.model.VideoModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.zenmeto.meeting.views.ModifyJobFavourActivity;
import com.zenmeto.meeting.views.ShieldListActivity;
import com.zenmeto.meeting.views.VideoPlayActivity;
import com.zenmeto.meeting.views.VideoRecordActivity;
import com.zenmeto.meeting.views.WatchVideoActivity;
import com.zenmeto.meeting.views.normal_person.adapter.MyResumeAdapter1;
import com.zenmeto.meeting.views.normal_person.adapter.MyResumeAdapter2;
import com.zenmeto.meeting.views.normal_person.change.ChangeResume2Activity;
import com.zenmeto.meeting.views.normal_person.change.ChangeResume3Activity;
import com.zenmeto.meeting.views.normal_person.change.ChangeResumeActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.zcw.togglebutton.ToggleButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is also the click listener for its views and the listener for the shield toggle, so
 * onClick and onToggle handle most interactions.
 */
public class MyResumeActivity extends BaseActivity implements View.OnClickListener, ToggleButton.OnToggleChanged {

    private TextView mTvVideoStatus;
    private String role = "";
    /**
     * Video address from the last loaded resume; an empty string hides the play and close buttons
     * in initData.
     */
    private String videoUrl = "";
    /**
     * Raw list from the latest VideoResultEvent. Index 0 is the path or URL that is played and
     * saved as video_oss_src, and index 1 is the second path passed to the local player. The close
     * button empties it.
     */
    private List list = new ArrayList();
    /**
     * True when the current video came from the device, which picks the local player; server
     * videos set it false.
     */
    private boolean isLocal = true;
    private CompanyShieldAdapter companyShieldAdapter;
    private IndustryShieldAdapter industryShieldAdapter;

    /**
     * Set before updates whose reply must be followed by a fresh fetch (shield lists and video).
     * The UPDATERESUME case reads it and clears it. Title, personal strength, avatar and toggle
     * updates leave it false, so their reply only shows a toast.
     */
    private boolean isUploading = false;
    private ImageView mIvVideoPlay;
    private TextView mTvPersonalAdvantage;
    private LinearLayout lLDesireJob;
    private ImageView mIvClose;
    TextView my_resume_title;
    CircleImageView my_resume_pic;
    TextView my_resume_name;
    TextView my_resume_sex;
    TextView my_resume_zj;
    TextView my_resume_birth;
    TextView my_resume_address;
    TextView my_resume_mobile;
    TextView my_resume_email;
    TextView my_resume_time;
    TextView my_resume_introduce;
    TextView my_resume_status;
    TextView my_resume_job;
    TextView my_resume_salary;
    TextView my_resume_more1;
    TextView my_resume_youshi;
    LinearLayout my_resume_more2;
    LinearLayout my_resume_more3;
    /**
     * Avatar source dialog; takeSuccess and takeFail dismiss it, so it must exist before a photo
     * result comes back.
     */
    private DialogPlus photo_dia;
    /**
     * The resume as last fetched, and also the body of every update. It is null until the first
     * fetch arrives, which is why several click paths stop early on null.
     */
    MyResumeModel myResumeModel;
    /**
     * Video source dialog, built on first use by showDialog and reused afterwards.
     */
    private DialogPlus dialog;
    /**
     * Read from preferences in initViews with an empty default, and copied into the model before
     * most updates.
     */
    private String resume_id;

    /**
     * Holds the one-time prompt shown after a resume was added; two HTTP error codes dismiss it.
     */
    DialogPlus loadDia;
    private ImageView mIvUploadVideo;
    private TextView mTvRefuseTitle1;
    private TextView mTvRefuseTitle2;
    private RecyclerView mRvRefuseCompany;
    private RecyclerView mRvRefuseJob;
    private View mViewBottomDivider;
    private ToggleButton toggleBtn;
    RecyclerView rv1;
    RecyclerView rv2;
    private ScrollView mSvMyResume;

    /**
     * Shows one chip per hidden company. Its close icon removes that company's id from the
     * comma-separated unlook_company_ids and sends the whole model.
     */
    private class CompanyShieldAdapter extends BaseQuickAdapter<MyResumeModel.UnlookCompanyBean, BaseViewHolder> {

        public CompanyShieldAdapter(int layoutResId, List<MyResumeModel.UnlookCompanyBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyResumeModel.UnlookCompanyBean item) {
            helper.getTextView(R.id.tv_shield_name).setText(item.getTitleX());
            helper.getImageView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the id list without the tapped company and keeps the order: "3,7,9"
                    // with company id "7" becomes "3,9". Every entry equal to the id is dropped,
                    // so duplicates go too. The chips change only after the refetch that
                    // isUploading triggers.
                    String[] idArray = myResumeModel.getUnlook_company_ids().split(",");
                    String newIds = "";
                    for (int i = 0; i < idArray.length; i++) {
                        if (!item.getCompany_id().equals(idArray[i])) {
                            if (newIds.isEmpty()) {
                                newIds += idArray[i];
                            } else {
                                newIds = newIds + "," + idArray[i];
                            }
                        }
                    }
                    myResumeModel.setResume_id(resume_id);
                    myResumeModel.setUnlook_company_ids(newIds);
                    isUploading = true;
                    NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
                }
            });
        }
    }

    /**
     * Same removal flow as the company adapter, applied to unlook_industry_ids and the industry
     * id.
     */
    private class IndustryShieldAdapter extends BaseQuickAdapter<MyResumeModel.UnlookIndustryBean, BaseViewHolder> {

        public IndustryShieldAdapter(int layoutResId, List<MyResumeModel.UnlookIndustryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyResumeModel.UnlookIndustryBean item) {
            helper.getTextView(R.id.tv_shield_name).setText(item.getNameX());
            helper.getImageView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a single stored id equal to the tapped one, for example "5", the result
                    // is an empty string, which is sent as the new list.
                    String[] idArray = myResumeModel.getUnlook_industry_ids().split(",");
                    String newIds = "";
                    for (int i = 0; i < idArray.length; i++) {
                        if (!item.getIndustry_id().equals(idArray[i])) {
                            if (newIds.isEmpty()) {
                                newIds += idArray[i];
                            } else {
                                newIds = newIds + "," + idArray[i];
                            }
                        }
                    }
                    myResumeModel.setResume_id(resume_id);
                    myResumeModel.setUnlook_industry_ids(newIds);
                    isUploading = true;
                    NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
                }
            });
        }
    }

    /**
     * Shows the back icon and title on the base activity's bar. The back icon goes through
     * onClick, which closes the activity via AppMgr.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("简历编辑");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);

    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_my_resume;
    }

    /**
     * Appends the company ids from the event to the stored ones, adding a comma only when the
     * stored list is non-empty. "3,9" plus "12" gives "3,9,12", and "" plus "12" gives "12". An
     * event with no ids sends nothing.
     */
    @Subscribe
    public void onRefreshCompanyShield(CompanyShieldEvent companyShieldEvent) {
        myResumeModel.setResume_id(resume_id);
        String oldIds = myResumeModel.getUnlook_company_ids();
        if (!oldIds.isEmpty()) {
            oldIds += ",";
        }
        if (!companyShieldEvent.getIds().isEmpty()) {
            myResumeModel.setUnlook_company_ids(oldIds + companyShieldEvent.getIds());
            isUploading = true;
            NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
        }
    }

    /**
     * Industry counterpart of onRefreshCompanyShield, with the same joining rule for
     * unlook_industry_ids.
     */
    @Subscribe
    public void onRefreshIndustryShield(IndustryShieldEvent industryShieldEvent) {
        myResumeModel.setResume_id(resume_id);
        String oldIds = myResumeModel.getUnlook_industry_ids();
        if (!oldIds.isEmpty()) {
            oldIds += ",";
        }
        if (!industryShieldEvent.getIds().isEmpty()) {
            myResumeModel.setUnlook_industry_ids(oldIds + industryShieldEvent.getIds());
            isUploading = true;
            NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
        }

    }

    /**
     * Stores index 0 of the event list as video_oss_src and sends the update with isUploading set,
     * so the reply refetches. It then shows the gray not-yet-submitted status. EventBus calls
     * every subscriber for this event type, so getResultFromNet also runs on the same event and
     * draws the thumbnail.
     */
    @Subscribe
    public void onGetResult(VideoResultEvent result) {
        isLocal = result.isLocal();
        list.clear();
        list.addAll(result.getList());
        // Reading index 1 throws IndexOutOfBoundsException when the list holds fewer than two
        // entries, which stops the method before the model changes.
        list.get(1);
        myResumeModel.setVideo_oss_src((String) list.get(0));

        myResumeModel.setResume_id(resume_id);
        isUploading = true;
        NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
        mTvVideoStatus.setText("该视频尚未提交审核");
        mTvVideoStatus.setTextColor(ContextCompat.getColor(this,R.color.gray));
    }

    /**
     * Draws a 112 by 140 thumbnail from index 0 and shows the play and close buttons. initData
     * also calls this directly for a server video, which skips EventBus, so onGetResult does not
     * run and no update is sent. Any exception inside the try is swallowed and leaves the steps
     * after it undone.
     */
    @Subscribe
    public void getResultFromNet(VideoResultEvent result) {
        isLocal = result.isLocal();
        list.clear();
        list.addAll(result.getList());
        list.get(1);
        try {
            mIvUploadVideo.setImageBitmap(OtherUtils.createVideoThumbnail((String) list.get(0), 112, 140));
            mIvVideoPlay.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            mIvVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> datas = new ArrayList<>();
                    datas.add((String) list.get(0));
                    datas.add((String) list.get(1));

                    // Device videos open in VideoPlayActivity with both paths; server videos open
                    // in WatchVideoActivity by URL with a fixed title.
                    if (isLocal) {
                        GActHelper.startAct(mActivity, VideoPlayActivity.class, datas);
                    } else {
                        Intent intent = new Intent(MyResumeActivity.this, WatchVideoActivity.class);
                        intent.putExtra("title", "视频介绍");
                        intent.putExtra("url", (String) list.get(0));
                        startActivity(intent);
                    }
                }
            });
            // Clearing the listener stops a tap on the thumbnail from reopening the video source
            // dialog; the close button puts a listener back.
            mIvUploadVideo.setOnClickListener(null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // Registered first so that shield and video events reach this activity.
        EventBus.getDefault().register(this);
        mTvVideoStatus = (TextView) findViewById(R.id.tv_video_status);
        // The lists exist before the adapters so the adapters start with empty data; initData
        // later swaps in the server lists.
        lists1 = new ArrayList();
        lists2 = new ArrayList();
        mIvVideoPlay = (ImageView) findViewById(R.id.iv_video_play);
        mTvPersonalAdvantage = (TextView) findViewById(R.id.tv_personal_advantage);
        lLDesireJob = (LinearLayout) findViewById(R.id.ll_desire_job);
        mIvClose = (ImageView) findViewById(R.id.video_pre_close);
        my_resume_title = (TextView) findViewById(R.id.my_resume_title);
        mIvUploadVideo = (ImageView) findViewById(R.id.iv_upload_video);
        my_resume_pic = (CircleImageView) findViewById(R.id.my_resume_pic);
        my_resume_name = (TextView) findViewById(R.id.my_resume_name);
        my_resume_sex = (TextView) findViewById(R.id.my_resume_sex);
        my_resume_zj = (TextView) findViewById(R.id.my_resume_zj);
        my_resume_birth = (TextView) findViewById(R.id.my_resume_birth);
        my_resume_address = (TextView) findViewById(R.id.my_resume_address);
        my_resume_mobile = (TextView) findViewById(R.id.my_resume_mobile);
        my_resume_email = (TextView) findViewById(R.id.my_resume_email);
        my_resume_time = (TextView) findViewById(R.id.my_resume_time);
        my_resume_introduce = (TextView) findViewById(R.id.my_resume_introduce);
        my_resume_status = (TextView) findViewById(R.id.my_resume_status);
        my_resume_job = (TextView) findViewById(R.id.my_resume_job);
        my_resume_salary = (TextView) findViewById(R.id.my_resume_salary);
        my_resume_more1 = (TextView) findViewById(R.id.my_resume_more1);
        my_resume_more2 = (LinearLayout) findViewById(R.id.my_resume_more2);
        my_resume_more3 = (LinearLayout) findViewById(R.id.my_resume_more3);
        toggleBtn = (ToggleButton) findViewById(R.id.btn_toggle);
        my_resume_youshi = (TextView) findViewById(R.id.my_resume_youshi);
        mTvRefuseTitle1 = (TextView) findViewById(R.id.tv_refuse_title1);
        mTvRefuseTitle2 = (TextView) findViewById(R.id.tv_refuse_title2);
        mRvRefuseCompany = (RecyclerView) findViewById(R.id.rv_refuse_company);
        mRvRefuseJob = (RecyclerView) findViewById(R.id.rv_refuse_job);
        // Three-column grids hold the hidden-company and hidden-industry chips.
        GridLayoutManager layoutManager = new GridLayoutManager(MyResumeActivity.this, 3, GridLayoutManager.VERTICAL, false);
        mRvRefuseCompany.setLayoutManager(layoutManager);
        GridLayoutManager layoutManager2 = new GridLayoutManager(MyResumeActivity.this, 3, GridLayoutManager.VERTICAL, false);
        mRvRefuseJob.setLayoutManager(layoutManager2);

        rv1 = (RecyclerView) findViewById(R.id.rv_view1);
        rv2 = (RecyclerView) findViewById(R.id.rv_view2);
        mViewBottomDivider = findViewById(R.id.view_bottom_divider);
        // Single-column staggered layouts make the work and education sections plain vertical
        // lists.
        rv1.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv2.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        myResumeAdapter1 = new MyResumeAdapter1(R.layout.myresume_item, lists1);
        // Opens the work-experience editor for the tapped row. It passes the resume id, the row's
        // id as a string under del_id, and the item itself. lists1 is replaced in initData, so the
        // position indexes the list now shown.
        myResumeAdapter1.setListener(new MyResumeAdapter1.OnClickOptionListener() {
            @Override
            public void onClick(View view, Work_list item, int position) {
                Intent intent = new Intent(MyResumeActivity.this, ChangeResume2Activity.class);
                String s = resume_id;
                String s1 = lists1.get(position).getId() + "";
                intent.putExtra("resume_id", resume_id);
                intent.putExtra("del_id", lists1.get(position).getId() + "");
                intent.putExtra("experience", item);
                startActivity(intent);
            }
        });
        myResumeAdapter2 = new MyResumeAdapter2(R.layout.myresume_item2, lists2);
        // Opens the education editor the same way, taking the bean from the adapter data and
        // del_id from lists2 at the same position.
        myResumeAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Educational_list bean = (Educational_list) adapter.getData().get(position);
                Intent intent = new Intent(MyResumeActivity.this, ChangeResume3Activity.class);
                intent.putExtra("education", bean);
                intent.putExtra("resume_id", resume_id);
                intent.putExtra("del_id", lists2.get(position).getId());
                startActivity(intent);
            }
        });
        mSvMyResume = (ScrollView) findViewById(R.id.sv_my_resume);
        rv1.setAdapter(myResumeAdapter1);
        rv2.setAdapter(myResumeAdapter2);
        my_resume_title.setOnClickListener(this);
        my_resume_more1.setOnClickListener(this);
        my_resume_more2.setOnClickListener(this);
        my_resume_more3.setOnClickListener(this);
        mIvUploadVideo.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        toggleBtn.setOnToggleChanged(this);
        mTvRefuseTitle1.setOnClickListener(this);
        mTvRefuseTitle2.setOnClickListener(this);
        lLDesireJob.setOnClickListener(this);
        mTvPersonalAdvantage.setOnClickListener(this);
        mIvVideoPlay.setOnClickListener(this);
        // An empty default is used when no id is stored; the fetch reply arrives as
        // JOB_PERSONAL_GETRESUME in the handler.
        resume_id = (String) SPHelper.get(mActivity, "resume_id", "");
        NewHttpTasks.job_personal_getresume(handler, resume_id);
    }

    /**
     * Refetches each time the user returns from another activity, so edits made in the editors,
     * the job-preference screen or the shield list appear here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        NewHttpTasks.job_personal_getresume(handler, resume_id);
    }

    /**
     * Single dispatcher for the views registered in initViews and initData. my_resume_pic gets its
     * listener only in initData, so the avatar dialog opens only after a resume has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_upload_video:
                showDialog();
                break;
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.my_resume_pic:
                // Avatar dialog with cancel, album and camera buttons; the camera path is given
                // the current time in milliseconds as a string.
                photo_dia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.photo_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.photo_select_album:
                                selectPhoto(1);
                                break;
                            case R.id.photo_take_photo:
                                takePhoto("" + System.currentTimeMillis());
                                break;
                        }
                    }
                }, new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
                photo_dia.show();
                break;
            case R.id.my_resume_title:
                // The dialog writes into the model, so it is skipped until a resume has loaded.
                if (myResumeModel == null) {
                    break;
                }
                final ButtonDialog dialog2 = new ButtonDialog();
                dialog2.setDialog("简历名称", "");
                dialog2.setType("input");
                dialog2.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
                    @Override
                    public void onClick(Object content, String tag) {
                        // Only the "right" button commits. The title is shown, stored and sent
                        // without isUploading, so no refetch follows.
                        if ("right".equals(tag)) {
                            my_resume_title.setText((String) content);
                            myResumeModel.setTitle((String) content);
                            NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
                        }
                    }
                });
                dialog2.show(getSupportFragmentManager(), "input");

                break;
            case R.id.my_resume_more1:
                // These editors are opened with no extras, unlike the row clicks that pass
                // resume_id and del_id; onRestart brings their changes in.
                GActHelper.startAct(mActivity, ChangeResumeActivity.class);
                break;
            case R.id.my_resume_more2:
                GActHelper.startAct(mActivity, ChangeResume2Activity.class);
                break;
            case R.id.my_resume_more3:
                GActHelper.startAct(mActivity, ChangeResume3Activity.class);
                break;
            case R.id.tv_refuse_title1://屏蔽的公司
                // ShieldListActivity is told which list to show by the string "company" or
                // "industry".
                GActHelper.startAct(this, ShieldListActivity.class, "company");
                break;
            case R.id.tv_refuse_title2://屏蔽的行业
                GActHelper.startAct(this, ShieldListActivity.class, "industry");
                break;
            case R.id.video_pre_close:
                // Resets the video area on screen only: the upload placeholder returns, play and
                // close hide, list empties, and a tap on the placeholder opens the source dialog
                // again. The model is not changed and nothing is sent here.
                Glide.with(this).load(R.drawable.resume_upload_video).into(mIvUploadVideo);
                mIvClose.setVisibility(View.GONE);
                mIvVideoPlay.setVisibility(View.GONE);
                list.clear();
                mIvUploadVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
                mTvVideoStatus.setText("尚未选择视频");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this,R.color.gray));
                break;
            case R.id.ll_desire_job:
                Intent intent = new Intent(this, ModifyJobFavourActivity.class);
                // Hands the whole current model to the job-preference screen as an extra.
                intent.putExtra("datas", myResumeModel);
                startActivity(intent);
                break;
            case R.id.tv_personal_advantage:
                // Same guard as the title dialog, since this dialog also writes into the model.
                if (myResumeModel == null) {
                    break;
                }
                final ButtonDialog dialog = new ButtonDialog();
                dialog.setDialog("个人优势", "");
                dialog.setType("input");
                dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
                    @Override
                    public void onClick(Object content, String tag) {
                        // Any tag other than "left" commits. The text is trimmed before it is
                        // stored and sent, and no refetch follows.
                        if ("left".equals(tag)) {

                        } else {
                            my_resume_youshi.setText((String) content);
                            myResumeModel.setSuperiority(my_resume_youshi.getText().toString().trim());
                            NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "input");
                break;
        }
    }

    /**
     * Builds the video source dialog once and reuses it. The album button closes the dialog and
     * opens the video chooser; the record button opens the recorder.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = MDiaLogHelper.showPhotoDia(mActivity, "录制视频", "本地视频", new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {
                    switch (view.getId()) {
                        case R.id.photo_cancel:
                            dialog.dismiss();
                            break;
                        case R.id.photo_select_album:
                            dialog.dismiss();
                            GActHelper.startAct(mActivity, TCVideoChooseActivity.class, "");
                            break;
                        case R.id.photo_take_photo:
                            GActHelper.startAct(mActivity, VideoRecordActivity.class, "");
                            break;
                    }
                }
            }, new OnBackPressListener() {
                @Override
                public void onBackPressed(DialogPlus dialogPlus) {
                    dialogPlus.dismiss();
                }
            });
            dialog.show();
        } else {
            dialog.show();
        }
    }

    /**
     * Closes the avatar dialog and uploads each returned image in its own call, wrapping its
     * compressed path in a PubPicModel. The UPLOAD_IMAGES_SUCCESS case then shows the first
     * returned URL and sends the model.
     */
    @Override
    public void takeSuccess(TResult result) {
        photo_dia.dismiss();
        for (TImage image : result.getImages()) {
            MLogHelper.i("takephoto", "压缩路径 = " + image.getCompressPath());
            ArrayList<PubPicModel> paths = new ArrayList<>();
            paths.add(new PubPicModel(1, image.getCompressPath()));
            HttpTasks.upLoadPics(handler, paths);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Hides any loading indicator and closes the avatar dialog before telling the user the
        // picture failed.
        OtherUtils.hideLoading();
        photo_dia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
        MToastHelper.showShort(mActivity, "图片出错！");
    }

    @Override
    public void takeCancel() {
        // Only the loading indicator is hidden; the avatar dialog stays open.
        OtherUtils.hideLoading();
    }

    /**
     * Copies the fields of myResumeModel into the views. It runs after each fetch and must cope
     * with repeated calls, so the shield adapters are created once and later only receive new
     * data.
     */
    private void initData() {
        // video_examine "0" to "3" map to a status text and color (gray, green, gold, red); any
        // other value leaves the previous text.
        switch (myResumeModel.getVideo_examine()) {
            case "0":
                mTvVideoStatus.setText("尚未选择视频");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this,R.color.gray));
                break;
            case "1":
                mTvVideoStatus.setText("视频已通过审核");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this,R.color.green));
                break;
            case "2":
                mTvVideoStatus.setText("视频正在审核中");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this,R.color.gold));
                break;
            case "3":
                mTvVideoStatus.setText("视频未通过审核");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this,R.color.red));
                break;
        }

        if (companyShieldAdapter == null) {
            companyShieldAdapter = new CompanyShieldAdapter(R.layout.item_shield_name, myResumeModel.getUnlook_company());
            mRvRefuseCompany.setAdapter(companyShieldAdapter);
        } else {
            companyShieldAdapter.setNewData(myResumeModel.getUnlook_company());
        }

        if (industryShieldAdapter == null) {
            industryShieldAdapter = new IndustryShieldAdapter(R.layout.item_shield_name, myResumeModel.getUnlook_industry());
            mRvRefuseJob.setAdapter(industryShieldAdapter);
        } else {
            industryShieldAdapter.setNewData(myResumeModel.getUnlook_industry());
        }


        // is_unlook "1" shows the shield section and "0" hides it. initShieldView also writes the
        // flag and resume_id back into the model. Any other value leaves the toggle and section as
        // they were.
        if ("1".equals(myResumeModel.getIs_unlook())) {
            toggleBtn.setToggleOn();
            initShieldView(true);
        } else if ("0".equals(myResumeModel.getIs_unlook())) {
            toggleBtn.setToggleOff();
            initShieldView(false);
        }

        my_resume_title.setText(myResumeModel.getTitle());
        my_resume_name.setText(myResumeModel.getName());
        // sex "1" and "2" each pick a text; "0" and any other value fall to the same default text.
        switch (myResumeModel.getSex()) {
            case "0":
                my_resume_sex.setText("保密");
                break;
            case "1":
                my_resume_sex.setText("男");
                break;
            case "2":
                my_resume_sex.setText("女");
                break;
            default:
                my_resume_sex.setText("保密");
        }
        my_resume_zj.setText(myResumeModel.getAncestral_home());
        my_resume_birth.setText(myResumeModel.getBirth_date_format());
        my_resume_address.setText(myResumeModel.getAddress());
        my_resume_mobile.setText(myResumeModel.getMobile());
        my_resume_email.setText(myResumeModel.getEmail());
        // Work_date is read as digits 0-3 year, 4-5 month, 6-7 day when it has at least 8
        // characters. A shorter or missing value leaves the work time blank.
        String workDate = myResumeModel.getWork_date();
        if (workDate != null && workDate.length() >= 8) {
            String year = workDate.substring(0, 4);
            String month = workDate.substring(4, 6);
            String day = workDate.substring(6, 8);
            my_resume_time.setText(year + "年" + month + "月" + day + "日");
        } else {
            my_resume_time.setText("");
        }
        my_resume_introduce.setText(myResumeModel.getDesc());
        videoUrl = myResumeModel.getVideo_oss_src();
        // A non-empty address shows play and close, and the thumbnail step further down fills the
        // image.
        if (!videoUrl.isEmpty()) {
            mIvClose.setVisibility(View.VISIBLE);
            mIvVideoPlay.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.GONE);
            mIvVideoPlay.setVisibility(View.GONE);
        }
        MyAppLike.getImageLoader().displayImage(myResumeModel.getHead_img(), my_resume_pic);
        my_resume_pic.setOnClickListener(this);
        my_resume_youshi.setText(myResumeModel.getSuperiority());

        // Replaces the list fields with the server lists so the row click handlers index the data
        // now shown.
        lists1 = myResumeModel.getWork_list();
        lists2 = myResumeModel.getEducational_list();


        myResumeAdapter1.setNewData(lists1);
        myResumeAdapter2.setNewData(lists2);


        // Builds a two-item event from the server video: the URL, and the same URL with a snapshot
        // processing query appended. The event is marked not local and passed straight to
        // getResultFromNet instead of being posted.
        if (!myResumeModel.getVideo_oss_src().isEmpty()) {
            VideoResultEvent event = new VideoResultEvent();
            List list = new ArrayList();
            list.add(videoUrl);
            list.add(videoUrl + "?x-oss-process=video/snapshot,t_10000,m_fast");
            event.setList(list);
            event.setLocal(false);
            getResultFromNet(event);
        }

        // apply_status "0" and "1" have their own texts; any other value shows the not-filled
        // text.
        switch (myResumeModel.getApply_status()) {
            case "0":
                my_resume_status.setText("离职，正在找工作");
                break;
            case "1":
                my_resume_status.setText("在职，打算换新工作");
                break;
            default:
                my_resume_status.setText("未填");
        }
        my_resume_job.setText(myResumeModel.getCategory_title());
        my_resume_salary.setText(myResumeModel.getSalary());


    }

    /**
     * Reads a frame with MediaMetadataRetriever. On API 14 and up it uses the setDataSource
     * overload that takes a header map, which accepts network URLs. An IllegalArgumentException or
     * other RuntimeException leaves the result null, and release runs in finally either way.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private  Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }

        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Returns while no model exists. Otherwise it shows the loading indicator and switches the
     * section and flag through initShieldView. It then posts message 0, which scrolls the page to
     * its bottom, and sends the model. The UPDATERESUME reply hides the indicator.
     */
    @Override
    public void onToggle(boolean on) {
        if (myResumeModel == null) {
            return;
        }
        OtherUtils.showLoading(this);
        initShieldView(on);
        handler.sendEmptyMessage(0);
        NewHttpTasks.job_personal_updateresume(handler, myResumeModel);

    }

    /**
     * Shows or hides the two titles, both chip grids and the divider as one group. It records the
     * state as is_unlook "1" or "0", together with resume_id, so the next update carries it.
     */
    private void initShieldView(boolean on) {
        if (on) {
            mTvRefuseTitle1.setVisibility(View.VISIBLE);
            mTvRefuseTitle2.setVisibility(View.VISIBLE);
            mRvRefuseCompany.setVisibility(View.VISIBLE);
            mRvRefuseJob.setVisibility(View.VISIBLE);
            mViewBottomDivider.setVisibility(View.VISIBLE);
            myResumeModel.setIs_unlook("1");
            myResumeModel.setResume_id(resume_id);
        } else {
            mViewBottomDivider.setVisibility(View.GONE);
            mTvRefuseTitle1.setVisibility(View.GONE);
            mTvRefuseTitle2.setVisibility(View.GONE);
            mRvRefuseCompany.setVisibility(View.GONE);
            mRvRefuseJob.setVisibility(View.GONE);
            myResumeModel.setIs_unlook("0");
            myResumeModel.setResume_id(resume_id);
        }
    }


    /**
     * Created as a field, so it binds to the main looper and may touch views. The network calls in
     * this class are given this handler, and their replies arrive here keyed by msg.what with the
     * parsed object in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // Local message from onToggle, not a server reply.
                case 0:
                    mSvMyResume.fullScroll(ScrollView.FOCUS_DOWN);
                    break;
                case HttpContans.UPLOAD_IMAGES_SUCCESS://上传头像成功
                    // Only the first returned URL becomes the avatar, and the model is sent
                    // without isUploading.
                    UploadPicModel upm = (UploadPicModel) msg.obj;
                    MyAppLike.getImageLoader().displayImage(upm.getImages().get(0), my_resume_pic);
                    myResumeModel.setHead_img(upm.getImages().get(0));
                    MToastHelper.showShort(mActivity, "头像上传成功");
                    NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
                    break;
                case HttpContans.HTTP_ERROR://请求出错
                    ErrModel em = (ErrModel) msg.obj;
                    // Code -11 shows an error toast for 2000 ms. 30001 and 30003 show the message
                    // and close the add-success prompt if one was made. Any other code shows
                    // nothing.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(MyResumeActivity.this.mActivity, em.getMessage(), 2000);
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
                case HttpContans.JOB_PERSONAL_GETRESUME://获取简历成功
                    // The server copy replaces the model before initData redraws everything.
                    myResumeModel = (MyResumeModel) msg.obj;
                    initData();
                    Intent intent = getIntent();
                    String message = intent.getStringExtra("message");
                    // The prompt appears once: clearing the extra on the same Intent keeps later
                    // refetches, such as the one in onRestart, from showing it again.
                    if ("addSuccess".equals(message)) {
                        intent.putExtra("message", "");
                        loadDia = MDiaLogHelper.showErrDia(mActivity, "提示", "您有未完善的简历，尽快完善简历能大大增加面试机会哦～", "确定", new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                dialog.dismiss();
                            }
                        });
                        loadDia.show();
                    }
                    break;
                case HttpContans.UPLOAD_VIDEO_SUCCESS://上传视频成功
                    // Stores the uploaded video's address and sends with isUploading set, so the
                    // reply triggers a refetch. The status then turns to the gray not-submitted
                    // text.
                    VideoModel vm = (VideoModel) msg.obj;
                    myResumeModel.setVideo_oss_src(vm.getVideo());
                    myResumeModel.setResume_id(resume_id);
                    isUploading = true;
                    NewHttpTasks.job_personal_updateresume(handler, myResumeModel);
                    OtherUtils.hideLoading();
                    mTvVideoStatus.setText("该视频尚未提交审核");
                    mTvVideoStatus.setTextColor(ContextCompat.getColor(MyResumeActivity.this, R.color.gray));
                    break;
                case HttpContans.UPDATERESUME://完善简历成功
                    OtherUtils.hideLoading();
                    UpdateResumeModel model = (UpdateResumeModel) msg.obj;
                    Toast.makeText(MyResumeActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                    // Only updates flagged by isUploading refetch the resume; every reply clears
                    // the flag.
                    if (isUploading) {
                        NewHttpTasks.job_personal_getresume(handler, resume_id);
                    }
                    isUploading = false;
                    break;
                case HttpContans.Status://完善简历出错
                    // Shows the server's message from a failed update as a toast.
                    StatusModel statusModel = (StatusModel) msg.obj;
                    Toast.makeText(mActivity, statusModel.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Work and education adapters, created in initViews and refilled by initData after each fetch.
     */
    MyResumeAdapter1 myResumeAdapter1;
    MyResumeAdapter2 myResumeAdapter2;

    /**
     * Lists last passed to the adapters; the row click handlers read from them by position.
     */
    List<Work_list> lists1;
    List<Educational_list> lists2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds ButterKnife so the @OnClick method below gets its listener; the other views are
        // looked up by hand in initViews.
        ButterKnife.bind(this);


    }

    /**
     * Edits on this screen are sent as they are made, so saving only confirms with a toast and
     * closes the activity.
     */
    @OnClick(R.id.btn_save_all)
    public void onSaveAllClicked() {
        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
        AppMgr.getInstance().closeAct(mActivity);
    }
}
