/*
 * Read-only holder for a single message string.
 */
package com.zenmeto.meeting.bean;

public class UpdateResumeModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
