/*
 * One score or money entry: action, two time strings, money, mtype, remark, score and status, all
 * as strings, plus an int amount. Every field is read-only.
 */
package com.zenmeto.meeting.model;

public class ScoreDetailModel {
    private String action;
    /**
     * A separate field from create_time; each getter returns only its own field.
     */
    private String create_time;
    private String created_at;
    private String money;
    private String mtype;
    private String remark;
    private String score;
    private String status;
    private int amount;

    public String getAction() {
        return action;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getMoney() {
        return money;
    }

    public String getMtype() {
        return mtype;
    }

    public String getRemark() {
        return remark;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public int getAmount() {
        return amount;
    }
}
