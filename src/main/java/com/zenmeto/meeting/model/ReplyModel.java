/*
 * Serializable record of one reply: numeric ids, a count kept as text, contents, creation time in
 * two forms, an author and an at user, and a nested list of further ReplyModel objects, so replies
 * can form a tree. Fields are filled only through the setters, since the class declares no
 * constructor and so has only the default one.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class ReplyModel implements Serializable{
    private int reply_id;
    private int post_id;
    /**
     * zan_num is a String while is_zan is an int, so callers must parse zan_num before doing any
     * arithmetic on it.
     */
    private String zan_num;
    private String contents;
    /**
     * root_reply_id and pid are plain ints that default to 0. Nothing here checks them against the
     * nested replies list.
     */
    private int root_reply_id;
    private int pid;
    private int is_zan;
    /**
     * create_time is a raw long and human_time a separate String. Neither is derived from the
     * other in this class, so both must be set to keep them consistent.
     */
    private long create_time;
    private String human_time;
    private UserModel author;
    private UserModel at;
    /**
     * Holds child replies of the same type. toString recurses into each one, so deep nesting gives
     * a long string, and a reply placed inside its own list would recurse until the stack
     * overflows.
     */
    private List<ReplyModel> replies;

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getRoot_reply_id() {
        return root_reply_id;
    }

    public void setRoot_reply_id(int root_reply_id) {
        this.root_reply_id = root_reply_id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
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

    public UserModel getAt() {
        return at;
    }

    public void setAt(UserModel at) {
        this.at = at;
    }

    public List<ReplyModel> getReplies() {
        return replies;
    }

    public void setReplies(List<ReplyModel> replies) {
        this.replies = replies;
    }

    /**
     * Prints every field, including author and at through UserModel.toString and each nested
     * reply. Null references appear as "null".
     */
    @Override
    public String toString() {
        return "ReplyModel{" +
                "reply_id=" + reply_id +
                ", post_id=" + post_id +
                ", zan_num='" + zan_num + '\'' +
                ", contents='" + contents + '\'' +
                ", root_reply_id=" + root_reply_id +
                ", pid=" + pid +
                ", is_zan=" + is_zan +
                ", create_time=" + create_time +
                ", human_time='" + human_time + '\'' +
                ", author=" + author +
                ", at=" + at +
                ", replies=" + replies +
                '}';
    }
}
