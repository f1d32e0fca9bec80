/*
 * Carries an on/off flag and a Context. setProperty fills both and returns the same instance, so
 * the event can be built in one chained expression.
 */
package com.zenmeto.meeting.event;

import android.content.Context;

public class LoadingEvent {
    private boolean onOff;
    private Context context;

    public LoadingEvent() {
    }

    public Context getContext() {
        return context;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public LoadingEvent setProperty(Context context, boolean onOff) {

        this.context = context;
        this.onOff = onOff;
        return this;
    }
}
