/*
 * Read-only holder of face, nickname and title strings, each null until set.
 */
package com.zenmeto.meeting.bean;

public class Live {
    private String face;
    private String nickname;
    private String title;

    public String getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }
}
