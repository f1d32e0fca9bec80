/*
 * Category record built only through its three-argument constructor, with no setters.
 */
package com.zenmeto.meeting.bean;

public class JobCategoryModel {
    /**
     * Stored by the constructor but exposed by no getter, so nothing outside the class can read
     * it.
     */
    private String id;
    private String category_id;
    private String category_title;

    public JobCategoryModel(String id, String category_id, String category_title) {
        this.id = id;
        this.category_id = category_id;
        this.category_title = category_title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_title() {
        return category_title;
    }
}
