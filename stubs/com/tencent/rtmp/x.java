// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): a raw-frame notice, doing nothing.
package com.tencent.rtmp;

final class x implements Runnable {
    x(String key, int width, int height, int fmt) {
    }

    @Override
    public void run() {
    }
}
