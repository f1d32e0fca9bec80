/*
 * One question: author, title, body, display time, scope, answer and view counts, reward, an
 * is_closed marker and picture URLs. Every value is read-only. There are no setters or
 * constructor, so only reflection, such as a deserializer, fills them.
 */
package com.zenmeto.meeting.model;

import java.util.ArrayList;

public class QuestionModel {
    private int id;
    private UserModel author;
    private String title;
    private String body;
    private String human_time;
    private String scope;
    private int answers_count;
    private int views_count;
    /**
     * An int, so fractional amounts cannot be held.
     */
    private int reward;
    private int is_closed;
    private ArrayList<String> pics;

    public int getId() {
        return id;
    }

    public UserModel getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getHuman_time() {
        return human_time;
    }

    public String getScope() {
        return scope;
    }

    public int getAnswers_count() {
        return answers_count;
    }

    public int getViews_count() {
        return views_count;
    }

    public int getReward() {
        return reward;
    }

    public int getIs_closed() {
        return is_closed;
    }

    public ArrayList<String> getPics() {
        return pics;
    }
}
