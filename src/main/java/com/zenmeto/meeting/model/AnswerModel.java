/*
 * Holds one answer: its author and question, body text, display time, type, paid marker, counters,
 * adopted and like markers, an amount and picture URLs. Only is_like and is_unlike have setters,
 * so they are the only values that can change after the object is filled.
 */
package com.zenmeto.meeting.model;

import java.util.ArrayList;

public class AnswerModel {
    private int id;
    private UserModel author;
    private QuestionModel question;
    private String body;
    private String human_time;
    private String type;
    private String is_paid;
    private int views_count;
    private int comments_count;
    /**
     * These int markers are returned as stored; the class gives no meaning to their values.
     */
    private int is_adopted;
    private int is_like;
    private int is_unlike;
    /**
     * Has no setter, so flipping is_like or is_unlike leaves this count and unlikes_count
     * unchanged.
     */
    private int likes_count;
    private int unlikes_count;
    private int amount;
    private ArrayList<String> pics;

    public int getId() {
        return id;
    }

    public UserModel getAuthor() {
        return author;
    }

    public QuestionModel getQuestion() {
        return question;
    }

    public String getBody() {
        return body;
    }

    public String getHuman_time() {
        return human_time;
    }

    public String getType() {
        return type;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public int getViews_count() {
        return views_count;
    }

    public int getComments_count() {
        return comments_count;
    }

    public int getIs_adopted() {
        return is_adopted;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_unlike() {
        return is_unlike;
    }

    public void setIs_unlike(int is_unlike) {
        this.is_unlike = is_unlike;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getUnlikes_count() {
        return unlikes_count;
    }

    public int getAmount() {
        return amount;
    }

    public ArrayList<String> getPics() {
        return pics;
    }
}
