/*
 * Carries one date string, fixed when the event is built, with no setter.
 */
package com.zenmeto.meeting.event;

public class RefreshBondRecordEvent {
    private String date;

    public RefreshBondRecordEvent(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
