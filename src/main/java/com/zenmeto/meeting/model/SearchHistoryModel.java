/*
 * Serializable holder of a tag list; the setter stores the given list object itself, not a copy.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryModel implements Serializable {
    private List<String> tagList;

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
