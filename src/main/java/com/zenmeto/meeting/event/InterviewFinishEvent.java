/*
 * Carries one flag string, fixed when the event is built, with no setter.
 */
package com.zenmeto.meeting.event;

public class InterviewFinishEvent {
    private String flag;

    public InterviewFinishEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
