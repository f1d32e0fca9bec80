// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): its network settings, with defaults.
package com.tencent.rtmp.net;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public int j() {
        return 0;
    }
}
