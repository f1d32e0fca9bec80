/*
 * Holds a photo, a link URL and a title, all read-only; no constructor or setter fills them.
 */
package com.zenmeto.meeting.model;

public class AdsModel {
    private String photo;
    private String link_url;
    private String title;

    public String getPhoto() {
        return photo;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }
}
