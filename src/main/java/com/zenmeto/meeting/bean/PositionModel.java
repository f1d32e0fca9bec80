/*
 * Editable position record in which each field a publisher fills in has a getter and a setter.
 * Four descriptive fields (category title, company title, company logo and industry field) have
 * getters only, so they can be set only by reflection. The Position subclass inherits all of this
 * without adding anything.
 */
package com.zenmeto.meeting.bean;

public class PositionModel {
    private String title;
    /**
     * category_id is editable, but category_title further down has no setter, so changing the id
     * leaves a previously loaded title stale.
     */
    private String category_id;
    private String education;
    private String salary;
    private String district;
    private String address;
    private String nature;
    private String welfare;
    private String publisher;
    private String position;
    private String demand;
    private String duty;
    private String work_life;
    /**
     * From here down the fields have getters only, so a caller that builds a position through
     * setters cannot fill them.
     */
    private String category_title;
    private String company_title;
    private String company_logo;
    /**
     * Last read-only field; it stays null on objects built through the setters alone.
     */
    private String industry_field;

    public String getTitle() {
        return title;
    }

    /**
     * Each setter overwrites its field unconditionally, including with null or empty values, with
     * no validation.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * Returns the position field, which is distinct from title; the two can be set independently.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getWork_life() {
        return work_life;
    }

    public void setWork_life(String work_life) {
        this.work_life = work_life;
    }

    public String getCategory_title() {
        return category_title;
    }

    public String getCompany_title() {
        return company_title;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getIndustry_field() {
        return industry_field;
    }
}
