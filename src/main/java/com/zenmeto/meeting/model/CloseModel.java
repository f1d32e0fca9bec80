/*
 * Holds three integer counters for a closed live session: duration, stars_count and viewer_num. It
 * has plain getters and setters and a toString for logging.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

/**
 * @Description:关闭直播数据model
 */
public class CloseModel implements Serializable {

    /**
     * Fields left unset stay 0, Java's default for int, so a missing value reads the same as a
     * real zero.
     */
    private int duration;
    private int stars_count;
    private int viewer_num;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStars_count() {
        return stars_count;
    }

    public void setStars_count(int stars_count) {
        this.stars_count = stars_count;
    }

    public int getViewer_num() {
        return viewer_num;
    }

    public void setViewer_num(int viewer_num) {
        this.viewer_num = viewer_num;
    }

    @Override
    public String toString() {
        return "CloseModel{" +
                "duration=" + duration +
                ", stars_count=" + stars_count +
                ", viewer_num=" + viewer_num +
                '}';
    }
}
