/*
 * Wraps a chat message as an MBaseMsg, either around an existing TIMMessage or by building a new
 * one. A new message gets a single text element carrying JSON with userAction, senderInfo,
 * receiverInfo and msg. MChatAdapter later reads msg and senderInfo back from it. The display,
 * summary and save hooks do nothing, and getSummary returns null.
 */
package com.zenmeto.meeting.components.im.MyChat;

import android.content.Context;

import com.zenmeto.meeting.components.im.LogUtil;
import com.zenmeto.meeting.components.im.pri_im.ChatAdapter;
import com.zenmeto.meeting.model.UserInfoModel;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONException;
import org.json.JSONObject;

public class MTextMsg extends MBaseMsg {

    public MTextMsg(TIMMessage userAction) {
        message = userAction;
    }
    public MTextMsg(int action, UserInfoModel sender,UserInfoModel receiver,String msgStr) {
        message = new TIMMessage();
        JSONObject sendJson = new JSONObject();
        try {
            sendJson.put("userAction", action);//用户操作类型
            sendJson.put("senderInfo", LogUtil.modelToJsonStr(sender));
            sendJson.put("receiverInfo",LogUtil.modelToJsonStr(receiver));
            sendJson.put("msg",msgStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = sendJson.toString();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {

    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public void save() {

    }
}
