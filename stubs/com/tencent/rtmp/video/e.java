// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): the video encoder its internals call, doing nothing.
package com.tencent.rtmp.video;

public class e {
    public void a(aj.b params) {
    }

    public void a(int value) {
    }

    public void b(int value) {
    }

    public static void h() {
    }

    public static void i() {
    }

    public static void j() {
    }

    public static void k() {
    }
}
