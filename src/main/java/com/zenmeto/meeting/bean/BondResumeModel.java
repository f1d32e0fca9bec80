/*
 * Read-only holder of six strings, among them a code, create_time and chatroom_id; every value
 * stays null unless filled by field, since no setter or constructor sets them.
 */
package com.zenmeto.meeting.bean;

public class BondResumeModel {
    private String code;
    private String create_time;
    private String title;
    private String chatroom_id;
    private String bond;
    private String name;

    public String getCode() {
        return code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public String getBond() {
        return bond;
    }

    public String getName() {
        return name;
    }
}
