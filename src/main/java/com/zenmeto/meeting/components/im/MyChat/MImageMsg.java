/*
 * Builds an outgoing TIMMessage whose single text element carries a JSON object with userAction,
 * senderInfo, receiverInfo and msg, the same layout MTextMsg produces. Sender and receiver are
 * embedded as JSON strings.
 */
package com.zenmeto.meeting.components.im.MyChat;

import com.zenmeto.meeting.components.im.LogUtil;
import com.zenmeto.meeting.model.UserInfoModel;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONException;
import org.json.JSONObject;

public class MImageMsg extends TIMMessage {

    public MImageMsg(int action, UserInfoModel sender,UserInfoModel receiver,String msgStr) {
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
        this.addElement(elem);

    }
}
