// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    // Up to count messages older than lastMsg (null: the newest), newest first.
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        IMStore.history(conversation, count, lastMsg, cb);
    }

    // Marks the messages up to lastRead (null: all) as read by the logged-in user.
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        IMStore.setRead(conversation, lastRead, cb);
    }

    public long getUnreadMessageNum() {
        return IMStore.unread(conversation);
    }

    // null removes the draft
    public void setDraft(TIMMessageDraft draft) {
        IMStore.setDraft(conversation, draft);
    }

    public TIMMessageDraft getDraft() {
        return IMStore.getDraft(conversation);
    }

    public boolean hasDraft() {
        return getDraft() != null;
    }
}
