/*
 * Carries one resume's profile as twenty-six text fields in a plain mutable bean, with a getter
 * and setter per field and no behaviour beyond storing and returning references. Every field
 * except videoOssSrc also exists under the same name and type in MyResumeModel. This class has
 * none of that model's lists, int counters or formatted-date fields. No code here copies values
 * between the two classes, so moving data across means doing it field by field. Setters accept
 * null and store it as is, and getters never supply a default.
 */
package com.zenmeto.meeting.bean;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, the version used by Java serialization is derived from
 * the fields and members. Any change to them makes previously serialized instances unreadable.
 */
public class MyResumeChangeModel implements Serializable{
    /**
     * id and resume_id are independent fields. Setting one leaves the other untouched, and the
     * other stays null until it is set.
     */
    private String id;
    private String user_id;
    private String title;
    private String head_img;
    private String name;
    private String sex;
    private String ancestral_home;
    /**
     * Only the district id text is held here. Unlike MyResumeModel, this class has no district
     * field beside it, so no resolved name travels with an instance.
     */
    private String district_id;
    private String address;
    private String birth_date;
    private String mobile;
    private String email;
    private String work_life;
    private String work_date;
    private String desc;
    /**
     * is_default, apply_status and is_delete are flags held as strings, and nothing restricts them
     * to particular values. Test them with equals rather than ==, and allow for null when a flag
     * was never set.
     */
    private String is_default;
    /**
     * salary, work_life and the date fields are plain text, so any string, empty included, is kept
     * as given. Parse salary before doing any arithmetic with it.
     */
    private String salary;
    private String category_id;
    private String category_title;
    private String apply_status;
    private String education;
    private String superiority;
    private String is_delete;
    private String create_time;
    private String resume_id;
    /**
     * This is the only camel-case field here. Its accessors are getVideoOssSrc and setVideoOssSrc.
     * Anything that matches fields or accessors by name sees this spelling, not the underscored
     * video_oss_src used in MyResumeModel.
     */
    private String videoOssSrc;

    public String getVideoOssSrc() {
        return videoOssSrc;
    }

    public void setVideoOssSrc(String videoOssSrc) {
        this.videoOssSrc = videoOssSrc;
    }

    public String getResume_id() {
        return resume_id;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_id() {
        return user_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
    public String getHead_img() {
        return head_img;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getSex() {
        return sex;
    }

    public void setAncestral_home(String ancestral_home) {
        this.ancestral_home = ancestral_home;
    }
    public String getAncestral_home() {
        return ancestral_home;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }
    public String getDistrict_id() {
        return district_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }
    public String getBirth_date() {
        return birth_date;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getMobile() {
        return mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }

    public void setWork_life(String work_life) {
        this.work_life = work_life;
    }
    public String getWork_life() {
        return work_life;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }
    public String getWork_date() {
        return work_date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getDesc() {
        return desc;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
    public String getIs_default() {
        return is_default;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }
    public String getSalary() {
        return salary;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }
    public String getCategory_title() {
        return category_title;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }
    public String getApply_status() {
        return apply_status;
    }

    public void setEducation(String education) {
        this.education = education;
    }
    public String getEducation() {
        return education;
    }

    public void setSuperiority(String superiority) {
        this.superiority = superiority;
    }
    public String getSuperiority() {
        return superiority;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
    public String getIs_delete() {
        return is_delete;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getCreate_time() {
        return create_time;
    }

}
