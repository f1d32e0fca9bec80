/*
 * Serializable group of an int id, a name and a list of TagModel items. No constructor is
 * declared, so an instance starts with id 0 and a null name and items until the setters run.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class SelectTagModel implements Serializable{
    private int select_tag_id;
    private String name;
    private List<TagModel> items;

    @Override
    public String toString() {
        return "SelectTagModel{" +
                "select_tag_id=" + select_tag_id +
                ", name='" + name + '\'' +
                ", items=" + items +
                '}';
    }

    public int getSelect_tag_id() {
        return select_tag_id;
    }

    public void setSelect_tag_id(int select_tag_id) {
        this.select_tag_id = select_tag_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TagModel> getItems() {
        return items;
    }

    /**
     * Replaces the whole list reference. getItems returns null if this was never called.
     */
    public void setItems(List<TagModel> items) {
        this.items = items;
    }
}
