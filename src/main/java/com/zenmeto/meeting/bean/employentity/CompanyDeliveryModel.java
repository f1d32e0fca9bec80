/*
 * Read-only delivery row holding delivery_id and resume_id plus the candidate's name, head image,
 * sex, work_life, education, category title, creation time, salary and status, all as strings.
 */
package com.zenmeto.meeting.bean.employentity;

public class CompanyDeliveryModel {
    private String delivery_id;
    private String resume_id;
    private String name;
    private String head_img;
    private String sex;
    private String work_life;
    private String education;
    private String category_title;
    private String create_time;
    private String salary;
    /**
     * status is text here, whereas DeliveryListModel keeps its status as an int, so the two cannot
     * be compared directly.
     */
    private String status;

    public String getDelivery_id() {
        return delivery_id;
    }

    public String getResume_id() {
        return resume_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSex() {
        return sex;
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

    public String getCreate_time() {
        return create_time;
    }

    public String getSalary() {
        return salary;
    }

    public String getStatus() {
        return status;
    }
}
