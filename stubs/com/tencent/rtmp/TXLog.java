// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): its log, to android.util.Log.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
