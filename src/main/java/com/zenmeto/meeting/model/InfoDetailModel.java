/*
 * Holds one article's detail: text, title, cover, video, images, category, author, counters and
 * the flags is_zan, is_favorite and is_rewarded. Every member is a plain getter or setter and no
 * value is derived from another, so the caller must update related counts and flags together.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description:资讯详情数据
 */
public class InfoDetailModel implements Serializable{

    /**
     * With no serialVersionUID declared, adding or removing a field changes the computed one, and
     * older serialized copies then fail to deserialize with InvalidClassException.
     */
    private String details;
    private int article_id;
    /**
     * An int here, while GoodsModel keeps comments_count as a String, so code that handles both
     * needs a conversion.
     */
    private int   comments_count; //评论数量
    private String cover_url;
    private int zan;
    private String video_url;
    private int istop; //是否推荐
    private int views;
    private InfoTagModel cate; //分类
    /**
     * Kept as a String next to human_time; the class converts neither into the other, so each must
     * be set on its own.
     */
    private String create_time;
    /**
     * These flags are ints, so toggling one means setting a new number, and any matching change to
     * zan is up to the caller.
     */
    private int is_zan; //是否已赞
    private int is_favorite; //是否已收藏
    private String title;
    /**
     * Typed as ArrayList, which matches the photos parameter of NinePicClickListener.onClick, so
     * the list can be passed on directly.
     */
    private ArrayList<String> images;
    /**
     * A String here, unlike the int type field in DynamicModel, so checks compare text with
     * equals.
     */
    private String type;
    private String human_time;
    private UserModel author; //作者数据
    private int is_rewarded; //是否已打赏

    public int getIs_rewarded() {
        return is_rewarded;
    }

    public void setIs_rewarded(int is_rewarded) {
        this.is_rewarded = is_rewarded;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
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

    public int getComments_count() {
        return comments_count;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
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

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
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

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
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

    public UserModel getAuthor() {
        return author;
    }

    public void setAuthor(UserModel author) {
        this.author = author;
    }

    @Override
    public String toString() {
        // toString prints neither is_favorite nor is_rewarded, so logged output does not show
        // them.
        return "InfoDetailModel{" +
                "details='" + details + '\'' +
                ", article_id=" + article_id +
                ", comments_count=" + comments_count +
                ", cover_url='" + cover_url + '\'' +
                ", zan=" + zan +
                ", video_url='" + video_url + '\'' +
                ", istop=" + istop +
                ", views=" + views +
                ", cate=" + cate +
                ", create_time='" + create_time + '\'' +
                ", is_zan=" + is_zan +
                ", title='" + title + '\'' +
                ", images=" + images +
                ", type='" + type + '\'' +
                ", human_time='" + human_time + '\'' +
                ", author=" + author +
                '}';
    }
}
