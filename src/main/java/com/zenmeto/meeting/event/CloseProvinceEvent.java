/*
 * An empty marker type whose class alone carries meaning, with no fields.
 */
package com.zenmeto.meeting.event;

/**
 * @describe 省份
 */

public class CloseProvinceEvent {

    public CloseProvinceEvent() {
    }
}
