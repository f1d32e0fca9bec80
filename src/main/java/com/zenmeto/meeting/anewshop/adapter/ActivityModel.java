package com.zenmeto.meeting.anewshop.adapter;

public class ActivityModel {
    private String id;

    public String getId() {
        return id;
    }
}
