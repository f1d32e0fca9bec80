/*
 * Read-only appraisal entry: the user, the body text, the display time and a list of picture URLs,
 * with no setters or constructor.
 */
package com.zenmeto.meeting.model;

import java.util.List;

public class GoodsAppraiseModel {
    private UserModel user;
    private String body;
    private String human_time;
    private List<String> pics;

    public UserModel getUser() {
        return user;
    }

    public String getBody() {
        return body;
    }

    public String getHuman_time() {
        return human_time;
    }

    public List<String> getPics() {
        return pics;
    }
}
