/*
 * Holds seventeen text fields as a plain mutable bean, with one setter and one getter per field
 * and no other logic. No value is checked, trimmed or converted. Each setter stores the reference
 * it is given, null included, and each getter returns that same reference. Implementing
 * Serializable lets an instance pass through Java object serialization as a single unit.
 */
package com.zenmeto.meeting.bean;

import java.io.Serializable;

/**
 * The class declares no explicit serialVersionUID, so the runtime computes the stream version from
 * the class shape. Adding, removing or retyping any field changes that version, and bytes written
 * before the change will then fail to deserialize with InvalidClassException.
 */
public class MianshiModel implements Serializable {
    /**
     * Every field is a String, including the ids, the times and video_url. A field that is never
     * set reads null. A caller that needs a number or a date must parse the text itself and must
     * handle null and malformed input.
     */
    private String delivery_id;
    private String interview_id;
    private String create_time;
    private String  name;
    private String  sex;
    private String  mobile;
    private String  category_title;
    private String  head_img;
    private String  education;
    private String  work_life;
    private String  birth_date;
    private String  company_logo;
    private String  chatroom_id;
    private String  video_url;
    private String  interview_time;
    /**
     * Nothing here limits status or result to a set of allowed values, so any text, including an
     * empty string or null, is stored and returned unchanged. Compare these values with equals,
     * not ==, because == on strings compares references.
     */
    private String  status;
    private String  result;

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }
    public String getDelivery_id() {
        return delivery_id;
    }

    public void setInterview_id(String interview_id) {
        this.interview_id = interview_id;
    }
    public String getInterview_id() {
        return interview_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getCreate_time() {
        return create_time;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getMobile() {
        return mobile;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }
    public String getCategory_title() {
        return category_title;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
    public String getHead_img() {
        return head_img;
    }

    public void setEducation(String education) {
        this.education = education;
    }
    public String getEducation() {
        return education;
    }

    public void setWork_life(String work_life) {
        this.work_life = work_life;
    }
    public String getWork_life() {
        return work_life;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }
    public String getBirth_date() {
        return birth_date;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }
    public String getCompany_logo() {
        return company_logo;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }
    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
    public String getVideo_url() {
        return video_url;
    }

    public void setInterview_time(String interview_time) {
        this.interview_time = interview_time;
    }
    public String getInterview_time() {
        return interview_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }

    public void setResult(String result) {
        this.result = result;
    }
    public String getResult() {
        return result;
    }

}
