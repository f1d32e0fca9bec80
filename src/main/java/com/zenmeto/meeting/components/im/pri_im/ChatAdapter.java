package com.zenmeto.meeting.components.im.pri_im;

/**
 * 聊天列表行的视图持有者类型（消息的 showMessage 以它为参数；列表本身由 adapter.ChatAdapter 绘制）
 */
public class ChatAdapter {

    public static class ViewHolder {
    }
}
