// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): the pusher's listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);
}
