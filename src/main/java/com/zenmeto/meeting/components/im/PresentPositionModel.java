package com.zenmeto.meeting.components.im;

import java.io.Serializable;

/**
 * The chosen gift: its page, its position on that page and the gift itself.
 */
public class PresentPositionModel implements Serializable {
    private int page;
    private int position;
    private PresentModel present;

    public PresentPositionModel(int page, int position, PresentModel present) {
        this.page = page;
        this.position = position;
        this.present = present;
    }

    public PresentModel getPresent() {
        return present;
    }
}
