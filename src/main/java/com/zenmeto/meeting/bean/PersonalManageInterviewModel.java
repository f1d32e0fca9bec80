/*
 * Read-only interview record that combines the interview itself (id, time, is_confirmed,
 * is_p_evaluate, remark, result, video url and chat room id) with the candidate, the company and
 * the position it belongs to. Every field is a string, including is_confirmed and is_p_evaluate,
 * so tests on them must compare text with equals rather than use numeric or boolean checks.
 */
package com.zenmeto.meeting.bean;

public class PersonalManageInterviewModel {
    private String interview_id;
    private String interview_time;
    private String name;
    private String category_title;
    private String company_title;
    private String company_log;
    private String company_size;
    private String industry_field;
    private String development;
    private String district;
    private String education;
    private String work_life;
    private String salary;
    private String head_img;
    /**
     * Held as a string; nothing here parses it to a boolean, so compare its text.
     */
    private String is_confirmed;
    private String is_p_evaluate;
    private String position_id;
    private String remark;
    private String result;
    private String video_url;
    /**
     * Kept apart from interview_id, just as the video chat screen takes its room and its interview
     * id as two separate extras.
     */
    private String chatroom_id;

    public String getInterview_id() {
        return interview_id;
    }

    public String getInterview_time() {
        return interview_time;
    }

    public String getName() {
        return name;
    }

    public String getCategory_title() {
        return category_title;
    }

    public String getCompany_title() {
        return company_title;
    }

    public String getCompany_log() {
        return company_log;
    }

    public String getCompany_size() {
        return company_size;
    }

    public String getIndustry_field() {
        return industry_field;
    }

    public String getDevelopment() {
        return development;
    }

    public String getDistrict() {
        return district;
    }

    public String getEducation() {
        return education;
    }

    public String getWork_life() {
        return work_life;
    }

    public String getSalary() {
        return salary;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getIs_confirmed() {
        return is_confirmed;
    }

    public String getIs_p_evaluate() {
        return is_p_evaluate;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getResult() {
        return result;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }
}
