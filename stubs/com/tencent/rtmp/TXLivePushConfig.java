// Stand-in for the Tencent LiteAV live-video SDK (a renderer with Android-only native code): the push settings its internals read.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public int mAudioSample;
    public int mPauseFps;
    public int mPauseTime;
    public int mPauseFlag;
    public boolean mEnablePureAudioPush;
    public Bitmap mPauseImg;
    public int mVideoResolution;
    public int mVideoBitrate;
    public int mBeautyLevel;
    public int mWhiteningLevel;
    public int mHardwareAccel;

    public void setHardwareAcceleration(int accel) {
        mHardwareAccel = accel;
    }
}
