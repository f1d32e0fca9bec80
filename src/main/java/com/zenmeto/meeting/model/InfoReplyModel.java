/*
 * Holds one reply as a mutable bean: plain fields with a getter and setter each, plus toString for
 * logging. Replies nest through children, a list of the same type, so one instance can root a tree
 * of any depth. author and at hold UserModel references. Nothing here validates or derives values,
 * so ints left unset read as 0 and references as null.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class InfoReplyModel implements Serializable {
    private int article_id;
    private UserModel author;
    private String create_time;
    private int is_zan;
    private String content;
    private int id;
    private int zans_count;
    /**
     * The getter and setter hand over this list by reference, so a caller's edits change this
     * reply's tree. Both null and an empty list are allowed.
     */
    private List<InfoReplyModel> children;
    private String human_time;
    private UserModel at;

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public UserModel getAuthor() {
        return author;
    }

    public void setAuthor(UserModel author) {
        this.author = author;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getZans_count() {
        return zans_count;
    }

    public void setZans_count(int zans_count) {
        this.zans_count = zans_count;
    }

    public List<InfoReplyModel> getChildren() {
        return children;
    }

    public void setChildren(List<InfoReplyModel> children) {
        this.children = children;
    }

    public String getHuman_time() {
        return human_time;
    }

    public void setHuman_time(String human_time) {
        this.human_time = human_time;
    }

    public UserModel getAt() {
        return at;
    }

    public void setAt(UserModel at) {
        this.at = at;
    }

    @Override
    public String toString() {
        // Recurses through children via their own toString, so the output grows with the whole
        // subtree. A reply reachable from its own children would recurse until the stack
        // overflows.
        return "InfoReplyModel{" +
                "article_id=" + article_id +
                ", author=" + author +
                ", create_time='" + create_time + '\'' +
                ", is_zan=" + is_zan +
                ", content='" + content + '\'' +
                ", id=" + id +
                ", zans_count=" + zans_count +
                ", children=" + children +
                ", human_time='" + human_time + '\'' +
                ", at=" + at +
                '}';
    }
}
