/*
 * A category tree node with an id, a title and child nodes of the same type.
 */
package com.zenmeto.meeting.model;

import java.util.List;

public class CategoryId {
    private String id;
    private String title;
    private List<CategoryId> child;

    /**
     * Returns the title, the same value as getTitle.
     */
    public String getPickerViewText() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<CategoryId> getChild() {
        return child;
    }
}
