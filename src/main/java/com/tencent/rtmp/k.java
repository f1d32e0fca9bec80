/*
 * Restarts the owner's software-encoder check loop. It clears the old handler's messages and quits
 * its thread, calls three owner access methods, then starts a new HandlerThread with a fresh owner
 * handler and sends message 1 to begin.
 */
package com.tencent.rtmp;

import android.os.HandlerThread;

final class k implements Runnable {
    final i a;

    k(final i owner) {
        a = owner;
    }

    public final void run() {
        if (a.E != null) {
            a.E.removeCallbacksAndMessages(null);
            a.E = null;
        }
        if (a.F != null) {
            a.F.quit();
            a.F = null;
        }
        i.access$3800(a);
        i.access$3900(a);
        i.access$4000(a);
        a.F = new HandlerThread("SWEncCheckCpuFps");
        a.F.start();
        i owner = a;
        owner.E = owner.new b(owner.F.getLooper());
        a.E.sendEmptyMessage(1);
    }
}
