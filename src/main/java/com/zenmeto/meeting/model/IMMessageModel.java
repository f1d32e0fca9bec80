/*
 * Read-only message with an id, a title, content and a long create_time; no setter or constructor
 * fills them.
 */
package com.zenmeto.meeting.model;

public class IMMessageModel {
    private String id;
    private String title;
    private String content;
    private long create_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }
}
