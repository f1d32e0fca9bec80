/*
 * Read-only pair of company and user strings, each null until set by reflection.
 */
package com.zenmeto.meeting.bean;

public class IndentificationStatusModel {
    private String company;
    private String user;

    public String getCompany() {
        return company;
    }

    public String getUser() {
        return user;
    }
}
