package com.zenmeto.meeting.components.im;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of gifts: the page number and the gifts on it.
 */
public class PresentGroupModel implements Serializable {
    private int page_size;
    private List<PresentModel> groupPresents;

    public PresentGroupModel(int page_size, List<PresentModel> groupPresents) {
        this.page_size = page_size;
        // A subList view cannot be serialized into the fragment arguments, so it is copied.
        this.groupPresents = new ArrayList<>(groupPresents);
    }

    public int getPage_size() {
        return page_size;
    }

    public List<PresentModel> getGroupPresents() {
        return groupPresents;
    }
}
