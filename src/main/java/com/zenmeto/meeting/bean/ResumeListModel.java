/*
 * Read-only resume summary with id, title, salary and an is_default marker held as a string, so
 * checks on it compare text.
 */
package com.zenmeto.meeting.bean;

public class ResumeListModel {
    private String resume_id;
    private String title;
    private String salary;
    private String is_default;

    public String getResume_id() {
        return resume_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getIs_default() {
        return is_default;
    }
}
