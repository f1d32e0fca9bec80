/*
 * Holds the fourteen text fields of one delivery record: its id, creation time and status, along
 * with position, salary and company details such as size, industry field, district and logo. Every
 * value is a String kept exactly as given and starts as null, with no validation or derived state.
 */
package com.zenmeto.meeting.bean.employentity;

public class PersonalDeliveryModel {
    /**
     * delivery_id and position_id are separate keys, and nothing here checks that either is
     * present or non-empty.
     */
    private String delivery_id;
    private String create_time;
    /**
     * status is plain text, so which values count as valid is decided outside this class.
     */
    private String status;
    private String salary;
    private String position_id;
    private String company_title;
    private String category_title;
    private String logo;
    private String education;
    private String work_life;
    private String development;
    private String company_size;
    private String industry_field;
    private String district;

    /**
     * The accessors run roughly in reverse of the field order, from district back to delivery_id,
     * which makes no difference to behaviour.
     */
    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getWork_life() {
        return work_life;
    }

    public void setWork_life(String work_life) {
        this.work_life = work_life;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getDevelopment() {
        return development;
    }

    public void setDevelopment(String development) {
        this.development = development;
    }

    public String getCompany_size() {
        return company_size;
    }

    public void setCompany_size(String company_size) {
        this.company_size = company_size;
    }

    public String getIndustry_field() {
        return industry_field;
    }

    public void setIndustry_field(String industry_field) {
        this.industry_field = industry_field;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getCompany_title() {
        return company_title;
    }

    public void setCompany_title(String company_title) {
        this.company_title = company_title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * The setter accepts any string, including null or empty, and the getter returns it unchanged.
     */
    public String getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }
}
