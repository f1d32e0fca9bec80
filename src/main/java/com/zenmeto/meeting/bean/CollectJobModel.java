/*
 * Read-only set of six strings describing one job entry: category title, salary, education, logo,
 * company name and district; all stay null unless filled by field.
 */
package com.zenmeto.meeting.bean;

public class CollectJobModel {
    private String category_title;
    private String salary;
    private String education;
    private String logo;
    private String company_name;
    private String district;

    public String getCategory_title() {
        return category_title;
    }

    public String getSalary() {
        return salary;
    }

    public String getEducation() {
        return education;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDistrict() {
        return district;
    }
}
