/*
 * Plays a single fixed MP4 clip in a video view and lets one button switch between a normal and a
 * full-screen presentation. initViews looks up the views and calls initVideo, which creates the
 * player if needed, binds it to the view, sets portrait rotation and adjust-resolution rendering,
 * registers this activity as the play listener, applies the config and starts playback. The
 * isFullScreen flag is shared between click events to decide which state the next click switches
 * to. onDestroy stops playback, detaches the listener and tears the view down.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.MyBaseActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MyTestVideoActivity extends MyBaseActivity implements ITXLivePlayListener {

    /**
     * Created once with default settings; nothing is changed on it before initVideo hands it to
     * the player.
     */
    private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();

    TXLivePlayer mLivePlayer;
    TXCloudVideoView video_view;
    /**
     * Starts false, so the first click always enters full screen; each click flips it.
     */
    boolean isFullScreen;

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
        return R.layout.activity_test_video;
    }

    /**
     * Reuses an existing player, so a repeat call only rebinds, reconfigures and restarts
     * playback. It relies on video_view already being looked up, which is why initViews calls it
     * after findViewById.
     */
    private void initVideo() {
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }
        if (video_view != null) {
            video_view.clearLog();
        }
        mLivePlayer.setPlayerView(video_view);
        mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mLivePlayer.setPlayListener(this);

        mLivePlayer.setConfig(mTXPlayConfig);
        // Runs last, so the listener and config are already in place when playback begins.
        startPlay();
    }

    protected void startPlay() {
        mLivePlayer.startPlay("http://media.example/artvideos/20171107594f3af88580e049d6cfab2da693cdf4.mp4", TXLivePlayer.PLAY_TYPE_VOD_MP4);
    }

    @Override
    protected void initViews() {
        final RelativeLayout rl_full_screen = (RelativeLayout) findViewById(R.id.rl_full_screen);
        final Button full_screen = (Button) findViewById(R.id.full_screen);
        video_view = (TXCloudVideoView) findViewById(R.id.video_view);

        initVideo();


        // 切换全屏与正常尺寸，全屏时画面横向旋转
        full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: first click gives the container MATCH_PARENT width and height and
                // landscape rendering; the second click gives MATCH_PARENT width, a height of
                // dp2px(200) and portrait rendering.
                if (!isFullScreen) {
                    rl_full_screen.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
                    isFullScreen = true;

                } else {
                    rl_full_screen.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.dp2px(mActivity, 200.0F)));
                    mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                    isFullScreen = false;
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            // Playback is stopped before the listener is cleared, and the listener is then
            // detached from this activity.
            mLivePlayer.stopPlay(true);
            mLivePlayer.setPlayListener(null);
        }
        if (video_view != null) {
            video_view.onDestroy();
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Only event code 2004 gets a response: playback is paused and a short toast is shown.
        // Every other event and every network status callback is ignored.
        if (event == 2004) {
            mLivePlayer.pause();
            MToastHelper.showShort(mActivity, "暂停先");
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
