/*
 * Immutable record of a video file path, its cover image path and an int duration, all set by the
 * constructor.
 */
package com.zenmeto.meeting.model;

public class IMVideoModel {
    private String videoPath;
    private String coverPath;
    /**
     * Stored exactly as passed; the class does no conversion.
     */
    private int duration;

    public IMVideoModel(String videoPath, String coverPath, int duration) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.duration = duration;
    }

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
