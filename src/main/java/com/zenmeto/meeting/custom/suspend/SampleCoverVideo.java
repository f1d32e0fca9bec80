/*
 * A player subclass whose one added field lets ScrollCalculatorHelper remember whether this player
 * was already auto-started.
 */
package com.zenmeto.meeting.custom.suspend;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表中带封面的播放器
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    /**
     * 是否已被滚动自动播放过，播放完成后清除，滑出播放区域时也清除
     */
    public boolean isHasShowNest;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
