/*
 * Wraps a custom-element message and classifies it by reading the first element's data as UTF-8
 * JSON: userAction 14 means typing, and anything else, missing or unparsable stays INVALID.
 */
package com.zenmeto.meeting.components.im.pri_im;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息：只有“正在输入”一种，其余都无效；聊天列表不显示它们
 */
public class CustomMessage extends Message {

    private static final int TYPE_TYPING = 14;

    private Type type = Type.INVALID;

    public CustomMessage(TIMMessage message) {
        super(message);
        // MessageFactory builds this only when element 0 is Custom, so the cast holds.
        byte[] data = ((TIMCustomElem) message.getElement(0)).getData();
        try {
            if (data != null && new JSONObject(new String(data, StandardCharsets.UTF_8)).optInt("userAction") == TYPE_TYPING) {
                type = Type.TYPING;
            }
        } catch (JSONException ignored) {
        }
    }

    public Type getType() {
        return type;
    }

    @Override
    public String getSummary() {
        // Empty, so custom messages add nothing to a conversation preview.
        return "";
    }

    public enum Type {
        TYPING,
        INVALID,
    }
}
