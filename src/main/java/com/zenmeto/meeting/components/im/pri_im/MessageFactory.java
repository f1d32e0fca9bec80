package com.zenmeto.meeting.components.im.pri_im;

import com.tencent.imsdk.TIMMessage;

/**
 * 按第一个元素的类型包装 IM 消息；没有元素或类型不支持时返回 null
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * Only element 0 decides the class, so a text message followed by an image becomes a
     * TextMessage.
     */
    public static Message getMessage(TIMMessage message) {
        if (message.getElementCount() == 0) return null;
        switch (message.getElement(0).getType()) {
            case Text:
            // Face-first messages become TextMessage too, since emoticons travel alongside text.
            case Face:
                return new TextMessage(message);
            case Custom:
                return new CustomMessage(message);
            case Image:
            case Video:
            case UGC:
                // Images and videos use the base class and summarize through Message.getSummary.
                return new Message(message);
            default:
                return null;
        }
    }
}
