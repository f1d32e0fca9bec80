/*
 * Wraps a single chatroom id string with a getter and a setter, and the id starts out null.
 */
package com.zenmeto.meeting.bean.employentity;

public class LiveRoomIdModel {
    private String chatroom_id;

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }
}
