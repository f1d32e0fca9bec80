/*
 * A standard player with one more setUp overload, which takes a list of sources instead of one
 * url.
 */
package com.zenmeto.meeting.custom.gsyplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * 带清晰度列表的播放器：setUp 时播放列表中的第一个视频源
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        // Only the first entry's url is used and the names are ignored; an empty list throws
        // IndexOutOfBoundsException.
        return setUp(url.get(0).getUrl(), cacheWithPlay, title);
    }
}
