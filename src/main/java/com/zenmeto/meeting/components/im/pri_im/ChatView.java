/*
 * Chat screen contract: ChatPresenter drives it through showMessage, showDraft and
 * onSendMessageFail, and the remaining methods are the screen's own actions for sending text,
 * images, files, video and voice.
 */
package com.zenmeto.meeting.components.im.pri_im;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * 聊天界面
 */
public interface ChatView {

    /**
     * 显示一条新消息，null 表示刷新
     */
    void showMessage(TIMMessage message);

    /**
     * 显示一页历史消息（由新到旧）
     */
    void showMessage(List<TIMMessage> messages);

    void showRevokeMessage(TIMMessageLocator locator);

    void clearAllMessage();

    void onSendMessageSuccess(TIMMessage message);

    /**
     * Called with the SDK error code and text and the message that failed.
     */
    void onSendMessageFail(int code, String desc, TIMMessage message);

    void sendImage();

    void sendPhoto();

    void sendText();

    void sendFile();

    void startSendVoice();

    void endSendVoice();

    void sendVideo(String fileName);

    void cancelSendVoice();

    void sending();

    void showDraft(TIMMessageDraft draft);

    void videoAction();

    void showToast(String msg);
}
