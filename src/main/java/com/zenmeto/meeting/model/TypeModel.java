/*
 * Read-only int icon and name with no setters.
 */
package com.zenmeto.meeting.model;

public class TypeModel {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
