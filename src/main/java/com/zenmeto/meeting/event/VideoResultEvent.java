/*
 * Carries a chosen video as a string list plus a local flag. TCVideoChooseActivity.sendResult
 * fills the list with the video path, then the cover path, and sets the flag to true.
 */
package com.zenmeto.meeting.event;

import java.util.List;

public class VideoResultEvent {
    private List<String> list;
    private boolean local;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
