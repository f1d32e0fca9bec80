/*
 * Serializable, read-only pair of an int category id and its name.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class InfoTagModel implements Serializable {
    private int cate_id;
    private String cate_name;

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }
}
