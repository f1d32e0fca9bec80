/*
 * Wraps a received TIMMessage according to the type of its first element. Text and Face both
 * become MTextMsg, and every other type yields null.
 */
package com.zenmeto.meeting.components.im.MyChat;

import com.tencent.imsdk.TIMMessage;

public class MMsgFactory {

    private MMsgFactory() {
    }

    public static MBaseMsg getMessage(TIMMessage message) {
        switch (message.getElement(0).getType()){
            case Text:
                return new MTextMsg(message);
            case Face:
                return new MTextMsg(message);
            case File:
            case Video:
        }
        return null;
    }
}
