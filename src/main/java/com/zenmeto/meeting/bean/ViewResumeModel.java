/*
 * Read-only resume view holding name, work_life, education, category_title, salary, desc, sex and
 * head_img, all as strings. The same field names appear in JobModel, which also carries position
 * and company details.
 */
package com.zenmeto.meeting.bean;

public class ViewResumeModel {
    private String name;
    private String work_life;
    private String education;
    private String category_title;
    private String salary;
    private String desc;
    private String sex;
    private String head_img;

    public String getName() {
        return name;
    }

    public String getWork_life() {
        return work_life;
    }

    public String getEducation() {
        return education;
    }

    public String getCategory_title() {
        return category_title;
    }

    public String getSalary() {
        return salary;
    }

    public String getDesc() {
        return desc;
    }

    public String getSex() {
        return sex;
    }

    public String getHead_img() {
        return head_img;
    }
}
