/*
 * Holds one resume_id string, null when the source omits it.
 */
package com.zenmeto.meeting.bean;

public class AddResumeModel {
    private String resume_id;

    public String getResume_id() {
        return resume_id;
    }
}
