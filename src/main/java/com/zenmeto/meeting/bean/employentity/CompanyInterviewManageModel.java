/*
 * Carries one record of twenty-three text fields that tie together a resume, a position, an
 * interview and a chatroom, along with the person's and the company's display details. It does no
 * parsing or checking, so each getter returns only what its setter last stored, or null if it was
 * never set. The accessors are grouped out of field order, with the is_evaluate pair first.
 */
package com.zenmeto.meeting.bean.employentity;

public class CompanyInterviewManageModel {

    /**
     * Ids are kept as strings, so comparing two of them needs equals rather than ==, and no
     * numeric range is enforced.
     */
    private String resume_id;
    private String position_id;
    private String company_logo;
    private String company_title;
    /**
     * Salary is free text, so any arithmetic on it needs the caller to parse it first.
     */
    private String salary;
    private String remark;
    private String interview_id;
    /**
     * Both times are plain strings with no format imposed here, so ordering or comparing them
     * depends on the format the setter received.
     */
    private String create_time;
    private String interview_time;
    private String chatroom_id;
    /**
     * status and result are separate text values, and nothing here links one to the other or
     * limits either to a set of allowed values.
     */
    private String status;
    private String result;
    private String name;
    private String sex;
    private String mobile;
    private String category_title;
    private String head_img;
    private String education;
    private String work_life;
    private String birth_date;
    private String video_url;
    /**
     * The two is_ flags are strings, not booleans, so callers must compare them with whatever text
     * stands for true; null means the field was never set.
     */
    private String is_confirmed;
    private String is_evaluate;

    /**
     * This pair is listed ahead of the other accessors although its field is declared last, and it
     * behaves like every other accessor here.
     */
    public String getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(String is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public String getResume_id() {
        return resume_id;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getCompany_title() {
        return company_title;
    }

    public void setCompany_title(String company_title) {
        this.company_title = company_title;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInterview_id() {
        return interview_id;
    }

    public void setInterview_id(String interview_id) {
        this.interview_id = interview_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getWork_life() {
        return work_life;
    }

    public void setWork_life(String work_life) {
        this.work_life = work_life;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getInterview_time() {
        return interview_time;
    }

    public void setInterview_time(String interview_time) {
        this.interview_time = interview_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getIs_confirmed() {
        return is_confirmed;
    }

    /**
     * The last setter, like the rest, overwrites without checks, so passing null clears the
     * earlier value.
     */
    public void setIs_confirmed(String is_confirmed) {
        this.is_confirmed = is_confirmed;
    }
}
