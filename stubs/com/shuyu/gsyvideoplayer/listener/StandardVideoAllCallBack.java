// Stand-in for GSYVideoPlayer (not served; no video decoding here): only what the app calls.
package com.shuyu.gsyvideoplayer.listener;

// objects[0] is the title, objects[1] the player that reports.
public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
