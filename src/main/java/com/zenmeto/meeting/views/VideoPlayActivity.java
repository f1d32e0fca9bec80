package com.zenmeto.meeting.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;

import java.util.ArrayList;

/**
 * 播放本地视频，"message" 为 [视频路径, 封面路径]
 */
public class VideoPlayActivity extends BaseActivity {
    StandardGSYVideoPlayer player;

    @Override
    protected void initTitleBar() {
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initViews() {
        ArrayList<String> datas = getIntent().getStringArrayListExtra("message");
        player = findViewById(R.id.video_play_player);
        // An empty second entry means no cover is set. The list still needs two entries, because
        // entry 1 is always read.
        if (!TextUtils.isEmpty(datas.get(1))) {
            ImageView cover = new ImageView(mActivity);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MyAppLike.getImageLoader().displayImage("file://" + datas.get(1), cover);
            player.setThumbImageView(cover);
        }
        player.setUp("file://" + datas.get(0), false, "");
        // The full-screen switch is hidden, and the player's back button closes the screen.
        player.getFullscreenButton().setVisibility(View.GONE);
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMgr.getInstance().closeAct(mActivity);
            }
        });
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
