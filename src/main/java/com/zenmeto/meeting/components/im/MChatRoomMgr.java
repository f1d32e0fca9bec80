/*
 * Wraps one IM group conversation for a meeting room: it sends room events as JSON text, receives
 * incoming messages through the process-wide IM message listener, and turns them into numbered
 * actions for a single MChatRoomListener. Callers construct it with the local user and room id,
 * then call setMessageListener before joining so that join, send and receive results have
 * somewhere to go; removeMsgListener undoes that registration. Outgoing and incoming room events
 * share one JSON shape with userAction, senderInfo and msg keys, so what sendMessage produces is
 * what handleCustomTextMsg parses. Incoming group elements pass through a frequency control before
 * they are parsed.
 */
package com.zenmeto.meeting.components.im;

import android.text.TextUtils;
import android.util.Log;

import com.cydador.mylibrary.Log.MLogHelper;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 群聊管理类
 */
public class MChatRoomMgr implements TIMMessageListener {
    protected String TAG = getClass().getSimpleName();
    /**
     * Local user; handleCustomTextMsg compares its user id with a message's msg field to decide
     * whether a targeted action applies to this client.
     */
    UserModel uum;
    TIMManager imMgr;
    /**
     * Opened once in the constructor for the group roomId; sendMessage and getRoomNum both use it.
     */
    TIMConversation timConversation;
    String mRoomId;
    MChatRoomListener mChatRoomListener;
    /**
     * Throttle consulted by parseIMMessage for every non-null element of a non-C2C message; when
     * it refuses, the rest of that message is skipped.
     */
    TCFrequeControl msgFC;
    /**
     * Turns the senderInfo JSON back into a UserInfoModel.
     */
    Gson gson = new Gson();

    public MChatRoomMgr(UserModel um, String roomId) {
        uum = um;
        mRoomId = roomId;
        imMgr = TIMManager.getInstance();
        timConversation = imMgr.getConversation(TIMConversationType.Group, roomId);
        msgFC = new TCFrequeControl();
        msgFC.init(20, 1);
    }

    /**
     * 获取群成员
     * @param groupId 群组id
     * @param timValueCallBack 回调
     */
    public void getRoomAudienceList(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> timValueCallBack) {
        // Queries the members of the given group, which need not be mRoomId; the result arrives
        // only through the supplied callback.
        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, timValueCallBack);
    }

    public void setMessageListener(MChatRoomListener listener) {
        mChatRoomListener = listener;
        // Registers this object with the shared TIMManager, and messages are not filtered by
        // conversation here, which is why parseIMMessage branches on conversation type.
        imMgr.addMessageListener(this);
    }

    /**
     * 加入群聊
     *
     * @param groupId 群聊id
     */
    public void joinGroup(final String groupId) {
        TIMGroupManager groupMgr = TIMGroupManager.getInstance();
        // The join request carries an empty reason. Success reports code 0 with the group id as
        // the second argument; failure passes the SDK code and error text through the same
        // callback, so the listener must check the code before reading the string.
        groupMgr.applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                // Without a listener the result is only logged and otherwise lost.
                if (mChatRoomListener != null)
                    mChatRoomListener.onJoinGroupCallback(code, msg);
                else
                    MLogHelper.i(TAG, "mChatRoomListener not init");
            }

            @Override
            public void onSuccess() {
                if (mChatRoomListener != null)
                    mChatRoomListener.onJoinGroupCallback(0, groupId);
                else
                    Log.d(TAG, "mChatRoomListener not init");
            }
        });
    }

    public void quitGroup(final String groupId) {
        TIMGroupManager groupMgr = TIMGroupManager.getInstance();
        // Mirrors joinGroup: onQuitGroup gets 0 and the group id on success, or the SDK code and
        // message on failure.
        groupMgr.quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (mChatRoomListener != null)
                    mChatRoomListener.onQuitGroup(code, msg);
                else
                    MLogHelper.i(TAG, "mChatRoomListener not init");
            }

            @Override
            public void onSuccess() {
                if (mChatRoomListener != null)
                    mChatRoomListener.onQuitGroup(0, groupId);
                else
                    Log.d(TAG, "mChatRoomListener not init");
            }
        });
    }

    /**
     * 踢人
     * @param kickOutId 被踢者id
     * @param callBack 回调
     */
    public void kickOutMember(String kickOutId, TIMValueCallBack callBack) {
        ArrayList<String> list = new ArrayList<>();
        list.add(kickOutId);
        // Removes exactly one member, and always from this manager's own room, not from a
        // caller-chosen group.
        TIMGroupManagerExt.DeleteMemberParam param = new TIMGroupManagerExt.DeleteMemberParam(mRoomId, list);

        // The same fixed reason text is sent with every removal.
        param.setReason("some reason");
        TIMGroupManagerExt.getInstance().deleteGroupMember(param, callBack);
    }

    /**
     * Sends a room event as one text element. For example type 0 with msg "hi" produces a JSON
     * object with userAction 0, msg "hi", and senderInfo holding the user model as a JSON string
     * rather than a nested object, which is why the receiver accepts both forms.
     */
    public void sendMessage(final int type, final String msg, UserInfoModel uim) {
        // uim must not be null; it is dereferenced here before anything is built or sent.
        MLogHelper.i(TAG, "sendMessage = \ntype = " + type + "\nmsg = " + msg + "\nUserInfoModel = " + uim.toString());

        JSONObject json = new JSONObject();
        try {

            json.put("userAction", type);
            json.put("senderInfo", LogUtil.modelToJsonStr(uim));
            json.put("msg", msg);
            MLogHelper.i("sendMessageaa", "\nmsg = " + msg + "\nUserInfoModel = " + LogUtil.modelToJsonStr(uim));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        String content = json.toString();
        TIMMessage imMsg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        // When the element cannot be attached the method returns without sending and without
        // calling onSendMsgCallback.
        if (imMsg.addElement(elem) != 0) {
            MLogHelper.i("add elem failed");
            return;
        }
        // With no conversation nothing is sent and no callback fires.
        if (timConversation != null) {
            timConversation.sendMessage(imMsg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    // The SDK error code and text are dropped; the listener only sees -1 and a
                    // null message.
                    if (mChatRoomListener != null)
                        mChatRoomListener.onSendMsgCallback(-1, null);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    if (mChatRoomListener != null)
                        mChatRoomListener.onSendMsgCallback(0, timMessage);
                }
            });
        }
    }

    /**
     * 腾讯云回调消息
     *
     * @param list 消息列表
     * @return 是否已处理
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Returns false whatever parseIMMessage did with the batch, so it is never reported as
        // handled here.
        parseIMMessage(list);
        return false;
    }

    /**
     * 接收IM消息
     *
     * @param msgs 消息列表
     */
    private void parseIMMessage(List<TIMMessage> msgs) {
        // Each element of each message is visited; the sender profile is re-read per element
        // though it is the same for the whole message.
        for (TIMMessage msg : msgs) {
            MLogHelper.i("消息类型", msg.getConversation().getType() + "");
            for (int i = 0; i < msg.getElementCount(); ++i) {
                //发送者个人信息----------------
                TIMUserProfile timUserProfile = msg.getSenderProfile();
                //-----------------------------
                TIMElem elem = msg.getElement(i);
                MLogHelper.i("发送者头像（IM）", timUserProfile.getFaceUrl());


                // One-to-one messages are not parsed: each of their elements yields action 70 with
                // an all-blank UserInfoModel and empty text, so a private message with two
                // elements triggers two such calls.
                if (msg.getConversation().getType().equals(TIMConversationType.C2C)) {
                    //单聊消息
                    mChatRoomListener.onReceiveMsg(70, new UserInfoModel("",
                            "", "", "", ""), "");
                } else {
                    if (msg.getElement(i) == null)
                        continue;
                    // break leaves only the inner loop: the rest of this message's elements are
                    // dropped, but the next message is still tried and asks the throttle again.
                    if (!msgFC.canTrigger())
                        break;

                    TIMElemType type = elem.getType();
                    msg.getSender();
                    // Only text elements of non-C2C messages whose conversation has a peer reach
                    // the JSON parser; images and other element types are ignored.
                    if (msg.getConversation() != null && msg.getConversation().getPeer() != null)
                        if (type == TIMElemType.Text) {
                            handleCustomTextMsg(elem, timUserProfile);
                        }
                }
            }
        }
    }

    /**
     * 转自定义信息
     *
     * @param elem           消息信息载体（文本、链接、图片、语音。。。）
     * @param timUserProfile 发送者个人信息
     */
    private void handleCustomTextMsg(TIMElem elem, TIMUserProfile timUserProfile) {
        // Plain text that is not a JSON object makes the JSONObject cast below throw
        // ClassCastException, which is handled at the end as an ordinary chat line.
        try {
            if (elem.getType() != TIMElemType.Text)
                return;
            //获取消息
            String jsonString = ((TIMTextElem) elem).getText();
            MLogHelper.i(TAG, "cumstom msg  " + jsonString);

            JSONTokener jsonParser = new JSONTokener(jsonString);

            JSONObject response = (JSONObject) jsonParser.nextValue();

            // A missing userAction key throws JSONException and the element is dropped; a
            // non-integer value throws ClassCastException and falls back to plain-text handling.
            int action = (int) response.get("userAction");

            //获取自定义消息中的发送者信息
            JSONObject senderInfo1 = null;
            // senderInfo arrives as a JSON string from sendMessage but is also accepted as a
            // nested object.
            if (response.get("senderInfo") instanceof JSONObject) {
                senderInfo1 = response.getJSONObject("senderInfo");
            } else if (response.get("senderInfo") instanceof String) {
                String senderInfo = (String) response.get("senderInfo");
                senderInfo1 = new JSONObject(senderInfo);
            }
            UserInfoModel uim = gson.fromJson(senderInfo1.toString(), UserInfoModel.class);

            uim = OtherUtils.judgeUimIsNull(uim);

            MLogHelper.i(TAG, uim.toString());
            // Actions not listed here are ignored. Actions 0, 1, 5 and 12 forward the msg text, 13
            // forwards an empty string, and 2, 3, 4 and 7 forward null.
            switch (action) {
                case 0:
                    if (mChatRoomListener != null) {
                        mChatRoomListener.onReceiveMsg(action, uim, (String) response.get("msg"));
                    }
                    break;
                case 1:
                case 5:
                    if (mChatRoomListener != null) {
                        mChatRoomListener.onReceiveMsg(action, uim, (String) response.get("msg"));
                    }
                    break;
                case 2:
                case 3:
                    if (mChatRoomListener != null) {
                        mChatRoomListener.onReceiveMsg(action, uim, null);
                    }
                    break;
                case 4:
                    if (mChatRoomListener != null) {
                        mChatRoomListener.onReceiveMsg(action, uim, null);
                    }
                    break;
                case 6:
                    // Action 6 carries a JSON payload in msg, either nested or as a string; the
                    // listener receives it as JSON text either way.
                    if (mChatRoomListener != null) {
                        JSONObject senderInfo = null;

                        if (response.get("msg") instanceof JSONObject) {
                            senderInfo = response.getJSONObject("msg");
                        } else if (response.get("msg") instanceof String) {
                            String msg = (String) response.get("msg");
                            senderInfo = new JSONObject(msg);
                        }
                        mChatRoomListener.onReceiveMsg(action, uim, senderInfo.toString());
                    }
                    break;
                case 7:
                    if (mChatRoomListener != null) {
                        mChatRoomListener.onReceiveMsg(action, uim, null);
                    }
                    break;
                case 9:
                    // Actions 9 and 10 target one user: msg holds a user id and only the matching
                    // client is notified. The comparison is on strings, so msg "42" reaches the
                    // user whose id prints as 42, while "042" does not.
                    if (mChatRoomListener != null && (uum.getUser_id() + "").equals((String) response.get("msg")))
                        mChatRoomListener.onReceiveMsg(action, uim, null);
                    break;
                case 10:
                    if (mChatRoomListener != null && (uum.getUser_id() + "").equals((String) response.get("msg")))
                        mChatRoomListener.onReceiveMsg(action, uim, null);
                    break;
                case 13:
                    if (mChatRoomListener != null) {
                        mChatRoomListener.onReceiveMsg(action, uim, "");
                    }
                    break;
                case 66:
                    // Actions 66 to 69 also target one user, but msg is parsed as an integer, so
                    // "042" does match id 42; a non-numeric msg throws NumberFormatException,
                    // which neither catch clause handles, so it propagates out of this method.
                    if (Integer.parseInt((String) response.get("msg")) == uum.getUser_id())
                        mChatRoomListener.onReceiveMsg(action, uim, null);
                    break;
                case 67:
                    if (Integer.parseInt((String) response.get("msg")) == uum.getUser_id())
                        mChatRoomListener.onReceiveMsg(action, uim, null);
                    break;
                case 68:
                    if (Integer.parseInt((String) response.get("msg")) == uum.getUser_id())
                        mChatRoomListener.onReceiveMsg(action, uim, null);
                    break;
                case 69:
                    if (Integer.parseInt((String) response.get("msg")) == uum.getUser_id())
                        mChatRoomListener.onReceiveMsg(action, uim, null);
                    break;
                case 12:
                    if (mChatRoomListener != null) {
                        String messageStr = (String) response.get("msg");
                        mChatRoomListener.onReceiveMsg(action, uim, messageStr);
                    }
                    break;
            }

        } catch (ClassCastException e) {
            // Fallback for text that is not a room event: the raw text is delivered as action 1
            // with a UserInfoModel built from the IM sender profile. For example "hello" from
            // sender "u1" with an empty nickname arrives as action 1, with "u1" standing in as the
            // nickname and an empty avatar if none is set.
            MLogHelper.i(TAG, "ClassCastException异常信息 = " + e.getMessage() + "\n" + e.getStackTrace());
//            发送者id
            String senderId = timUserProfile.getIdentifier();
//                发送者昵称
            String senderName = timUserProfile.getNickName();
//                发送者头像
            String avatar = TextUtils.isEmpty(timUserProfile.getFaceUrl()) ? "" : timUserProfile.getFaceUrl();
            if (TextUtils.isEmpty(senderName))
                senderName = senderId;
            UserInfoModel uim = new UserInfoModel("-1", senderId, senderName, avatar, "-1");
            uim = OtherUtils.judgeUimIsNull(uim);

            mChatRoomListener.onReceiveMsg(1, uim, ((TIMTextElem) elem).getText());
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only printed; the listener hears nothing about
            // that element.
            e.printStackTrace();
        }
    }


    public void removeMsgListener() {
        // Clearing the listener first means pending join, quit and send callbacks find it null and
        // are dropped.
        mChatRoomListener = null;
        TIMManager.getInstance().removeMessageListener(this);
    }

    public String getRoomNum() {
        // Returns the group id the conversation was opened with in the constructor.
        return timConversation.getPeer();
    }

    /**
     * Callbacks from this manager; the type in onReceiveMsg is the userAction of a room event, 1
     * for plain text, or 70 for any one-to-one element.
     */
    public interface MChatRoomListener {
        /**
         * 接收消息回调
         *
         * @param type 消息类型
         * @param uim  用户信息
         * @param msg  消息内容
         */
        void onReceiveMsg(int type, UserInfoModel uim, String msg);

        /**
         * 发送消息回调
         *
         * @param code       返回码
         * @param timMessage 消息内容
         */
        void onSendMsgCallback(int code, TIMMessage timMessage);

        /**
         * 加入群聊回调
         *
         * @param code  返回码
         * @param roomId 房间号（失败时为错误信息）
         */
        void onJoinGroupCallback(int code, String roomId);

        /**
         * 退出群聊回调
         *
         * @param code   返回码
         * @param roomId 房间号（失败时为错误信息）
         */
        void onQuitGroup(int code, String roomId);

        /**
         * 群组被解散
         */
        void onGroupDelete();

    }
}
