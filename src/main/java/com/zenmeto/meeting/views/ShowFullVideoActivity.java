/*
 * A full-screen player for one recorded video, opened with its playback state passed in an intent
 * string list. When the passed isPlayed flag is true it starts playback at once; the first
 * "playback began" event then pauses, seeks through the seek bar to the passed position, and
 * either resumes or stays paused according to isPlayinged. Otherwise the cover image is shown
 * until the start button is tapped. Player progress events drive the seek bar and the time label,
 * dragging the seek bar seeks the player, and the full-screen button closes the activity.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MyBaseActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Locale;

public class ShowFullVideoActivity extends MyBaseActivity  implements ITXLivePlayListener, View.OnClickListener {

    /**
     * Created once in initVideo and bound to video_view; onDestroy stops it, removes its listener
     * and sets it to null.
     */
    TXLivePlayer mLivePlayer;

    TXCloudVideoView video_view;
    ImageView cover_pic;
    ImageView start_pic;
    SeekBar seekbar;
    TextView progress_time;
    ImageView full_screen;

    ArrayList<String> datas;
    boolean isPlayinged;
    boolean isPlayed;
    /**
     * True only between a successful startPlay and the next stopPlay; onClick uses it to choose
     * between pause/resume and a fresh start.
     */
    boolean isPlaying;
    int progress;
    String cover_url;
    String video_url;

    private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();

    /**
     * Time of the last seek-bar release or the last accepted progress update; progress events
     * within 500 ms of it are dropped.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the user drags the seek bar, so that player progress events do not move the thumb
     * under the finger.
     */
    private boolean mStartSeek    = false;
    /**
     * Whether playback is paused while isPlaying is true; the start button flips it on each tap.
     */
    private boolean mVideoPause   = false;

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
        return R.layout.activity_show_full_video;
    }

    @Override
    protected void initViews() {
        // Entries are read by position, so the list needs at least five: 0 and 1 are parsed as
        // booleans, 2 as an int start position, 3 is the cover URL and 4 the video URL. A
        // non-numeric entry 2 makes parseInt throw.
        datas = getIntent().getStringArrayListExtra("message");
        isPlayinged = Boolean.parseBoolean(datas.get(0));
        isPlayed = Boolean.parseBoolean(datas.get(1));
        progress = Integer.parseInt(datas.get(2));
        cover_url = datas.get(3);
        video_url = datas.get(4);

        MLogHelper.i("全屏播放参数", datas.toString());

        cover_pic = (ImageView) findViewById(R.id.show_full_video_cover);
        video_view = (TXCloudVideoView) findViewById(R.id.show_full_video_view);
        start_pic = (ImageView) findViewById(R.id.show_full_video_start);
        seekbar = (SeekBar) findViewById(R.id.show_full_video_seekbar);
        progress_time = (TextView) findViewById(R.id.show_full_video_progress_time);
        full_screen = (ImageView) findViewById(R.id.show_full_video_full_screen);

        initVideo();

        full_screen.setOnClickListener(this);
        start_pic.setOnClickListener(this);

        // Without auto-start, isFirst is cleared here, so a later tap on start plays from the
        // beginning and skips the seek to the passed position.
        if (isPlayed){
            startPlay();
        }else {
            cover_pic.setVisibility(View.VISIBLE);
            MyAppLike.getImageLoader().displayImage(cover_url,cover_pic);
            if (start_pic != null) start_pic.setBackgroundResource(R.drawable.record_start);
            isFirst = false;
        }
    }

    private void initVideo() {
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }
        if (video_view != null) {
            video_view.clearLog();
        }
        mLivePlayer.setPlayerView(video_view);
        mLivePlayer.setRenderRotation(0);
        mLivePlayer.setRenderMode(1);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.setConfig(mTXPlayConfig);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                if (progress_time != null) {
                    // The value is shown as seconds, split into hours, minutes and seconds; for
                    // example, progress 3725 gives 01:02:05.
                    progress_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60, (progress % 3600) % 60, seekBar.getMax() / 3600, (seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, and stamps the time so that progress events still
                // carrying the old position are dropped for 500 ms.
                if (mLivePlayer != null) mLivePlayer.seek(seekBar.getProgress());
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (video_view != null) {
            video_view.setLogText(null, param, event);
        }
        // 2004: playback began
        if (event == 2004) {
            // Runs once per activity: the player is paused before the seek so no frames play from
            // zero, and the seek position is taken from the seek bar after setting it to the
            // passed progress.
            if (isFirst){
                mLivePlayer.pause();

                seekbar.setProgress(progress);
                mLivePlayer.seek(seekbar.getProgress());
                mLivePlayer.pause();

                isFirst = false;
                if (isPlayinged){
                    cover_pic.setVisibility(View.INVISIBLE);
                    if (start_pic != null) start_pic.setBackgroundResource(R.drawable.record_pause);
                    mLivePlayer.resume();
                }else {
                    cover_pic.setVisibility(View.INVISIBLE);
                    if (start_pic != null) start_pic.setBackgroundResource(R.drawable.record_start);
                    mVideoPause = true;

                }
            }
        // 2005: playback progress
        } else if (event == 2005) {
            // A drag in progress has priority over the player's reported position.
            if (mStartSeek) {
                return;
            }
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");

            long curTS = System.currentTimeMillis();
            // Example: after a seek at time T, a progress event at T+300 ms is ignored and one at
            // T+600 ms is applied and becomes the new stamp, so the UI updates at most about twice
            // a second.
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            mTrackingTouchTS = curTS;

            if (null != seekbar) {
                seekbar.setProgress(progress);
            }
            if (progress_time != null) {
                progress_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60, progress % 60, duration / 3600, (duration % 3600) / 60, duration % 60));
            }

            if (null != seekbar) {
                // The maximum comes from the duration reported in each progress event, so the seek
                // bar range follows the player's duration.
                seekbar.setMax(duration);
            }
        // -2301: network disconnected
        } else if (event == -2301) {
            MToastHelper.errToast(mActivity, "网络异常，请检查网络", 2000);
        // 2006: playback ended
        } else if (event == 2006) {
            // Passes false to stopPlay, unlike the failure and destroy paths, and resets the pause
            // flag so the next tap on start begins a new playback.
            stopPlay(false);
            mVideoPause = false;
            if (progress_time != null) progress_time.setText(String.format(Locale.CHINA, "%s", "00:00:00/00:00:00"));
            if (progress_time != null) seekbar.setProgress(0);
            if (start_pic != null) start_pic.setBackgroundResource(R.drawable.record_start);
        }
    }



    @Override
    public void onNetStatus(Bundle bundle) {
    }

    /**
     * clearLastFrame goes straight to the player; isPlaying is cleared only when a player exists.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(clearLastFrame);
            isPlaying = false;
        }
    }

    /**
     * Left empty, so calls that request an orientation change on this activity have no effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.show_full_video_full_screen:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.show_full_video_start:
                cover_pic.setVisibility(View.INVISIBLE);
                // While playing, a tap toggles pause and resume and swaps the icon to the action
                // the next tap will take; when stopped, it starts playback again from the
                // beginning.
                if (isPlaying) {
                    if (mVideoPause) {
                        mLivePlayer.resume();
                        if (start_pic != null) start_pic.setBackgroundResource(R.drawable.record_pause);
                    } else {
                        mLivePlayer.pause();
                        if (start_pic != null) start_pic.setBackgroundResource(R.drawable.record_start);
                    }
                    mVideoPause = !mVideoPause;
                }else {
                    if (start_pic != null) start_pic.setBackgroundResource(R.drawable.record_pause);
                    startPlay();
                }
                break;
        }
    }

    protected void startPlay() {
        // 4: on-demand MP4 playback
        int result = mLivePlayer.startPlay(video_url, 4);

        // A non-zero result from the player means the start failed: the view is paused, the player
        // is stopped with its last frame cleared, and an error toast is shown, leaving isPlaying
        // false.
        if (result != 0) {
            video_view.onPause();
            stopPlay(true);
            MToastHelper.errToast(mActivity,"播放失败",2000);
        } else {
            isPlaying = true;
        }
    }


    /**
     * True until the first "playback began" event has been handled, or cleared in initViews when
     * playback does not start automatically.
     */
    boolean isFirst = true;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is released before the player is stopped, and the listener is removed so no
        // more play events reach this finished activity.
        if (video_view != null){
            video_view.onDestroy();
            video_view = null;
        }
        stopPlay(true);
        mLivePlayer.setPlayListener(null);
        mLivePlayer = null;
    }
}
