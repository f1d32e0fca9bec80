/*
 * Read-only body text and display time strings.
 */
package com.zenmeto.meeting.model;

public class InMessageModel {
    private String body;
    private String human_time;

    public String getBody() {
        return body;
    }

    public String getHuman_time() {
        return human_time;
    }
}
