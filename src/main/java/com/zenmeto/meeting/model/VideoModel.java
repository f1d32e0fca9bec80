/*
 * Read-only holder of a single video string.
 */
package com.zenmeto.meeting.model;

public class VideoModel {
    private String video;

    public String getVideo() {
        return video;
    }
}
