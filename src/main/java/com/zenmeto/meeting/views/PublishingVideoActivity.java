/*
 * Publishes a video post. The activity starts from a string list holding a video path, a preview
 * image path and draft text. The preview can be played, cleared, or replaced by opening the record
 * or choose screens, which closes this one. Submitting uploads the video first; the handler then
 * sends the publish request with the returned video address and closes the activity on success.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.videochoose.TCVideoChooseActivity;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.VideoModel;
import com.zenmeto.meeting.utils.SpeechManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import java.util.ArrayList;

public class PublishingVideoActivity extends BaseActivity implements View.OnClickListener {
    ImageView video_pre_close, video_pre_pic;
    TextView video_submit, tv_talk;
    ImageView video_pre_select;
    RelativeLayout video_pre_rl;
    EditText video_et;
    DialogPlus dialog;
    DialogPlus photoDia;
    /**
     * Set from the start intent. It is cleared when the preview is closed, and submit requires it
     * to be non-empty.
     */
    String videoPath;
    String picPath;
    String content;
    /**
     * 语音转文字管理
     */
    SpeechManager speechManager;
    DialogPlus loadDia;

    //事件处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //请求出错
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    if (loadDia != null) loadDia.dismiss();
                    MToastHelper.showShort(mActivity, em.getMessage());
                    break;
                //视频上传完成，拿到视频地址后发布动态
                case HttpContans.UPLOAD_VIDEO_SUCCESS:
                    VideoModel vm = (VideoModel) msg.obj;
                    String temp = video_et.getText().toString().trim();
                    // Type 2 marks a video post, sent with empty image and tag strings.
                    HttpTasks.publishDynamic(handler, temp, "", vm.getVideo(), 2, "");
                    break;
                //作为状态码，表示发布动态成功
                case HttpContans.PUBLISH_SUCCESS:
                    loadDia.dismiss();
                    MToastHelper.showShort(mActivity, "发布成功");
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
            }
        }
    };

    int second = 1;//连续操作间隔时间差,单位秒
    /**
     * Holds the last two submit tap times, used by secondClick as in the text screen.
     */
    long[] mSecHits = new long[2];//连续点击事件记录时间

    /**
     * 连续点击事件判定，两次点击时间间隔超过second秒，返回true，否则false
     *
     * @return boolean
     */
    public boolean secondClick() {
        // 记录的时间整体前移一位，最后一次点击的时间永远存在最后一位
        System.arraycopy(mSecHits, 1, mSecHits, 0, mSecHits.length - 1);
        mSecHits[mSecHits.length - 1] = SystemClock.uptimeMillis();
        if (mSecHits[0] < (SystemClock.uptimeMillis() - (second * 1000)))
            return true;
        else return false;
    }

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.arrow_return);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        middle_text1.setText("视频");
        right_text.setText("选择");
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void initViews() {
        // The list order is fixed: index 0 is the video path, 1 the preview image path, and 2 the
        // draft text.
        ArrayList<String> datas = getIntent().getStringArrayListExtra("message");
        videoPath = datas.get(0);
        picPath = datas.get(1);
        content = datas.get(2);
        video_et = (EditText) findViewById(R.id.video_et);
        video_pre_rl = (RelativeLayout) findViewById(R.id.video_pre_rl);
        video_pre_close = (ImageView) findViewById(R.id.video_pre_close);
        video_pre_select = (ImageView) findViewById(R.id.video_pre_select);
        video_pre_pic = (ImageView) findViewById(R.id.video_pre_pic);
        video_submit = (TextView) findViewById(R.id.video_submit);
        tv_talk = (TextView) findViewById(R.id.tv_talk);
        video_pre_close.setOnClickListener(this);
        video_pre_select.setOnClickListener(this);
        tv_talk.setOnClickListener(this);
        video_submit.setOnClickListener(this);
        // A non-empty draft is restored into the editor.
        if (!TextUtils.isEmpty(content)) {
            video_et.setText(content);
        }
        // The preview area appears only when a preview image path exists, and the image loader
        // reads it as a local file URI.
        if (!TextUtils.isEmpty(picPath)) {
            video_pre_rl.setVisibility(View.VISIBLE);
            MyAppLike.getImageLoader().displayImage("file://" + picPath, video_pre_pic);
        }
        video_pre_pic.setOnClickListener(this);
        speechManager = new SpeechManager(mActivity);
        // The speech result replaces the whole text and sets the cursor.
        speechManager.setOnRefrushTextListener(new SpeechManager.OnRefrushTextListener() {
            @Override
            public void reFreshText(String text, int selectionPosi) {
                video_et.setText(text);
                video_et.setSelection(selectionPosi);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.tv_talk:
                String startText = video_et.getText().toString();
                speechManager.diaShow(startText, video_et.getSelectionStart());
                break;
            case R.id.video_pre_close:
                // Only the video path is cleared. Submit then asks for a video until a new one is
                // chosen.
                videoPath = "";
                video_pre_rl.setVisibility(View.GONE);
                break;
            case R.id.video_pre_pic:
                // Passes the video path and preview path, in that order.
                ArrayList<String> datas = new ArrayList<>();
                datas.add(videoPath);
                datas.add(picPath);
                GActHelper.startAct(mActivity, VideoPlayActivity.class, datas);
                break;
            case R.id.video_pre_select:
                // The choose dialog is built once on first tap and shown again afterwards.
                if (dialog == null) {
                    dialog = MDiaLogHelper.showPhotoDia(mActivity, "录制视频", "本地视频", new OnClickListener() {
                                @Override
                                public void onClick(DialogPlus dialog, View view) {
                                    switch (view.getId()) {
                                        case R.id.photo_cancel:
                                            dialog.dismiss();
                                            break;
                                        case R.id.photo_select_album:
                                            // The current text is passed along, and this screen
                                            // closes, so the next screen carries the draft.
                                            GActHelper.startAct(mActivity, TCVideoChooseActivity.class, video_et.getText().toString().trim());
                                            AppMgr.getInstance().closeAct(mActivity);
                                            break;
                                        case R.id.photo_take_photo:
                                            GActHelper.startAct(mActivity, VideoRecordActivity.class, video_et.getText().toString().trim());
                                            AppMgr.getInstance().closeAct(mActivity);
                                            break;
                                    }
                                }
                            }, new OnBackPressListener() {
                                @Override
                                public void onBackPressed(DialogPlus dialogPlus) {
                                    dialogPlus.dismiss();
                                }
                            }
                    );
                    dialog.show();
                } else {
                    dialog.show();
                }
                break;
            case R.id.video_submit:
                // Taps within one second of the previous one are dropped, so a double tap cannot
                // start two uploads.
                if (!secondClick()) return;//快速点击后不执行
                String tempStr = video_et.getText().toString().trim();
                if (TextUtils.isEmpty(tempStr)) {
                    MToastHelper.showShort(mActivity, "说点什么吧…");
                    return;
                }
                // The text check runs before the video check, so with both missing only the text
                // prompt appears.
                if (TextUtils.isEmpty(videoPath)) {
                    MToastHelper.showShort(mActivity, "请选择视频…");
                    return;
                }
                // The loading dialog is built on first submit and reshown later; back dismisses
                // it.
                if (loadDia == null) {
                    loadDia = MDiaLogHelper.showLoadingDia(mActivity, "发布中……", new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialogPlus) {
                            dialogPlus.dismiss();
                        }
                    });
                } else {
                    loadDia.show();
                }
                // Only the upload starts here; publishing follows in the handler once the video
                // address arrives.
                HttpTasks.upLoadVideo(handler, videoPath);
                break;
        }
    }
}
