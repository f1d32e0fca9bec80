/*
 * Carries one flag string, fixed at construction and read through getFlag.
 */
package com.zenmeto.meeting.event;

public class RefreshPreInterviewEvent {
    private String flag;

    public RefreshPreInterviewEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
