package com.zenmeto.meeting.custom;

import com.zenmeto.meeting.model.DynamicModel;

// A changed post for the feeds; a null post asks TotalFragment to reload.
public class TotalEventMsg {
    private DynamicModel dynamicModel;
    private int code;

    public TotalEventMsg(DynamicModel dynamicModel) {
        this.dynamicModel = dynamicModel;
    }

    public DynamicModel getDynamicModel() {
        return dynamicModel;
    }

    public int getCode() {
        return code;
    }
}
