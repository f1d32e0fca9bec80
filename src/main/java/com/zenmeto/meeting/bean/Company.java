/*
 * Read-only record of a position and its company: fourteen strings and an int collection_status.
 * No setter or constructor fills them, so values come only from field-level population; strings
 * default to null.
 */
package com.zenmeto.meeting.bean;

public class Company {
    private String title;
    private String salary;
    private String work_life;
    private String education;
    private String company_title;
    private String welfare;
    private String industry_field;
    private String address;
    private String demand;
    private String position;
    private String publisher;
    private String company_logo;
    private String duty;
    private String company_id;
    /**
     * As a primitive int it reads 0 when the source omits it, never null, so a 0 cannot be told
     * apart from a missing value.
     */
    private int collection_status;

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getWork_life() {
        return work_life;
    }

    public String getEducation() {
        return education;
    }

    public String getCompany_title() {
        return company_title;
    }

    public String getWelfare() {
        return welfare;
    }

    public String getIndustry_field() {
        return industry_field;
    }

    public String getAddress() {
        return address;
    }

    public String getDemand() {
        return demand;
    }

    public String getPosition() {
        return position;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getDuty() {
        return duty;
    }

    /**
     * company_id is text, not a number, so compare it with equals rather than ==.
     */
    public String getCompany_id() {
        return company_id;
    }

    public int getCollection_status() {
        return collection_status;
    }
}
