/*
 * Records a short video for chat with the system camera and posts it as an IMVideoModel on the
 * event bus. initViews picks a new cache file, shares it with the camera through a FileProvider
 * Uri and starts the capture. videoFile's path is saved and restored across recreation, so
 * onActivityResult still knows the file. After a good recording, the first frame is saved as a
 * JPEG cover next to the video, the duration is read, and the model is posted. The screen then
 * closes in every case.
 */
package com.zenmeto.meeting.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.IMVideoModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 聊天里录小视频：交给系统相机录制，取第一帧做封面，把 IMVideoModel 发给聊天页（ChatActivity.selectVideo）。
 */
public class VideoRecordActivity2 extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_RECORD = 1;
    private static final String KEY_VIDEO_FILE = "videoFile";
    /**
     * The file the camera writes into; it is set once per recording and restored in onCreate.
     */
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate runs, so any setup that super.onCreate triggers already
        // sees the file.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_VIDEO_FILE) != null) {
            videoFile = new File(savedInstanceState.getString(KEY_VIDEO_FILE));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString(KEY_VIDEO_FILE, videoFile.getPath());
        }
    }

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        // The title comes from the "message" extra.
        middle_text1.setText(getIntent().getStringExtra("message"));
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return 0;
    }

    @Override
    protected void initViews() {
        // After recreation the capture for the saved file is already under way, so no second one
        // is started.
        if (videoFile != null) return;
        videoFile = new File(getCacheDir(), "IMVID_" + System.currentTimeMillis() + ".mp4");
        // The authority is the package name plus ".fileprovider" and has to match the provider
        // declared for this app.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        // EXTRA_OUTPUT points the camera at videoFile, and the flags let the camera app read and
        // write the file through the Uri.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_RECORD);
        } catch (ActivityNotFoundException e) {
            MToastHelper.showShort(mActivity, "没有可用的相机");
            AppMgr.getInstance().closeAct(mActivity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RECORD) return;
        // Checks the file size instead of data, because with EXTRA_OUTPUT the result may carry no
        // data; a file of zero length counts as a failure.
        if (resultCode == RESULT_OK && videoFile.length() > 0) {
            // The cover is named after the video: IMVID_123.mp4 gets IMVID_123.mp4.jpg.
            File cover = new File(getCacheDir(), videoFile.getName() + ".jpg");
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever(); OutputStream out = new FileOutputStream(cover)) {
                retriever.setDataSource(videoFile.getPath());
                // Called without a time, so the retriever picks which frame to return.
                Bitmap frame = retriever.getFrameAtTime();
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing frame is handled like a read error, so nothing is posted.
                if (frame == null) throw new IOException("no frame");
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Duration metadata is in milliseconds, and dividing by 1000 gives whole seconds:
                // "12500" becomes 12. Missing metadata gives 0.
                EventBus.getDefault().post(new IMVideoModel(videoFile.getPath(), cover.getPath(),
                        duration == null ? 0 : (int) (Long.parseLong(duration) / 1000)));
            } catch (IOException | RuntimeException e) {
                MToastHelper.showShort(mActivity, "视频读取失败");
            }
        }
        // Closes whether the recording succeeded, failed or was cancelled.
        AppMgr.getInstance().closeAct(mActivity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_icon) {
            AppMgr.getInstance().closeAct(mActivity);
        }
    }
}
