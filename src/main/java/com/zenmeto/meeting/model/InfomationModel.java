/*
 * Carries one article-style item as a mutable bean of eighteen fields, each with a getter and
 * setter and no logic or validation. It links to an InfoTagModel through cate and to a UserModel
 * through author, and keeps its images as a list of strings. Unset ints read as 0 and unset
 * references as null, so a count of 0 cannot be told apart from a missing one.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field therefore makes previously serialized instances fail to deserialize.
 */
public class InfomationModel implements Serializable {

    private String details;
    private int article_id;
    private String cover_url;
    private int zan;
    private String video_url;
    /**
     * Held as a String, unlike the int flag is_zan, so comparisons against it must use string
     * equality rather than numbers.
     */
    private String istop;
    private int views;
    private InfoTagModel cate;
    private String create_time;
    private int is_zan;
    private String title;
    private String type;
    private String human_time;
    /**
     * Declared as ArrayList rather than List, so setImages accepts only an ArrayList or a
     * subclass. The getter returns the stored list itself, so callers that add or remove images
     * change this object.
     */
    private ArrayList<String> images;
    private int comments_count;

    /**
     * This field, is_rewarded and author are left out of toString, so a logged instance does not
     * show them.
     */
    private int whereIn;
    private int is_rewarded;
    private UserModel author;

    public int getIs_rewarded() {
        return is_rewarded;
    }

    public void setIs_rewarded(int is_rewarded) {
        this.is_rewarded = is_rewarded;
    }

    public int getWhereIn() {
        return whereIn;
    }

    public void setWhereIn(int whereIn) {
        this.whereIn = whereIn;
    }

    public UserModel getAuthor() {
        return author;
    }

    public void setAuthor(UserModel author) {
        this.author = author;
    }

    public int getComments_count() {
        return comments_count;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public InfoTagModel getCate() {
        return cate;
    }

    public void setCate(InfoTagModel cate) {
        this.cate = cate;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHuman_time() {
        return human_time;
    }

    public void setHuman_time(String human_time) {
        this.human_time = human_time;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        // Prints the other fifteen fields in declaration order, wrapping the strings in single
        // quotes except istop. The nested cate and the images list print through their own
        // toString.
        return "InfomationModel{" +
                "details='" + details + '\'' +
                ", article_id=" + article_id +
                ", cover_url='" + cover_url + '\'' +
                ", zan=" + zan +
                ", video_url='" + video_url + '\'' +
                ", istop=" + istop +
                ", views=" + views +
                ", cate=" + cate +
                ", create_time='" + create_time + '\'' +
                ", is_zan=" + is_zan +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", human_time='" + human_time + '\'' +
                ", images=" + images +
                ", comments_count=" + comments_count +
                '}';
    }
}
