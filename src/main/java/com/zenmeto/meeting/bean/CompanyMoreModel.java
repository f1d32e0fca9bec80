/*
 * Mutable record of fifteen company strings: identity, size, industry, address, descriptive texts,
 * logo, team image, a video source and two more values. Thirteen fields have a getter and setter;
 * comment_num and video_examine have getters only.
 */
package com.zenmeto.meeting.bean;

public class CompanyMoreModel {
    private String id;
    private String title;
    private String company_size;
    private String industry_field;
    /**
     * industry_id sits beside industry_field; nothing here keeps the two consistent, so a caller
     * updating one must update the other.
     */
    private String industry_id;
    private String address;
    private String desc;
    private String advantage;
    private String boss;
    private String development;
    private String logo;
    private String team_img;
    private String video_oss_src;
    /**
     * comment_num is a string, so counts need parsing before arithmetic, and with no setter it
     * changes only through field-level population.
     */
    private String comment_num;
    /**
     * video_examine likewise lacks a setter; its string value is passed through uninterpreted.
     */
    private String video_examine;

    public String getId() {
        return id;
    }

    /**
     * Like every setter here, it stores the value as given: no trimming, no checks, and null is
     * accepted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getBoss() {
        return boss;
    }

    public void setBoss(String boss) {
        this.boss = boss;
    }

    public String getDevelopment() {
        return development;
    }

    public void setDevelopment(String development) {
        this.development = development;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTeam_img() {
        return team_img;
    }

    public void setTeam_img(String team_img) {
        this.team_img = team_img;
    }

    public String getVideo_oss_src() {
        return video_oss_src;
    }

    public void setVideo_oss_src(String video_oss_src) {
        this.video_oss_src = video_oss_src;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getVideo_examine() {
        return video_examine;
    }
}
