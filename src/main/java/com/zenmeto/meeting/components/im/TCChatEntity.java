package com.zenmeto.meeting.components.im;

/**
 * One line of the live room's chat: the sender, the text, the message type (the chat room's
 * userAction) and the sender's level ("-1" hides it).
 */
public class TCChatEntity {
    private String senderName;
    private String context;
    private int type;
    private String level;
    private int uid;

    public TCChatEntity(int uid, String senderName, String level, String context, int type) {
        this.uid = uid;
        this.senderName = senderName;
        this.level = level;
        this.context = context;
        this.type = type;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public int getUid() {
        return uid;
    }
}
