/*
 * Read-only id and create_time strings with no setters.
 */
package com.zenmeto.meeting.model;

public class IllModel {
    private String id;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getCreate_time() {
        return create_time;
    }
}
