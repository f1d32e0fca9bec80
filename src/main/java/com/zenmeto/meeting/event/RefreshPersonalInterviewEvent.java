/*
 * An empty marker type; only its class distinguishes it from other events.
 */
package com.zenmeto.meeting.event;

public class RefreshPersonalInterviewEvent {
}
