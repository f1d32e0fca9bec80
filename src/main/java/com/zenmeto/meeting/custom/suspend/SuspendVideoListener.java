package com.zenmeto.meeting.custom.suspend;

import com.zenmeto.meeting.custom.gsyplayer.SampleListener;

/**
 * 列表中播放器的回调，默认什么都不做
 */
public class SuspendVideoListener extends SampleListener {
}
