/*
 * Base wrapper of a TIMMessage for chat lists, holding whether a time header shows and an optional
 * description. MessageFactory picks this or the TextMessage and CustomMessage subclasses, and
 * getSummary builds the preview from every element.
 */
package com.zenmeto.meeting.components.im.pri_im;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * 聊天列表中的一条消息
 */
public class Message {

    TIMMessage message;
    private boolean hasTime;
    private String desc;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 与上一条消息相隔 5 分钟以上（或没有上一条）时显示时间
     */
    public void setHasTime(TIMMessage lastMessage) {
        // timestamp is in seconds, so 300 is five minutes; e.g. messages at 1000 and 1301 get a
        // header, at 1000 and 1300 they do not.
        hasTime = lastMessage == null || message.timestamp() - lastMessage.timestamp() > 300;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 会话列表里显示的消息摘要
     */
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            // Text adds its words and other known kinds a bracketed label; unknown kinds add
            // nothing, so a summary can be empty. E.g. text "hi" then a face gives "hi[表情]".
            switch (elem.getType()) {
                case Text:
                    sb.append(((TIMTextElem) elem).getText());
                    break;
                case Face:
                    sb.append("[表情]");
                    break;
                case Image:
                    sb.append("[图片]");
                    break;
                case Video:
                // UGC video gets the same label as plain video.
                case UGC:
                    sb.append("[视频]");
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }
}
