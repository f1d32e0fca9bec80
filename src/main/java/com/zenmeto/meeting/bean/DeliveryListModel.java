/*
 * Read-only record pairing a category title, salary, creation time and company title with an int
 * status. With no setters, values arrive only by reflection, and status stays 0 when never set.
 */
package com.zenmeto.meeting.bean;

public class DeliveryListModel {
    private String category_title;
    private String salary;
    private String create_time;
    private String company_title;
    private int status;

    public String getCategory_title() {
        return category_title;
    }

    public String getSalary() {
        return salary;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCompany_title() {
        return company_title;
    }

    public int getStatus() {
        return status;
    }
}
