/*
 * Read-only title and content strings with no setters.
 */
package com.zenmeto.meeting.model;

public class ProtocolModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
