/*
 * Feeds the conversation-list screen: it subscribes to MessageEvent in the constructor, forwards
 * each non-null message to updateMessage, and stays subscribed until stop. getConversation hands
 * over the SDK's current list synchronously.
 */
package com.zenmeto.meeting.components.im.pri_im;

import com.zenmeto.meeting.components.im.event.MessageEvent;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表：取会话、删会话，有新消息时通知界面
 */
public class ConversationPresenter implements Observer {

    private ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        MessageEvent.getInstance().addObserver(this);
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    public void getConversation() {
        view.initView(TIMManager.getInstance().getConversationList());
    }

    public boolean delConversation(TIMConversationType type, String id) {
        // Removes the conversation together with its local messages; the result is the SDK's
        // success flag.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, id);
    }

    @Override
    public void update(Observable observable, Object data) {
        // instanceof is false for null, so refreshes are not forwarded.
        if (data instanceof TIMMessage) {
            view.updateMessage((TIMMessage) data);
        }
    }
}
