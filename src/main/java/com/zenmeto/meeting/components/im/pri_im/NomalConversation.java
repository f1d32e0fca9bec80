/*
 * Wraps one SDK conversation for the list screen, adding a name, avatar and user model set from
 * outside, and the last Message used for the preview. Unread count and read marking go to the SDK
 * on every call. Identity is the pair of type and peer, and sorting puts the most recent last
 * message first, with conversations that have none last.
 */
package com.zenmeto.meeting.components.im.pri_im;

import com.zenmeto.meeting.model.UserModel;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMConversationExt;

/**
 * 一个单聊会话：对方资料（由服务器补上）、最后一条消息、未读数；按最后一条消息由新到旧排序
 */
public class NomalConversation implements Comparable<NomalConversation> {

    /**
     * Public and read by most getters; it must be non-null, since equals, hashCode and the id and
     * type getters all dereference it.
     */
    public TIMConversation conversation;
    private Message lastMessage;
    private String name;
    private String face;
    private UserModel userModel;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getIdentify() {
        return conversation.getPeer();
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    /**
     * Asked of the SDK each time, so it follows arriving messages without any refresh here.
     */
    public long getUnreadNum() {
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    public void readAllMessage() {
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    public String getAvatar() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getContent() {
        // No last message gives an empty preview.
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    public long getLastMessageTime() {
        // 0 makes conversations without a last message sort after all others.
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NomalConversation)) return false;
        NomalConversation that = (NomalConversation) o;
        // Wrappers of the same peer and type are equal even if lastMessage or names differ, so a
        // list can find and replace a conversation's entry.
        return getType() == that.getType() && getIdentify().equals(that.getIdentify());
    }

    @Override
    public int hashCode() {
        // Uses only type and peer, matching equals.
        return getType().hashCode() * 31 + getIdentify().hashCode();
    }

    @Override
    public int compareTo(NomalConversation another) {
        // Reversed arguments give newest first: with times 200 and 100, the 200 conversation comes
        // ahead.
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }
}
