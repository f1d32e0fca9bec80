/*
 * Holds a source's display name and address; only the address has a getter.
 */
package com.zenmeto.meeting.custom.gsyplayer;

/**
 * 可切换的视频源：名称（如“普通”“清晰”）和地址
 */
public class SwitchVideoModel {
    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
