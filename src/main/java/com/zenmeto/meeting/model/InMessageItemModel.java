/*
 * Holds one in-site message as an action string plus an ActionModel payload; nothing here ties the
 * action value to what the payload holds.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

/**
 * @Description:站内消息
 */
public class InMessageItemModel implements Serializable {

    /**
     * Null until set, so callers switching on it must guard against null.
     */
    private String action;
    private ActionModel data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ActionModel getData() {
        return data;
    }

    public void setData(ActionModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "InMessageItemModel{" +
                "action='" + action + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
