/*
 * Holds one ids string, which stays null until setIds is called.
 */
package com.zenmeto.meeting.event;

public class IndustryShieldEvent {
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
