/*
 * Abstract chat message that is itself a TIMMessage but answers element count, elements and text
 * from a wrapped message, so it can go wherever a TIMMessage is expected. Subclasses supply the
 * row rendering, the summary and saving.
 */
package com.zenmeto.meeting.components.im.MyChat;

import android.content.Context;

import com.zenmeto.meeting.components.im.pri_im.ChatAdapter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 一条聊天消息。它本身也是发送用的 TIMMessage（ChatActivity2 直接发送它），元素取自包装的 message。
 */
public abstract class MBaseMsg extends TIMMessage {
    /**
     * Not assigned in this class; it must be set before any overridden getter runs, since each one
     * dereferences it.
     */
    TIMMessage message;
    private boolean hasTime;
    private String desc;

    public TIMMessage getMessage() {
        return message;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int getElementCount() {
        return message.getElementCount();
    }

    @Override
    public TIMElem getElement(int i) {
        return message.getElement(i);
    }

    @Override
    public String getMsg() {
        return message.getMsg();
    }

    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    public abstract String getSummary();

    public abstract void save();
}
