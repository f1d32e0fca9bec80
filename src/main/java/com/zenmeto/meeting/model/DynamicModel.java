/*
 * Describes one posted dynamic: its text, counters, media (a picture list plus video and cover
 * URLs), author, topic tag and the flags is_zan, is_fine, is_rewarded and is_favorite. isDelete
 * sits apart from the snake_case fields, and its isDelete/setDelete pair makes bean tools see it
 * as a property named delete. Every member is a plain accessor, and no field is derived from
 * another.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:动态model
 */
public class DynamicModel implements Serializable {
    /**
     * Defaults to false. toString leaves it out, along with tag and is_favorite, so logs of this
     * object will not show them.
     */
    private boolean isDelete;

    /**
     * TopicModel and UserModel must themselves be Serializable, or writing this object with Java
     * serialization throws NotSerializableException.
     */
    private TopicModel tag;
    private int post_id;
    private String details;
    private int views;
    private int zan_num;
    private int reply_num;
    /**
     * A long here, while human_time keeps a separate display string; nothing keeps the two in
     * step, so updating one does not change the other.
     */
    private long create_time;
    /**
     * An int whose codes are not interpreted anywhere in this class; pic, video and cover_url are
     * all stored whatever its value.
     */
    private int type;
    private String human_time;
    private String video;
    private String cover_url;
    private UserModel author;
    /**
     * These flags are ints, not booleans, so callers test them against numeric codes rather than
     * true or false; unset flags read 0.
     */
    private int is_fine;
    private int is_zan;
    private int is_rewarded;
    private int is_favorite;
    /**
     * The getter returns this same list, so edits by callers change the model; it is null until
     * set.
     */
    private List<PictureModel> pic;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public TopicModel getTag() {
        return tag;
    }

    public void setTag(TopicModel tag) {
        this.tag = tag;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHuman_time() {
        return human_time;
    }

    public void setHuman_time(String human_time) {
        this.human_time = human_time;
    }

    public List<PictureModel> getPic() {
        return pic;
    }

    public void setPic(List<PictureModel> pic) {
        this.pic = pic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public UserModel getAuthor() {
        return author;
    }

    public void setAuthor(UserModel author) {
        this.author = author;
    }

    public int getIs_fine() {
        return is_fine;
    }

    public void setIs_fine(int is_fine) {
        this.is_fine = is_fine;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public int getIs_rewarded() {
        return is_rewarded;
    }

    public void setIs_rewarded(int is_rewarded) {
        this.is_rewarded = is_rewarded;
    }

    @Override
    public String toString() {
        return "DynamicModel{" +
                "post_id=" + post_id +
                ", details='" + details + '\'' +
                ", views=" + views +
                ", zan_num=" + zan_num +
                ", reply_num=" + reply_num +
                ", create_time=" + create_time +
                ", type=" + type +
                ", human_time='" + human_time + '\'' +
                ", pic=" + pic +
                ", video='" + video + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", author=" + author +
                ", is_fine=" + is_fine +
                ", is_zan=" + is_zan +
                ", is_rewarded=" + is_rewarded +
                '}';
    }
}
