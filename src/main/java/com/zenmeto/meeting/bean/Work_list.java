/*
 * Serializable work history entry. Its id and resume_id are read-only, while company name, start
 * and end time, position name and description can be edited through setters.
 */
package com.zenmeto.meeting.bean;

import java.io.Serializable;

public class Work_list implements Serializable {
    private String id;
    /**
     * Like id, resume_id has no setter, so editing an entry through its setters never changes
     * either key.
     */
    private String resume_id;
    private String company_name;
    private String start_time;
    private String end_time;
    private String position_name;
    private String desc;

    public String getId() {
        return id;
    }

    public String getResume_id() {
        return resume_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Times are stored as the strings given, and nothing here checks that start comes before end.
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
