/*
 * Plays an MP4 video from the URL in the "message" extra with TXLivePlayer, with one play/pause
 * button, a seek bar and a time label. initViews configures the player and, 400 ms later,
 * simulates a tap on the button to start playback. onClick either starts playback through
 * startPlay or toggles pause and resume, tracked by mPlaying and mVideoPause. Progress events from
 * the player move the seek bar and label unless the user is dragging or a recent update happened;
 * the end event stops playback and resets the controls. onDestroy releases the view and detaches
 * the player listener.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

/**
 * Video播放界面
 */
public class HistoryVideoPlayActivity extends BaseActivity implements View.OnClickListener, ITXLivePlayListener {

    String playUrl;
    TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();

    TXCloudVideoView video_view;
    ImageView  start_pic;
    SeekBar seekbar;
    TextView progress_time;

    /**
     * Time of the last seek release or last accepted progress event; progress events arriving
     * within 500 ms of it are dropped.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while a finger is on the seek bar, so player progress does not fight the user's drag.
     */
    private boolean mStartSeek = false;
    private boolean mVideoPause = false;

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
        return R.layout.activity_his_video_player;
    }

    @Override
    protected void initViews() {
        playUrl = getIntent().getStringExtra("message");

        video_view = (TXCloudVideoView) findViewById(R.id.hvp_video_view);
        start_pic = (ImageView) findViewById(R.id.hvp_start_pic);
        seekbar = (SeekBar) findViewById(R.id.hvp_seekbar);
        progress_time = (TextView) findViewById(R.id.hvp_progress_time);

        start_pic.setOnClickListener(this);

        mLivePlayer = new TXLivePlayer(this);
        if (null == mLivePlayer) {
            mLivePlayer = new TXLivePlayer(this);
        }

        if (video_view != null) {
            video_view.clearLog();
        }

        // The player draws into video_view, upright, scaled to fit the video's resolution.
        mLivePlayer.setPlayerView(video_view);
        mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        mLivePlayer.setPlayListener(this);
        // 设置播放参数
        mLivePlayer.setConfig(mTXPlayConfig);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                if (progress_time != null) {
                    // Treats values as seconds; for example progress 3725 gives 3725/3600 = 1,
                    // 125/60 = 2, 125%60 = 5, shown as 01:02:05 before the slash and the maximum.
                    progress_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d",
                            progress / 3600, (progress % 3600) / 60, (progress % 3600) % 60,
                            seekBar.getMax() / 3600, (seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seeking happens only on release, not on every drag step.
                    mLivePlayer.seek(seekBar.getProgress());
                }
                // Stamping the release time makes onPlayEvent drop progress events for the next
                // 500 ms, which may still carry the old position.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });

        // start playback automatically shortly after the views are ready
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLivePlayer != null) {
                    start_pic.performClick();
                }
            }
        }, 400);
    }



    /**
     * True after startPlay succeeds and false again after stopPlay; decides whether a tap starts
     * playback or toggles pause.
     */
    private boolean mPlaying = false;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hvp_start_pic:
                // While playing, the icon shows record_pause during playback and record_start
                // while paused; mVideoPause flips after each toggle.
                if (mPlaying) {
                    if (mVideoPause) {
                        mLivePlayer.resume();

                        if (start_pic != null) {
                            start_pic.setBackgroundResource(R.drawable.record_pause);
                        }
                    } else {
                        mLivePlayer.pause();

                        if (start_pic != null) {
                            start_pic.setBackgroundResource(R.drawable.record_start);
                        }
                    }
                    mVideoPause = !mVideoPause;
                } else {

                    if (start_pic != null) {
                        start_pic.setBackgroundResource(R.drawable.record_pause);
                    }
                    startPlay();
                }
                break;
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (video_view != null) {
            video_view.setLogText(null, param, event);
        }

        if(event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (mStartSeek) {
                return;
            }
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            long curTS = System.currentTimeMillis();

            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Updating the stamp on accepted events too limits label and bar updates to about one
            // per 500 ms.
            mTrackingTouchTS = curTS;

            if (seekbar != null) {
                seekbar.setProgress(progress);
            }

            if (progress_time != null) {
                progress_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60, (progress % 60), duration / 3600, (duration % 3600) / 60, (duration % 60)));
            }

            if (seekbar != null) {
                seekbar.setMax(duration);
            }
        }
        else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            MToastHelper.errToast(mActivity, "网络异常，请检查网络", 2000);
        }
        else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // Keeps the last frame on screen; with mPlaying now false the next tap restarts
            // playback from the start.
            stopPlay(false);
            mVideoPause = false;
            if (progress_time != null) {
                progress_time.setText(String.format(Locale.CHINA, "%s", "00:00:00/00:00:00"));
            }

            if (progress_time != null) {
                seekbar.setProgress(0);
            }

            if (start_pic != null) {
                start_pic.setBackgroundResource(R.drawable.record_start);
            }
        }
    }

    protected void stopPlay(boolean clearLastFrame) {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(clearLastFrame);
            mPlaying = false;
        }
    }

    protected void startPlay() {

        // A non-zero result means playback did not start: the view is paused, the player is
        // stopped clearing its frame and an error toast is shown.
        int result = mLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_VOD_MP4);
        if (result != 0) {
            video_view.onPause();
            stopPlay(true);

            MToastHelper.errToast(mActivity, "播放失败", 2000);
        } else {
            mPlaying = true;

        }
    }


    @Override
    protected void onDestroy() {
        // Stopping the player and removing its listener after the view is released keeps further
        // player events from reaching this destroyed activity.
        super.onDestroy();
        if (video_view != null) {
            video_view.onDestroy();
            video_view = null;
        }

        stopPlay(true);
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer = null;
        }
    }



    /**
     * Network status updates are ignored.
     */
    @Override
    public void onNetStatus(Bundle bundle) {

    }

}
