/*
 * Describes one live session: title, cover, chatroom id, push URL, start time, anchor, star and
 * viewer counts, several int markers, lists of pull and record URLs, and a LiveUrlsModel of
 * further pull URLs. Every field is read-only. With no setters or constructor, only reflection,
 * such as a deserializer, can fill them.
 */
package com.zenmeto.meeting.model;

import java.util.List;

public class LiveModel {
    private String id;
    private String title;
    private String cover;
    private String chatroom_id;
    private String push_url;
    private String start_time;
    private UserModel anchor;
    private int is_admin;
    private int is_like;
    private int is_live;
    private int stars_count;
    private int viewer_num;
    /**
     * A list, while push_url is a single string, so callers choose an element themselves.
     */
    private List<String> pull_url;
    private List<String> mp4_record_uri;
    /**
     * A separate LiveUrlsModel, kept apart from the pull_url list.
     */
    private LiveUrlsModel pull_multi_urls;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public String getPush_url() {
        return push_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public UserModel getAnchor() {
        return anchor;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_live() {
        return is_live;
    }

    public int getStars_count() {
        return stars_count;
    }

    public int getViewer_num() {
        return viewer_num;
    }

    public List<String> getPull_url() {
        return pull_url;
    }

    public List<String> getMp4_record_uri() {
        return mp4_record_uri;
    }

    public LiveUrlsModel getPull_multi_urls() {
        return pull_multi_urls;
    }
}
