/*
 * Read-only pair of send and receive strings, each null until set by reflection.
 */
package com.zenmeto.meeting.bean;

public class DeliveryUnReadModel {
    private String send;
    private String receive;

    public String getSend() {
        return send;
    }

    public String getReceive() {
        return receive;
    }
}
