// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): plays nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    // An on-demand file here is empty: it ends this long after it begins (while not paused).
    private static final long VOD_LENGTH_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            ended = true;
            report(TXLiveConstants.PLAY_EVT_PLAY_END);
        }
    };
    private ITXLivePlayListener listener;
    private boolean playing;
    private boolean paused;
    private boolean vod;
    private boolean ended;

    public interface ITXVideoRawDataListener {
        void onVideoRawDataAvailable(byte[] buf, int width, int height, int timestamp);
    }

    public TXLivePlayer(Context context) {
    }

    /**
     * Ignored: no video is drawn, unlike the real player, which renders into this view.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        stopPlay(false);
        playing = true;
        vod = type == PLAY_TYPE_VOD_FLV || type == PLAY_TYPE_VOD_HLS || type == PLAY_TYPE_VOD_MP4
                || type == PLAY_TYPE_LOCAL_VIDEO;
        main.post(new Runnable() {
            @Override
            public void run() {
                report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
            }
        });
        scheduleEnd();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        main.removeCallbacksAndMessages(null);
        playing = false;
        paused = false;
        ended = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        paused = true;
        main.removeCallbacks(end);
    }

    public void resume() {
        paused = false;
        scheduleEnd();
    }

    /**
     * Ignored here, returning 0; the real player seeks on-demand playback to this second.
     */
    public int seek(int seconds) {
        return 0;
    }

    private void scheduleEnd() {
        if (playing && vod && !paused && !ended) {
            main.removeCallbacks(end);
            main.postDelayed(end, VOD_LENGTH_MS);
        }
    }

    /**
     * Progress and duration are always 0 and no progress event is sent, unlike the real player,
     * which reports both during playback.
     */
    private void report(int event) {
        if (listener != null) {
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, 0);
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION, 0);
            listener.onPlayEvent(event, param);
        }
    }
}
