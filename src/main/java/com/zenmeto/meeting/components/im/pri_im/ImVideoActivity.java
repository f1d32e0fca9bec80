/*
 * Player built in code with no layout file: a VideoView with standard playback controls starts
 * playing the "path" extra as soon as the activity is created.
 */
package com.zenmeto.meeting.components.im.pri_im;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放聊天里的视频，"path" 为本地文件路径
 */
public class ImVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
