// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): the push core's members its internals use, doing nothing.
package com.tencent.rtmp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.rtmp.video.aj;

class i {
    Handler E;
    HandlerThread F;
    int A;
    int B;
    int s;
    int J;
    int K;
    boolean o;
    TXLivePushConfig e_3;
    Handler i_2;
    Runnable M;
    ScreenCapture d;
    BeautySurface l;
    RawPublisher t;
    ITXLivePushListener h;

    void k() {
    }

    void a(TXLivePushConfig config) {
    }

    static void access$3800(i owner) {
    }

    static void access$3900(i owner) {
    }

    static void access$4000(i owner) {
    }

    static aj.b access$4800(i owner, boolean raw, boolean flag) {
        return new aj.b();
    }

    static void access$6600(i owner) {
    }

    class b extends Handler {
        b(Looper looper) {
            super(looper);
        }
    }

    static class ScreenCapture {
        boolean b() {
            return false;
        }

        void a(aj.b params) {
        }

        void a(int bitrate) {
        }
    }

    static class BeautySurface {
        void a(int width, int height, int resolution) {
        }

        void b(int level) {
        }

        void c(int level) {
        }

        void d(int bitrate) {
        }

        boolean m() {
            return false;
        }

        void b(aj.b params) {
        }
    }

    static class RawPublisher {
        boolean c() {
            return false;
        }

        void a(aj.b params) {
        }

        void a(int bitrate) {
        }
    }
}
