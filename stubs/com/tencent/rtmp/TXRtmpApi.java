// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): its native bridge, doing nothing.
package com.tencent.rtmp;

public class TXRtmpApi {
    public static int[] getVideoSize() {
        return null;
    }

    public static void sendAudioWithPCM(byte[] pcm, boolean a, boolean b) {
    }

    public static void addVideoRawData(String key, byte[] data) {
    }
}
