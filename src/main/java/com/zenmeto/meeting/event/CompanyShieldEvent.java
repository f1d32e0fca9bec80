/*
 * Carries one ids string, which stays null until setIds is called.
 */
package com.zenmeto.meeting.event;

public class CompanyShieldEvent {
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
