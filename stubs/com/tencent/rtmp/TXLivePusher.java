// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): pushes nothing, reports its states.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    /** Connects and begins at once (reported on the main thread); an empty URL is refused. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                report(TXLiveConstants.PUSH_EVT_CONNECT_SUCC);
                report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN);
            }
        });
        return 0;
    }

    public void stopPusher() {
        main.removeCallbacksAndMessages(null);
    }

    private void report(int event) {
        if (listener != null) {
            listener.onPushEvent(event, new Bundle());
        }
    }
}
