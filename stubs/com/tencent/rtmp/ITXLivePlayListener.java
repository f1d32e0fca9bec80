// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): the player's listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
