/*
 * Records a video with the system camera and hands it on as if it had been picked from local
 * files. initViews starts the capture intent. onActivityResult copies the returned content into a
 * new VID_ file in the app's external Movies folder, or in its internal files folder when that
 * folder is unavailable. It then passes the path and the "message" text to
 * TCVideoChooseActivity.sendResult. A missing camera, a cancelled or empty result, or a failed
 * copy each closes the screen.
 */
package com.zenmeto.meeting.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.videochoose.TCVideoChooseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录制视频：交给系统相机录制，录好的视频存到应用的 Movies 目录后，和选择本地视频一样交出去。
 * "message" 带着发布页已写的文字。
 */
public class VideoRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of the capture; any other result is ignored.
     */
    private static final int REQUEST_RECORD = 1;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.arrow_return);
        middle_text1.setText("录制视频");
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
        try {
            // No EXTRA_OUTPUT is given, so the camera chooses where to save and returns a content
            // Uri in data.
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
        } catch (ActivityNotFoundException e) {
            MToastHelper.showShort(mActivity, "没有可用的相机");
            AppMgr.getInstance().closeAct(mActivity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RECORD) return;
        // A cancel, or a result without a Uri, closes the screen without a message.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            AppMgr.getInstance().closeAct(mActivity);
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // The current millis in the name keep one recording from overwriting an earlier one.
        File file = new File(dir == null ? getFilesDir() : dir, "VID_" + System.currentTimeMillis() + ".mp4");
        // try-with-resources closes both streams, whether the copy succeeds or fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies 8192 bytes at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // On any failure, nothing is sent and the screen closes.
            MToastHelper.showShort(mActivity, "视频保存失败");
            AppMgr.getInstance().closeAct(mActivity);
            return;
        }
        // The screen is not closed here; on success the only step is sendResult.
        TCVideoChooseActivity.sendResult(mActivity, file.getPath(), getIntent().getStringExtra("message"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_icon) {
            AppMgr.getInstance().closeAct(mActivity);
        }
    }
}
