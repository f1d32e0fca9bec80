/*
 * Models a full resume as a mutable Serializable bean. It holds scalar profile fields, mostly as
 * strings, plus two int counters and four lists: work_list, educational_list, unlook_company and
 * unlook_industry. Several values come in pairs that no code links: birth_date with
 * birth_date_format, work_date with work_date_format, district_id with district, and each unlook
 * id string with its bean list. Setting one side of a pair never updates the other. The static
 * nested classes use Gson @SerializedName so that JSON keys such as id or desc are read into
 * fields suffixed with X. Getters return the stored references, lists included, without copying.
 */
package com.zenmeto.meeting.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes every list it holds. Each list implementation and
 * each element must therefore be Serializable, or writeObject throws NotSerializableException.
 * With no serialVersionUID declared, any change to the fields also breaks reading bytes written
 * earlier.
 */
public class MyResumeModel implements Serializable {
    private String id;
    private String user_id;
    private String title;
    private String head_img;
    private String name;
    private String sex;
    private String ancestral_home;
    private String district_id;
    private String address;
    private String birth_date;
    /**
     * birth_date_format is stored separately from birth_date, and nothing here derives one from
     * the other. If only one is set, the two can disagree, or one can be null.
     */
    private String birth_date_format;
    private String mobile;
    private String email;
    private String work_life;
    private String work_date;
    /**
     * work_date_format is kept apart from work_date, just as birth_date_format is kept apart from
     * birth_date, with no code keeping them in step.
     */
    private String work_date_format;
    private String desc;
    private String is_default;
    private String salary;
    private String category_id;
    private String category_title;
    private String apply_status;
    private String education;
    private String superiority;
    private String is_delete;
    private String create_time;
    private String resume_id;
    private String video_oss_src;
    /**
     * is_unlook is a string flag that nothing here ties to the unlook id strings or to the unlook
     * bean lists. Clearing or setting it leaves those fields unchanged.
     */
    private String is_unlook;
    /**
     * The ids are held as one string, and this class neither splits nor joins them. Its contents
     * are independent of unlook_company, so code that updates one must update the other.
     */
    private String unlook_company_ids;
    private String unlook_industry_ids;
    private String video_examine;
    /**
     * collection_status and comment_num are primitive ints. They read 0 until set, so an unset
     * value cannot be told apart from a real zero, and the setters accept negatives without
     * complaint.
     */
    private int collection_status;
    private String district;
    private String status;
    private String is_show;
    private String is_recommend;//是否推荐
    private int comment_num;//简历评论数量

    public String getVideo_examine() {
        return video_examine;
    }

    public void setVideo_examine(String video_examine) {
        this.video_examine = video_examine;
    }

    public String getUnlook_company_ids() {
        return unlook_company_ids;
    }

    public void setUnlook_company_ids(String unlook_company_ids) {
        this.unlook_company_ids = unlook_company_ids;
    }

    public String getUnlook_industry_ids() {
        return unlook_industry_ids;
    }

    public void setUnlook_industry_ids(String unlook_industry_ids) {
        this.unlook_industry_ids = unlook_industry_ids;
    }

    public String getIs_unlook() {
        return is_unlook;
    }

    public void setIs_unlook(String is_unlook) {
        this.is_unlook = is_unlook;
    }

    public String getVideo_oss_src() {
        return video_oss_src;
    }

    public void setVideo_oss_src(String video_oss_src) {
        this.video_oss_src = video_oss_src;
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

    /**
     * The field holds the list reference exactly as passed to setWork_list. A model that was never
     * given a list returns null here, not an empty list, so callers must null-check before
     * iterating.
     */
    private List<Work_list> work_list;

    public void setWork_list(List<Work_list> work_list) {
        this.work_list = work_list;
    }
    /**
     * This getter returns the stored list itself, so adding or removing entries through the
     * returned list changes this model's state directly.
     */
    public List<Work_list> getWork_list() {
        return work_list;
    }

    /**
     * Because the class is static, an instance holds no hidden reference to an enclosing
     * MyResumeModel and can be created on its own with new MyResumeModel.WorkListBean().
     */
    public static class WorkListBean {
        /**
         * Gson reads the JSON keys id, resume_id, desc, create_time and is_delete into the
         * X-suffixed fields and writes those fields back under the same keys. start_time,
         * end_time, company_name and position_name carry no annotation, so by default they use
         * their own names as keys. For example, the JSON {"id":"5","desc":"x"} gives getIdX() as
         * "5" and getDescX() as "x".
         */
        @SerializedName("id")
        private String idX;
        @SerializedName("resume_id")
        private String resume_idX;
        private String start_time;
        private String end_time;
        private String company_name;
        private String position_name;
        @SerializedName("desc")
        private String descX;
        @SerializedName("create_time")
        private String create_timeX;
        @SerializedName("is_delete")
        private String is_deleteX;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getResume_idX() {
            return resume_idX;
        }

        public void setResume_idX(String resume_idX) {
            this.resume_idX = resume_idX;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public String getDescX() {
            return descX;
        }

        public void setDescX(String descX) {
            this.descX = descX;
        }

        public String getCreate_timeX() {
            return create_timeX;
        }

        public void setCreate_timeX(String create_timeX) {
            this.create_timeX = create_timeX;
        }

        public String getIs_deleteX() {
            return is_deleteX;
        }

        public void setIs_deleteX(String is_deleteX) {
            this.is_deleteX = is_deleteX;
        }
    }

    /**
     * Like work_list, this field stays null until set. Its getter hands back the stored list
     * without copying, so changes made through the returned list show up in the model.
     */
    private List<Educational_list> educational_list;

    public void setEducational_list(List<Educational_list> educational_list) {
        this.educational_list = educational_list;
    }
    public List<Educational_list> getEducational_list() {
        return educational_list;
    }

    /**
     * This is a static nested bean, so it needs no outer instance. All of its values are strings
     * with plain accessors and no checks.
     */
    public static class EducationalListBean {
        /**
         * The JSON keys id, resume_id, title, education, create_time and is_delete map to the
         * X-suffixed fields, while start_time, end_time and major are keyed by their field names.
         * For example, {"title":"A","major":"B"} gives getTitleX() as "A" and getMajor() as "B".
         */
        @SerializedName("id")
        private String idX;
        @SerializedName("resume_id")
        private String resume_idX;
        @SerializedName("title")
        private String titleX;
        private String start_time;
        private String end_time;
        @SerializedName("education")
        private String educationX;
        private String major;
        @SerializedName("create_time")
        private String create_timeX;
        @SerializedName("is_delete")
        private String is_deleteX;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getResume_idX() {
            return resume_idX;
        }

        public void setResume_idX(String resume_idX) {
            this.resume_idX = resume_idX;
        }

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEducationX() {
            return educationX;
        }

        public void setEducationX(String educationX) {
            this.educationX = educationX;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getCreate_timeX() {
            return create_timeX;
        }

        public void setCreate_timeX(String create_timeX) {
            this.create_timeX = create_timeX;
        }

        public String getIs_deleteX() {
            return is_deleteX;
        }

        public void setIs_deleteX(String is_deleteX) {
            this.is_deleteX = is_deleteX;
        }
    }

    public String getBirth_date_format() {
        return birth_date_format;
    }

    public void setBirth_date_format(String birth_date_format) {
        this.birth_date_format = birth_date_format;
    }

    public String getWork_date_format() {
        return work_date_format;
    }

    public void setWork_date_format(String work_date_format) {
        this.work_date_format = work_date_format;
    }

    public int getCollection_status() {
        return collection_status;
    }

    public void setCollection_status(int collection_status) {
        this.collection_status = collection_status;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    /**
     * These two lists sit beside the unlook id strings but are filled only through their own
     * setters. Reading one side tells nothing about the other.
     */
    private List<UnlookCompanyBean> unlook_company;
    private List<UnlookIndustryBean> unlook_industry;

    /**
     * This class must stay Serializable. Serializing the outer model writes the unlook_company
     * list together with its elements, and a non-serializable element would make writeObject throw
     * NotSerializableException.
     */
    public static class UnlookCompanyBean implements Serializable{
        private String company_id;
        /**
         * Gson fills titleX, descX and addressX from the JSON keys title, desc and address.
         * company_id and logo keep their field names as keys. Fields absent from the JSON remain
         * null.
         */
        @SerializedName("title")
        private String titleX;
        private String logo;
        @SerializedName("desc")
        private String descX;
        @SerializedName("address")
        private String addressX;

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDescX() {
            return descX;
        }

        public void setDescX(String descX) {
            this.descX = descX;
        }

        public String getAddressX() {
            return addressX;
        }

        public void setAddressX(String addressX) {
            this.addressX = addressX;
        }
    }

    /**
     * This getter returns the stored list reference, so edits made through it change this model,
     * and it is null when no list was set.
     */
    public List<UnlookCompanyBean> getUnlook_company() {
        return unlook_company;
    }

    public void setUnlook_company(List<UnlookCompanyBean> unlook_company) {
        this.unlook_company = unlook_company;
    }

    public List<UnlookIndustryBean> getUnlook_industry() {
        return unlook_industry;
    }

    public void setUnlook_industry(List<UnlookIndustryBean> unlook_industry) {
        this.unlook_industry = unlook_industry;
    }

    /**
     * It is Serializable for the same reason as UnlookCompanyBean, because these elements are
     * written along with the outer model's unlook_industry list.
     */
    public static class UnlookIndustryBean implements Serializable{
        private String industry_id;
        /**
         * The JSON key name fills nameX, and Gson writes nameX back out as name. industry_id is
         * keyed by its field name.
         */
        @SerializedName("name")
        private String nameX;

        public String getIndustry_id() {
            return industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getNameX() {
            return nameX;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }
    }
}
