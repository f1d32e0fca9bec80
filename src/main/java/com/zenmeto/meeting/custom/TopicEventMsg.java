/*
 * Event object carrying one TopicModel, which can be replaced through the setter.
 */
package com.zenmeto.meeting.custom;

import com.zenmeto.meeting.model.TopicModel;

public class TopicEventMsg {
    TopicModel tm;

    public TopicEventMsg(TopicModel tm) {
        this.tm = tm;
    }

    public TopicModel getTm() {
        return tm;
    }

    public void setTm(TopicModel tm) {
        this.tm = tm;
    }
}
