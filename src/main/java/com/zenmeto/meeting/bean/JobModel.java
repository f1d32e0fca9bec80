/*
 * Card data holding identifiers, job details, company details and person details as read-only
 * strings. It also has two boolean flags that, unlike every other field, can be changed after
 * creation through setters.
 */
package com.zenmeto.meeting.bean;

public class JobModel {
    private String position_id;
    private String resume_id;
    private String category_title;
    private String salary;
    private String work_life;
    private String education;
    private String create_time;
    private String logo;
    private String company_name;
    private String address;
    /**
     * Distance is kept as text, so any sorting or arithmetic must parse it first.
     */
    private String distance;
    private String name;
    private String sex;
    private String desc;
    private String head_img;
    /**
     * Both flags default to false, and they are the only fields with setters.
     */
    private boolean select;
    private boolean refreshOrLoad;

    public String getPosition_id() {
        return position_id;
    }

    public String getResume_id() {
        return resume_id;
    }

    public String getCategory_title() {
        return category_title;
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

    public String getCreate_time() {
        return create_time;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getDesc() {
        return desc;
    }

    public String getHead_img() {
        return head_img;
    }

    /**
     * Reports the selection flag, which stays false until setSelect(true) is called.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns the refreshOrLoad flag as last set, false by default.
     */
    public boolean isRefreshOrLoad() {
        return refreshOrLoad;
    }

    public void setRefreshOrLoad(boolean refreshOrLoad) {
        this.refreshOrLoad = refreshOrLoad;
    }
}
