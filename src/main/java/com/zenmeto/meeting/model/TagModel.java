/*
 * Serializable, read-only pair of an int id and a string val.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class TagModel implements Serializable {
    private int id;
    private String val;

    public int getId() {
        return id;
    }

    public String getVal() {
        return val;
    }
}
