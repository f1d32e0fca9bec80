// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): player settings, unused.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
