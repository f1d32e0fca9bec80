/*
 * Read-only int id and name; nothing in the class sets them.
 */
package com.zenmeto.meeting.model;

public class LiveTagModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
