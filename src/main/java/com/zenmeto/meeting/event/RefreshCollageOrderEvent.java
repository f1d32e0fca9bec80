/*
 * An empty marker type; its class alone identifies it, and it holds no data.
 */
package com.zenmeto.meeting.event;

public class RefreshCollageOrderEvent {
}
