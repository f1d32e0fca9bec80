/*
 * Lets a company edit and submit its introduction, which holds text fields, a logo, a team image,
 * an intro video and three picker-driven fields. initViews starts two requests, the company record
 * and the industry list. Every network reply lands on the single handler, which fills the form,
 * stores uploaded image and video URLs and closes the screen after a successful update. Images go
 * through the photo dialog and the takePhoto callbacks, and wherePic tells the upload reply which
 * slot to fill. Videos enter through onGetVideoPath from the event bus, the loaded record or the
 * upload reply. A shared picker builder serves all three pickers, and mPickerType tells
 * onOptionsSelect which field to write.
 */
package com.zenmeto.meeting.views.job.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.CompanyMoreModel;
import com.zenmeto.meeting.bean.IndustryListModel;
import com.zenmeto.meeting.custom.videochoose.TCVideoChooseActivity;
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
import com.zenmeto.meeting.views.VideoPlayActivity;
import com.zenmeto.meeting.views.VideoRecordActivity;
import com.zenmeto.meeting.views.WatchVideoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the picker select listener so that every picker built from builder reports its choice
 * to onOptionsSelect here.
 */
public class IntroduceCompanyActivity extends BaseActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener {
    TextView add_position;
    /**
     * Going by initViewData and the submit branch of onClick, these map as follows: 1 is title, 2
     * is company size, 3 is industry, 5 is address, 6 is description, 7 is advantage and 8 is
     * boss. Fields 2 and 3 open pickers when tapped instead of being typed.
     */
    EditText intruduce1, intruduce2, intruduce3, intruduce4, intruduce5, intruduce6, intruduce7, intruduce8;
    CircleImageView per_info_icon;
    ImageView pic_pre2;
    /**
     * URLs of the logo and the team image. They are seeded from the loaded record and replaced by
     * each image upload reply, and submission stops while either is null.
     */
    String firstImage, secondImage;
    private TextView mTvVideoStatus;
    private ImageView mIvVideoPlay;
    private EditText mEdtCompanyDevelopment;
    private ImageView mIvClose;
    private ImageView mIvVideoImg;

    /**
     * Receives video paths from the event bus and from direct calls in initViewData and the video
     * upload reply. Entry 0 is the video itself.
     */
    @Subscribe
    public void onGetVideoPath(VideoResultEvent event) {
        // get(0) requires every caller to pass a list with at least one entry, and only a
        // non-empty first path is appended to videoList.
        if (!event.getList().get(0).isEmpty()) {
            videoList.addAll(event.getList());
        }
        mIsLocal = event.isLocal();

        if (!event.getList().get(0).isEmpty()) {
            // The thumbnail is drawn one second later by handler message 0, which reads
            // videoList.get(0).
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        // Only local files are uploaded. The upload reply calls back here with isLocal false, so
        // the same video is not sent a second time.
        if (mIsLocal && !event.getList().get(0).isEmpty()) {
            OtherUtils.showLoading(mActivity);
            HttpTasks.upLoadVideo(handler, event.getList().get(0));
        }
    }
    //用于全部图片上传
    ArrayList<String> uplpadList;
    /**
     * Keys 1 (logo) and 2 (team image) match the values of wherePic and map to image URLs.
     */
    Map<Integer, String> picMap;
    /**
     * Built once in initViews and reused for both image slots.
     */
    DialogPlus photoDia;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("企业介绍");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initViews() {

        // Paired with the unregister call in onDestroy, so video events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);

        mTvVideoStatus = (TextView) findViewById(R.id.tv_video_status);
        picMap = new HashMap<Integer, String>();
        uplpadList = new ArrayList<String>();
        mEdtCompanyDevelopment = (EditText) findViewById(R.id.edt_company_development);
        mIvVideoPlay = (ImageView) findViewById(R.id.iv_video_play);
        intruduce1 = (EditText) findViewById(R.id.intruduce1);
        intruduce2 = (EditText) findViewById(R.id.intruduce2);
        intruduce3 = (EditText) findViewById(R.id.intruduce3);
        intruduce4 = (EditText) findViewById(R.id.intruduce4);
        intruduce5 = (EditText) findViewById(R.id.intruduce5);
        intruduce6 = (EditText) findViewById(R.id.intruduce6);
        intruduce7 = (EditText) findViewById(R.id.intruduce7);
        intruduce8 = (EditText) findViewById(R.id.intruduce8);
        per_info_icon = (CircleImageView) findViewById(R.id.per_info_icon);
        pic_pre2 = (ImageView) findViewById(R.id.pic_pre2);
        mIvClose = (ImageView) findViewById(R.id.video_pre_close);
        mIvVideoImg = (ImageView) findViewById(R.id.iv_upload_video);

        add_position = (TextView) findViewById(R.id.add_position);
        // The replies arrive on handler as COMPANYDETAILACTIVITY and GETINDUSTRYLIST. The industry
        // picker does nothing until the second reply has set model.
        NewHttpTasks.job_company_QueryCompany(handler);
        NewHttpTasks.getIndustryList(handler);
        // Which image the photo becomes is decided by wherePic, which onClick sets when it opens
        // this dialog.
        photoDia = MDiaLogHelper.showPhotoDia(mActivity,
                "", "", new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.photo_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.photo_take_photo:
                                takePhoto(System.currentTimeMillis() + "");
                                break;
                            case R.id.photo_select_album:
                                selectPhoto(1);
                                break;
                        }
                    }
                }, new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
        per_info_icon.setOnClickListener(this);
        pic_pre2.setOnClickListener(this);
        mEdtCompanyDevelopment.setOnClickListener(this);
        add_position.setOnClickListener(this);

        mIvVideoImg.setOnClickListener(this);
        mIvVideoPlay.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        intruduce2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // optionList is cleared and refilled here because the development picker reuses
                // the same list.
                mPickerType = "companyMember";
                optionList.clear();
                optionList.add("20以下");
                optionList.add("20-99人");
                optionList.add("100-500人");
                optionList.add("500-1000人");
                optionList.add("1000人以上");
                builder.setTitleText("公司规模");
                pvOptions = builder.build();
                pvOptions.setPicker(optionList);//一级选择器
                pvOptions.show();

            }
        });
        intruduce3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the industry list there is nothing to show, so a tap is ignored until
                // GETINDUSTRYLIST has arrived.
                if (model == null) {
                    return;
                }
                mPickerType = "jobRange";
                builder.setTitleText("选择行业");
                pvOptions = builder.build();
                // The picker shows only names. onOptionsSelect maps the chosen index back to the
                // same model entry to read its id, so the order here must match model's order.
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < model.getData().size(); i++) {
                    list.add(model.getData().get(i).getName());
                }
                pvOptions.setPicker(list);
                pvOptions.show();

            }
        });


        // Replaces the builder made at field initialization with one of the same settings. The
        // second argument routes selections to onOptionsSelect.
        builder = new OptionsPickerView.Builder(this, this)
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.per_info_icon:
                //第一张图片
                photoDia.show();
                // UPLOAD_IMAGES_SUCCESS later reads wherePic to choose the view, the picMap key
                // and the image field for the returned URL.
                wherePic = 1;
                break;
            case R.id.pic_pre2:
                //第二张图片
                photoDia.show();
                wherePic = 2;
                break;
            case R.id.add_position:
                String title = intruduce1.getText().toString().trim();
                String companySize = intruduce2.getText().toString().trim();
                String industryField = intruduce3.getText().toString().trim();
                String address = intruduce5.getText().toString().trim();
                String desc = intruduce6.getText().toString().trim();
                String advantage = intruduce7.getText().toString().trim();
                String boss = intruduce8.getText().toString().trim();
                String development = mEdtCompanyDevelopment.getText().toString().trim();

                // Title, size, industry, address, description and boss are required. Advantage and
                // development may be left blank.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(companySize) ||
                        TextUtils.isEmpty(industryField) || TextUtils.isEmpty(address)
                        || TextUtils.isEmpty(desc) || TextUtils.isEmpty(boss)
                        || TextUtils.isEmpty(title)) {
                    MToastHelper.showShort(mActivity, "有信息未填！");
                } else {
                    // On fewer than two images mapToList shows a toast and returns null, but its
                    // result is only logged here and the submit carries on. The images actually
                    // sent come from firstImage and secondImage.
                    uplpadList = mapToList(picMap);
                    if (uplpadList != null) {
                        MLogHelper.i("上传图片地址", uplpadList.toString());
                    }
                    CompanyMoreModel companyMoreModel = new CompanyMoreModel();
                    companyMoreModel.setTitle(title);
                    companyMoreModel.setCompany_size(companySize);
                    // industryId comes from the loaded record or from the latest industry pick.
                    companyMoreModel.setIndustry_id(industryId);
                    companyMoreModel.setIndustry_field(industryField);
                    companyMoreModel.setAddress(address);
                    companyMoreModel.setDesc(desc);
                    companyMoreModel.setAdvantage(advantage);
                    Log.e("S8", boss + "FUCK");
                    companyMoreModel.setBoss(boss);
                    companyMoreModel.setDevelopment(development);
                    // This stays null if the company record has not arrived yet.
                    companyMoreModel.setId(company_id);
                    // A newly chosen video in videoList wins, and otherwise the video on the
                    // loaded record is reused. If neither exists, submission stops. For example,
                    // with a record that has a video and no new pick, the record's video_oss_src
                    // is sent.
                    if (videoList.size() <= 0 && (this.companyMoreModel == null || this.companyMoreModel.getVideo_oss_src().isEmpty())) {
                        Log.d("czq", "视频为空");
                        MToastHelper.showShort(mActivity, "请上传视频");
                        return;
                    } else if (videoList.size() > 0) {
                        companyMoreModel.setVideo_oss_src(videoList.get(0));
                    } else {
                        companyMoreModel.setVideo_oss_src(this.companyMoreModel.getVideo_oss_src());
                    }

                    if (null != firstImage) {
                        companyMoreModel.setLogo(firstImage);
                    } else {
                        MToastHelper.showShort(mActivity, "请重新上传第一张图");
                        return;
                    }

                    if (null != secondImage) {
                        companyMoreModel.setTeam_img(secondImage);
                    } else {
                        MToastHelper.showShort(mActivity, "请重新上传第二张图");
                        return;
                    }
                    // The reply arrives as JOB_COMPANY_UPDATE, which shows the server message and
                    // closes the screen.
                    NewHttpTasks.job_company_update(handler, companyMoreModel);

                }
                break;
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.edt_company_development:
                // The development picker uses mPickerView, while the size and industry pickers use
                // pvOptions.
                mPickerType = "developType";
                builder.setTitleText("发展阶段");
                //设置数据;
                optionList.clear();
                optionList.add("未融资");
                optionList.add("天使轮");
                optionList.add("A轮");
                optionList.add("B轮");
                optionList.add("C轮");
                optionList.add("D轮及以上");
                optionList.add("已上市");
                optionList.add("不需要融资");
                mPickerView = builder.build();
                mPickerView.setPicker(optionList);//一级选择器
                mPickerView.show();
                break;

            case R.id.iv_upload_video:
                // The chooser opens only when no video is held. An empty string at index 0 also
                // counts as none here.
                if (videoList.size() <= 0 || videoList.get(0).isEmpty()) {
                    showDialog();
                }
                break;
            case R.id.iv_video_play:
                // Local videos open VideoPlayActivity with the whole list. Remote ones open
                // WatchVideoActivity with only the first URL.
                if (mIsLocal) {
                    GActHelper.startAct(mActivity, VideoPlayActivity.class, (ArrayList<String>) videoList);
                } else {
                    Intent intent = new Intent(this, WatchVideoActivity.class);
                    intent.putExtra("title", "视频介绍");
                    intent.putExtra("url", videoList.get(0));
                    startActivity(intent);
                }
                break;
            case R.id.video_pre_close:
                // Resets the video area to its empty state. Clearing videoList lets the upload tap
                // open the chooser again.
                Glide.with(this).load(R.drawable.resume_upload_video).into(mIvVideoImg);
                mIvVideoPlay.setVisibility(View.GONE);
                videoList.clear();
                mIvClose.setVisibility(View.GONE);
                mTvVideoStatus.setText("尚未选择视频");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this, R.color.gray));

                break;
            default:
                break;
        }
    }

    /**
     * Stays null until the GETINDUSTRYLIST reply; both the industry picker and onOptionsSelect
     * read it.
     */
    private IndustryListModel model;
    /**
     * The last loaded record. The submit branch falls back to its video when no new one was
     * chosen.
     */
    CompanyMoreModel companyMoreModel;
    String company_id;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 draws a 112 by 140 thumbnail from videoList.get(0) and marks the
                    // video as under review.
                    mIvVideoPlay.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.VISIBLE);
                    mIvVideoImg.setImageBitmap(OtherUtils.createVideoThumbnail(videoList.get(0), 112, 140));
                    mTvVideoStatus.setText("视频正在审核中");

                    mTvVideoStatus.setTextColor(ContextCompat.getColor(IntroduceCompanyActivity.this, R.color.gold));
                    break;
                case HttpContans.COMPANYDETAILACTIVITY:
                    /*获取企业信息*/
                    companyMoreModel = (CompanyMoreModel) msg.obj;
                    // Seeding picMap and both image fields lets the user submit without picking
                    // new images, so the server's logo and team image are sent back as they were.
                    picMap.clear();
                    picMap.put(1, companyMoreModel.getLogo());
                    picMap.put(2, companyMoreModel.getTeam_img());
                    firstImage = companyMoreModel.getLogo();
                    secondImage = companyMoreModel.getTeam_img();

                    initViewData();

                    break;
                case HttpContans.UPLOAD_VIDEO_SUCCESS:
                    /*查询到视频介绍*/
                    VideoModel vm = (VideoModel) msg.obj;

                    // Replaces the local path with the server URL and a second URL that asks the
                    // storage service for a snapshot of the same video. It then reuses
                    // onGetVideoPath to schedule the thumbnail, and isLocal false prevents a
                    // second upload.
                    videoList.clear();
                    videoList.add(vm.getVideo());
                    videoList.add(vm.getVideo() + "?x-oss-process=video/snapshot,t_10000,m_fast");

                    VideoResultEvent event = new VideoResultEvent();

                    event.setLocal(false);
                    event.setList(videoList);
                    onGetVideoPath(event);
                    OtherUtils.hideLoading();
                    break;
                case HttpContans.JOB_COMPANY_UPDATE:
                    /*更新企业信息*/
                    StatusModel statusModel = (StatusModel) msg.obj;
                    Log.e("STATUS", statusModel.getMessage() + "!!");
                    MToastHelper.showShort(mContext, statusModel.getMessage() + "");
                    AppMgr.getInstance().closeAct(IntroduceCompanyActivity.this);
                    break;
                case HttpContans.GETINDUSTRYLIST:
                    /**行业*/
                    model = (IndustryListModel) msg.obj;
                    break;
                //图片上传
                case HttpContans.UPLOAD_IMAGES_SUCCESS:

                    UploadPicModel upm = (UploadPicModel) msg.obj;
                    ImageLoader imageLoader = MyAppLike.getImageLoader();
                    // Only the first returned URL is used. For example, after tapping pic_pre2
                    // wherePic is 2, so the URL shows in pic_pre2, goes under picMap key 2 and
                    // becomes secondImage.
                    String imagePath = upm.getImages().get(0);
                    ImageView view = null;

                    if (wherePic == 1) {//第一张图
                        view = per_info_icon;
                    } else if (wherePic == 2) {//第二张
                        view = pic_pre2;
                    }

                    imageLoader.displayImage(imagePath, view);
                    picMap.put(wherePic, upm.getImages().get(0));
                    Log.e("单个图片地址", wherePic + "张" + upm.getImages().get(0));
                    MToastHelper.showShort(mActivity, "图片上传成功");

                    OtherUtils.hideLoading();
                    if (wherePic == 1) {
                        firstImage = upm.getImages().get(0);
                    }

                    if (wherePic == 2) {
                        secondImage = upm.getImages().get(0);

                    }

                    break;
                case HttpContans.JOB_COMPANY_ADDPOSITION:
                    MToastHelper.showShort(mActivity, "发布成功");
                    AppMgr.getInstance().closeAct(mActivity);

                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Code -11 shows an error toast for 2000 ms. Codes 30001 and 30003 show the
                    // message and close loadDia if it is set. Code 120004 hides the loading view
                    // and shows a one-button warning whose button finishes the screen. Other codes
                    // do nothing.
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
                            break;
                        case 120004:
                            OtherUtils.hideLoading();
                            Toast.makeText(getContext(), ((ErrModel) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                            OtherUtils.showOneButtonWarningDialog(getContext(), "提示", ((ErrModel) msg.obj).getMessage(), new ButtonDialog.NewOnClickListener() {
                                @Override
                                public void onClick(Object content, String tag) {
                                    finish();
                                }

                            });

                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Fills the form from companyMoreModel and keeps company_id and the industry id for the later
     * update request.
     */
    private void initViewData() {
        company_id = companyMoreModel.getId();
        intruduce1.setText(companyMoreModel.getTitle());
        intruduce2.setText(companyMoreModel.getCompany_size());
        intruduce3.setText(companyMoreModel.getIndustry_field());
        industryId = companyMoreModel.getIndustry_id();
        intruduce5.setText(companyMoreModel.getAddress());
        intruduce6.setText(companyMoreModel.getDesc());
        intruduce7.setText(companyMoreModel.getAdvantage());
        intruduce8.setText(companyMoreModel.getBoss());
        mEdtCompanyDevelopment.setText(companyMoreModel.getDevelopment());
        MyAppLike.getImageLoader().displayImage(companyMoreModel.getLogo(), per_info_icon);
        MyAppLike.getImageLoader().displayImage(companyMoreModel.getTeam_img(), pic_pre2);

        // The stored video goes through onGetVideoPath as a remote list of its URL plus a snapshot
        // URL, so it is shown but not uploaded again.
        VideoResultEvent event = new VideoResultEvent();

        List list = new ArrayList<>();
        list.add(companyMoreModel.getVideo_oss_src());
        list.add(companyMoreModel.getVideo_oss_src() + "?x-oss-process=video/snapshot,t_10000,m_fast");

        event.setLocal(false);
        event.setList(list);
        onGetVideoPath(event);

        /*视频审核状态：0 未提交，1审核通过，2正在审核，3审核未通过*/
        switch (companyMoreModel.getVideo_examine()) {
            case "0":
                mTvVideoStatus.setText("尚未选择视频");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this, R.color.gray));
                break;
            case "1":
                mTvVideoStatus.setText("视频已通过审核");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this, R.color.green));
                break;
            case "2":

                mTvVideoStatus.setText("视频正在审核中");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this, R.color.gold));
                break;
            case "3":
                mTvVideoStatus.setText("视频未通过审核");
                mTvVideoStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
                break;
        }
    }

    /**
     * Returns the URLs for keys 1 and 2 in that order, or shows a toast and returns null when the
     * map is null or holds fewer than two entries. For example, {1:a, 2:b} gives [a, b] and {1:a}
     * gives null. A two-entry map without key 2 yields a null element.
     */
    public ArrayList<String> mapToList(Map<Integer, String> map) {
        if (null == map || map != null && map.size() < 2) {
            MToastHelper.showShort(mActivity, "请先选择所需图片！");
        } else {
            ArrayList<String> tempList = new ArrayList<String>();
            for (int i = 1; i < 3; i++) {
                tempList.add(map.get(i));
            }
            return tempList;
        }

        return null;
    }

    /**
     * 0 means no slot is chosen, 1 means logo and 2 means team image. The image dialog taps set it
     * and takeCancel resets it.
     */
    int wherePic = 0;

    @Override
    public void takeSuccess(TResult result) {
        photoDia.dismiss();
        for (TImage tImage : result.getImages()) {
            MLogHelper.i("takephoto", "压缩路径 = " + tImage.getCompressPath());
            ArrayList<PubPicModel> paths = new ArrayList<PubPicModel>();
            paths.add(new PubPicModel(1, tImage.getCompressPath()));
            OtherUtils.showLoading(mActivity);
            HttpTasks.upLoadPics(handler, paths);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        OtherUtils.hideLoading();
        photoDia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
    }

    @Override
    public void takeCancel() {
        OtherUtils.hideLoading();
        // Cancelling clears the chosen slot, so the next image tap must set it again.
        wherePic = 0;
        MLogHelper.i("takephoto", "takeCancel");
    }


    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        switch (mPickerType) {
            case "companyMember":
                intruduce2.setText(optionList.get(options1));
                break;
            case "jobRange":
                industryId = model.getData().get(options1).getId();
                intruduce3.setText(model.getData().get(options1).getName());
                break;
            case "developType":
                mEdtCompanyDevelopment.setText(optionList.get(options1));
                break;
            default:
                break;

        }
    }

    /**
     * Used only by the development picker, while pvOptions serves the size and industry pickers.
     */
    private OptionsPickerView mPickerView;
    private OptionsPickerView pvOptions;
    private String mPickerType = "";
    /**
     * Shared by the size and development pickers and refilled before each one is shown, so
     * onOptionsSelect reads the list that is currently open.
     */
    private List<String> optionList = new ArrayList<>();
    private List<String> mOption = new ArrayList<>();
    private OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, this)
            .setTitleText("")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20);
    /**
     * Empty until the record loads or an industry is picked, and sent as-is on submit.
     */
    private String industryId = "";

    /**
     * The video chooser, created on first use and shown again on later taps.
     */
    private DialogPlus dialog;
    DialogPlus loadDia;
    private void showDialog() {

        if (dialog == null) {
            dialog = MDiaLogHelper.showPhotoDia(mActivity, "录制视频", "本地视频", new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {
                    switch (view.getId()) {
                        case R.id.photo_cancel:
                            dialog.dismiss();
                            break;
                        case R.id.photo_take_photo:
                            //拍摄视频
                            GActHelper.startAct(mActivity, VideoRecordActivity.class, "");
                            break;
                        case R.id.photo_select_album:
                            //本地视频
                            dialog.dismiss();
                            GActHelper.startAct(mActivity, TCVideoChooseActivity.class, "");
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
     * Index 0 holds the video path or URL used for the thumbnail, playback and submit. Remote
     * entries also carry a snapshot URL after it.
     */
    private List<String> videoList = new ArrayList<>();
    /**
     * Starts true and is overwritten by each video event. It decides which player opens and
     * whether onGetVideoPath uploads.
     */
    private boolean mIsLocal = true;

    @Override
    protected void onDestroy() {
        // Matches the register call in initViews, so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
