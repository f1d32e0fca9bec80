/*
 * Wraps one TemporaryTokenModel that is fixed at construction and read back through getModel;
 * there is no setter.
 */
package com.zenmeto.meeting.event;

import com.zenmeto.meeting.model.TemporaryTokenModel;

public class UserInfoEvent {

    private TemporaryTokenModel model;

    public UserInfoEvent(TemporaryTokenModel model) {
        this.model = model;
    }

    public TemporaryTokenModel getModel() {
        return model;
    }
}
