/*
 * Event object carrying one InfoDetailModel, which callers can read or replace through the getter
 * and setter.
 */
package com.zenmeto.meeting.custom;

import com.zenmeto.meeting.model.InfoDetailModel;

/**
 * 视频相关事件
 */
public class VideoEventMsg {
    InfoDetailModel idm;

    public VideoEventMsg(InfoDetailModel idm) {
        this.idm = idm;
    }

    public InfoDetailModel getIdm() {
        return idm;
    }

    public void setIdm(InfoDetailModel idm) {
        this.idm = idm;
    }
}
