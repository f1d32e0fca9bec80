/*
 * Read-only record with amount, created_at and status, all strings, so amount must be parsed
 * before any arithmetic.
 */
package com.zenmeto.meeting.bean;

public class WithDrawableRecord {
    private String amount;
    private String created_at;
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }
}
