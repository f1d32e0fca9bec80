/*
 * Read-only position summary with id, title, salary, an is_default marker and a status. Every
 * value is a string, so is_default and status need text comparison.
 */
package com.zenmeto.meeting.bean;

public class PositionListModel {
    private String position_id;
    private String title;
    private String salary;
    private String is_default;
    private String status;

    public String getPosition_id() {
        return position_id;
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

    public String getStatus() {
        return status;
    }
}
