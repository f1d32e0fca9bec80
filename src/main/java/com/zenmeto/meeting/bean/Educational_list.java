/*
 * Serializable, read-only education entry holding id, start and end time, title, education and
 * major as strings. Being Serializable, instances can be passed as Serializable extras.
 */
package com.zenmeto.meeting.bean;

import java.io.Serializable;

public class Educational_list implements Serializable {
    private String id;
    private String start_time;
    private String end_time;
    private String title;
    private String education;
    private String major;

    public String getId() {
        return id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTitle() {
        return title;
    }

    public String getEducation() {
        return education;
    }

    public String getMajor() {
        return major;
    }
}
