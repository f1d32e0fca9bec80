/*
 * Handles one push event on behalf of owner c. Events 1005 and 1006 (only while c.o is set) apply
 * a new resolution and/or bitrate to the config and to the active capture path. Events 1103 and
 * 1106 fall back from hardware encoding, and -1310 calls c.k(). The event is then forwarded to the
 * listener c.h.
 */
package com.tencent.rtmp;

import android.os.Bundle;

import com.tencent.rtmp.video.aj;
import com.tencent.rtmp.video.e;

final class q_2 implements Runnable {
    final i c;
    final Bundle b;
    final int a;

    q_2(final i owner, final int event, final Bundle param) {
        c = owner;
        a = event;
        b = param;
    }

    public final void run() {
        if (a == 1005 && c.o) {
            final int bitrate = b.getInt("EVT_PARAM1", 0);
            final int resolution = b.getInt("EVT_PARAM2", -1);
            // A negative resolution returns early, so the listener is not told of this event.
            if (resolution < 0) {
                return;
            }
            if (c.e_3 != null) {
                c.e_3.mVideoResolution = resolution;
            }
            if (c.e_3 != null) {
                c.e_3.mVideoBitrate = bitrate;
            }
            // Only while J is 0, that is before any adjustment is recorded, the owner's M is
            // posted after a_2().j() seconds.
            if (c.J == 0) {
                c.i_2.postDelayed(c.M, com.tencent.rtmp.net.a_2.a().j() * 1000);
            }
            c.J = bitrate;
            c.K = resolution;
            // Only one path is updated: the screen capture d if present, else l (with config),
            // else t.
            if (c.d != null) {
                final aj.b params = i.access$4800(c, false, false);
                params.D = c.d.b();
                c.d.a(params);
                TXLog.w("TXLivePublisher", "switch mScreenCapture resolution to " + resolution + ",bitrate to " + bitrate);
            }
            else {
                if (c.l != null && c.e_3 != null) {
                    final aj.b params2 = i.access$4800(c, false, true);
                    c.l.a(params2.e, params2.f, resolution);
                    c.l.d(bitrate);
                    c.l.b(c.e_3.mBeautyLevel);
                    c.l.c(c.e_3.mWhiteningLevel);
                    e.h();
                    e.i();
                    TXLog.w("TXLivePublisher", "switch mBeautySurface resolution to " + resolution + ",bitrate to " + bitrate);
                    i target = c;
                    int s;
                    // Hardware acceleration off gives mode 2, and on gives mode 1, as in o.
                    if (c.e_3.mHardwareAccel == 0) {
                        s = 2;
                    }
                    else {
                        s = 1;
                    }
                    target.s = s;
                }
                else if (c.t != null) {
                    final i target = c;
                    int rawFlag;
                    // When s is 3, the raw-buffer parameters are built with a false second flag.
                    if (c.s == 3) {
                        rawFlag = 0;
                    }
                    else {
                        rawFlag = 1;
                    }
                    final aj.b params3 = i.access$4800(target, true, rawFlag != 0);
                    params3.D = c.t.c();
                    c.t.a(params3);
                    TXLog.w("TXLivePublisher", "switch mRawBufferPublisher resolution to " + resolution + ",bitrate to " + bitrate);
                }
            }
        }
        else if (a == 1006 && c.o) {
            final int bitrate = b.getInt("EVT_PARAM1", 0);
            if (c.J == 0) {
                c.i_2.postDelayed(c.M, com.tencent.rtmp.net.a_2.a().j() * 1000);
            }
            c.J = bitrate;
            c.K = c.e_3.mVideoResolution;
            if (c.e_3 != null) {
                c.e_3.mVideoBitrate = bitrate;
            }
            if (c.d != null) {
                c.d.a(bitrate);
                TXLog.w("TXLivePublisher", "change mScreenCapture bitrate to " + bitrate);
            }
            if (c.l != null) {
                c.l.d(bitrate);
                TXLog.w("TXLivePublisher", "change mBeautySurface bitrate to " + bitrate);
            }
            if (c.t != null) {
                c.t.a(bitrate);
                TXLog.w("TXLivePublisher", "change mRawBufferPublisher bitrate to " + bitrate);
            }
        }
        else if (a == -1310) {
            c.k();
        }
        else if (a == 1103) {
            c.e_3.setHardwareAcceleration(0);
            c.a(c.e_3);
        }
        else if (a == 1106) {
            if (c.l != null && c.l.m()) {
                final aj.b params5 = i.access$4800(c, false, false);
                params5.D = false;
                c.l.b(params5);
            }
            else if (c.d != null && c.d.b()) {
                final aj.b params6 = i.access$4800(c, false, false);
                params6.D = false;
                c.d.a(params6);
            }
            else if (c.t != null && c.t.c()) {
                final aj.b params7 = i.access$4800(c, false, false);
                params7.D = false;
                c.t.a(params7);
            }
            else {
                c.e_3.setHardwareAcceleration(0);
                c.a(c.e_3);
            }
        }
        if (c.h != null) {
            // Before -1307 reaches the listener, an owner access method runs.
            if (a == -1307) {
                i.access$6600(c);
            }
            c.h.onPushEvent(a, b);
        }
    }
}
