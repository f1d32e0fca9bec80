/*
 * Keeps static per-key state for raw video data. Listeners are held weakly, so registering does
 * not keep them alive. Each key keeps its latest data buffer, which is also passed to TXRtmpApi. A
 * size and format notice is posted to the main thread as an x task. All maps and the handler are
 * created lazily on first use, and a null or empty key is ignored everywhere.
 */
package com.tencent.rtmp;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class w {
    private static Handler c;
    static ConcurrentHashMap<String, byte[]> b;
    static  ConcurrentHashMap<String, WeakReference<TXLivePlayer.ITXVideoRawDataListener>> a;

    public static void a(String key, TXLivePlayer.ITXVideoRawDataListener listener) {
        if (key == null || key.isEmpty() || listener == null) {
            return;
        }

        if (a == null) {
            a = new ConcurrentHashMap<String, WeakReference<TXLivePlayer.ITXVideoRawDataListener>>();
        }

        // Replaces any listener that was registered earlier under the same key.
        a.put(key, new WeakReference<TXLivePlayer.ITXVideoRawDataListener>(listener));
    }

    public static void a(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }

        if (a != null) {
            if (a.containsKey(key)) {
                a.remove(key);
            }
        }
    }

    public static void a(String key, byte[] data) {
        if (key == null || key.isEmpty()) {
            return;
        }

        // Null or empty data is neither cached nor forwarded.
        if (data == null || data.length == 0) {
            return;
        }

        if (b == null) {
            b = new ConcurrentHashMap<String, byte[]>();
        }
        // Keeps only the newest buffer for each key.
        b.put(key, data);

        TXRtmpApi.addVideoRawData(key, data);
    }

    public static void a(String key, int width, int height, int fmt) {
        if (key == null || key.isEmpty()) {
            return;
        }

        // A handler on the main looper, so x runs on the UI thread whatever thread calls this.
        if (c == null) {
            c = new Handler(Looper.getMainLooper());
        }
        c.post(new x(key, width, height, fmt));
    }
}
