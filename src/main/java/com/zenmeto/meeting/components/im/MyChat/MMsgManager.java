/*
 * Ties one conversation, chosen by type and identifier, to a listener. The constructor registers
 * the manager as a global message listener, and stop removes that registration, so each instance
 * should be stopped when done. start pulls recent history, and sendMessage reports its outcome
 * back through the listener. Incoming messages arrive one at a time, while history arrives as a
 * list.
 */
package com.zenmeto.meeting.components.im.MyChat;

import com.cydador.mylibrary.Log.MLogHelper;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;

public class MMsgManager implements TIMMessageListener {
    private static final String TAG = "MMsgManager";
    /**
     * Blocks overlapping history fetches. Both fetch callbacks clear it, so a new fetch can start
     * once the previous one finishes.
     */
    private boolean isGetingMsg = false;
    private TIMConversation conversation;
    /**
     * Number of messages requested per history fetch.
     */
    private final int LAST_MESSAGE_NUM = 5;
    MyChatMsgListener myChatMsgListener;
    public TIMConversation getConversation() {
        return conversation;
    }
    public MMsgManager(String identify,TIMConversationType type,MyChatMsgListener listener) {
        myChatMsgListener = listener;
        conversation = TIMManager.getInstance().getConversation(type,identify);
        TIMManager.getInstance().addMessageListener(this);
    }

    public void sendMessage(final TIMMessage message){
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String e) {
                //错误码code和错误描述，可用于定位请求失败原因
                if (myChatMsgListener != null) {
                    myChatMsgListener.onSendMsgFail(code, e, message);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Reports the message that was passed in, not the instance returned by the
                // callback.
                myChatMsgListener.onSendMsgSucc(message);
            }
        });
    }
    public void start() {
        // Passing no anchor message makes the fetch start from the newest messages in the
        // conversation.
        getLastMsg(null);

        TIMConversationExt conversationExt = new TIMConversationExt(conversation);

    }

    public void stop() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    /**
     * message is the anchor for paging back through history. A call made while a fetch is
     * outstanding returns at once and is not queued.
     */
    public void getLastMsg(final TIMMessage message) {
        //禁止重复拉取
        if (isGetingMsg) return;
        isGetingMsg = true;
        final TIMConversationExt timConversationExt = new TIMConversationExt(conversation);
        //获取此会话最近5条消息
        timConversationExt.getMessage(LAST_MESSAGE_NUM,
                message,
                new TIMValueCallBack<List<TIMMessage>>() {//回调接口
                    @Override
                    public void onError(int code, String desc) {//获取消息失败
                        isGetingMsg = false;
                        MLogHelper.i(TAG,"get message error" + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {//获取消息成功
                        isGetingMsg = false;
                        myChatMsgListener.getNewMessage(msgs);
                    }
                });
    }
    //消息监听的回调
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage x: list) {
            MLogHelper.i(TAG,"onNewMessages");
            myChatMsgListener.getNewMessage(x);
        }
        // Returning false lets other registered message listeners also receive these messages.
        return false;
    }

    public interface MyChatMsgListener {
        void getNewMessage(TIMMessage x);
        void getNewMessage(List<TIMMessage> msgList);
        void onSendMsgSucc(TIMMessage msg);
        void onSendMsgFail(int code, String desc, TIMMessage msg);
    }
}
