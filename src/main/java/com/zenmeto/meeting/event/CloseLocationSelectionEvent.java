package com.zenmeto.meeting.event;

/**
 * @describe 关闭 定位界面 以及 城市选择界面
 */

public class CloseLocationSelectionEvent {
}
