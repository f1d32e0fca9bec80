/*
 * Streams the video at the "url" extra and shows the "title" extra in the title bar and in the
 * player. initViews hides the player's own back button, because the title bar has one, and starts
 * playback. A back press first leaves the player's full-screen window if one is open. Pause and
 * resume go through the static video manager, and the player is released before super.onDestroy.
 */
package com.zenmeto.meeting.views;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zenmeto.meeting.R;

/**
 * Plays a resume, company or interview video: extras "title" and "url".
 */
public class WatchVideoActivity extends BaseActivity {
    private StandardGSYVideoPlayer videoPlayer;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText(getIntent().getStringExtra("title"));
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMgr.getInstance().closeAct(mActivity);
            }
        });
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_watch_video;
    }

    @Override
    protected void initViews() {
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // The same title extra fills both the title bar and the player.
        videoPlayer.setUp(getIntent().getStringExtra("url"), true, getIntent().getStringExtra("title"));
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // Returns true when it closed a full-screen window, and that uses up this back press.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes through the static GSYVideoManager, not through the videoPlayer
        // field.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy runs.
        videoPlayer.release();
        super.onDestroy();
    }
}
