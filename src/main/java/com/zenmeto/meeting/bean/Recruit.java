/*
 * Read-only recruitment card with category title, salary, education, logo, title and address
 * strings. Each stays null until set by reflection, because the class has no setters or
 * constructor.
 */
package com.zenmeto.meeting.bean;

public class Recruit {
    private String category_title;
    private String salary;
    private String education;
    private String logo;
    private String title;
    private String address;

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

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
