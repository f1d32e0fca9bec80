package com.zenmeto.meeting.model;

public class IMVideoModel {
    private String videoPath;
    private String coverPath;
    private int duration;

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getDuration() {
        return duration;
    }
}
