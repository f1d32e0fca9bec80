// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): encoder parameters its internals pass.
package com.tencent.rtmp.video;

public class aj {
    public static class b {
        public boolean D;
        public int e;
        public int f;
    }
}
