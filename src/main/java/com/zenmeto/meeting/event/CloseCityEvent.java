/*
 * An empty marker type: no fields, so only its class carries meaning.
 */
package com.zenmeto.meeting.event;

public class CloseCityEvent {

    public CloseCityEvent() {
    }
}
