/*
 * Read-only id, title and photo strings; the two home adapters show photo and title, and neither
 * of them reads id.
 */
package com.zenmeto.meeting.anewshop.adapter;

public class ActivityModel {
    private String id;
    private String title;
    private String photo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }
}
