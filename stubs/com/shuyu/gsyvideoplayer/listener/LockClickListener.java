// Stand-in for GSYVideoPlayer (not served; no video decoding here): only what the app calls.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
