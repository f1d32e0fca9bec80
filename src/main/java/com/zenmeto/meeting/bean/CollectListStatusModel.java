/*
 * Holds five read-only strings like CollectJobModel's, but with area_name in place of district and
 * no logo; values stay null until filled by field.
 */
package com.zenmeto.meeting.bean;

public class CollectListStatusModel {
    private String category_title;
    private String salary;
    private String education;
    private String area_name;
    private String company_name;

    public String getCategory_title() {
        return category_title;
    }

    public String getSalary() {
        return salary;
    }

    public String getEducation() {
        return education;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCompany_name() {
        return company_name;
    }
}
