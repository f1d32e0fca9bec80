package com.zenmeto.meeting.custom.suspend;

/**
 * 动态视频列表的条目类型（SuspendActivity 只声明了它的列表，条目数据用的是 DynamicModel）
 */
public class SuspendVideoModel {
}
