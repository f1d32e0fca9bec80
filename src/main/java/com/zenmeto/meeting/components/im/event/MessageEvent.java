/*
 * Process-wide Observable relaying IM messages: the SDK calls onNewMessages, local code calls
 * onNewMessage directly, and each message becomes one notifyObservers call. Observers run on the
 * caller's thread and must cast the payload themselves; null means refresh.
 */
package com.zenmeto.meeting.components.im.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 新消息通知：IM 收到的消息和本地发出的消息都经这里转给观察者（聊天页、会话列表）
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent instance;

    private MessageEvent() {
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        // 重复注册会被忽略；IM 重新初始化后也能继续收到消息
        TIMManager.getInstance().addMessageListener(instance);
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            onNewMessage(item);
        }
        return false;
    }

    /**
     * 通知观察者有新消息，null 表示只刷新
     */
    public void onNewMessage(TIMMessage message) {
        // Without setChanged, Observable.notifyObservers does nothing.
        setChanged();
        notifyObservers(message);
    }

    /**
     * True when no observer is registered.
     */
    public boolean isNull() {
        return countObservers() == 0;
    }
}
