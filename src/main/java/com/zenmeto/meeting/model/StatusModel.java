/*
 * A status and message pair held as read-only strings. apiStr and apiCode are the only fields with
 * setters, so they can be filled in after the object exists.
 */
package com.zenmeto.meeting.model;

public class StatusModel {
    private String status;
    private String message;
    private String apiStr;
    private String apiCode;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getApiStr() {
        return apiStr;
    }

    public void setApiStr(String apiStr) {
        this.apiStr = apiStr;
    }

    public String getApiCode() {
        return apiCode;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }
}
