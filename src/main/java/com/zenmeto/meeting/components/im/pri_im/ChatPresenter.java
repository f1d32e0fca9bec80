/*
 * Presenter for one conversation chosen by type and peer id. start registers with MessageEvent,
 * requests the newest page and restores the draft; stop unregisters. History comes in pages of 20
 * counted backwards from a given message, with a flag allowing one request in flight. sendMessage
 * publishes the outgoing message to every MessageEvent observer at once and a null refresh when
 * the SDK confirms, and update hands this conversation's messages to ChatView and marks them read.
 */
package com.zenmeto.meeting.components.im.pri_im;

import com.zenmeto.meeting.components.im.event.MessageEvent;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 单个会话的聊天：历史消息分页、发送、草稿、已读；本会话的新消息交给界面
 */
public class ChatPresenter implements Observer {

    /**
     * Page size for both the first load and each older page.
     */
    private static final int LAST_MESSAGE_NUM = 20;
    private ChatView view;
    private TIMConversation conversation;
    /**
     * Set while a history request is out; further getMessage calls are dropped, not queued, until
     * a callback clears it.
     */
    private boolean isGetingMessage = false;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public void start() {
        MessageEvent.getInstance().addObserver(this);
        getMessage(null);
        // The draft is shown right away, while the requested page arrives later through its
        // callback.
        TIMMessageDraft draft = new TIMConversationExt(conversation).getDraft();
        if (draft != null) {
            view.showDraft(draft);
        }
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * 取 message 之前的一页消息，null 取最新的一页
     */
    public void getMessage(TIMMessage message) {
        if (isGetingMessage) return;
        isGetingMessage = true;
        new TIMConversationExt(conversation).getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // Failure only clears the flag; the view gets no error, and a later call may
                // retry.
                isGetingMessage = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                isGetingMessage = false;
                // The page is passed unchanged; ordering is left to the view.
                view.showMessage(messages);
            }
        });
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Failure reaches only this view, together with the message that was sent.
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                // 刷新状态
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
        // Runs without waiting for the SDK's answer, so every observer, this chat, conversation
        // lists and MyPriMsgDialog, sees the outgoing message at once; success later sends a null
        // refresh to redraw its status.
        MessageEvent.getInstance().onNewMessage(message);
    }

    public void readMessages() {
        // A null message marks everything in the conversation read, with no callback attached.
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    /**
     * 保存草稿，null 清除草稿
     */
    public void saveDraft(TIMMessage message) {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // The old draft is cleared first, so a null or element-less message just leaves no draft.
        ext.setDraft(null);
        if (message != null && message.getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            // Every element is copied in order, e.g. the text and face elements built by
            // TextMessage(Editable).
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
            ext.setDraft(draft);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Payloads other than TIMMessage or null are ignored.
        if (data != null && !(data instanceof TIMMessage)) return;
        TIMMessage msg = (TIMMessage) data;
        // Both peer and type must match, so a C2C chat and a group with the same id stay apart.
        // Shown messages are marked read at once, since the chat is open.
        if (msg == null || msg.getConversation() != null && msg.getConversation().getPeer().equals(conversation.getPeer())
                && msg.getConversation().getType() == conversation.getType()) {
            view.showMessage(msg);
            readMessages();
        }
    }
}
