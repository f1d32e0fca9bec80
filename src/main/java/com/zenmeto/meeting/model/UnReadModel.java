/*
 * Serializable pair of int counts, message and notification, set and read through plain accessors.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class UnReadModel implements Serializable {
    /**
     * Both counts are 0 until a setter runs, and no bound stops them from going negative.
     */
    private int message;
    private int notification;

    @Override
    public String toString() {
        return "UnReadModel{" +
                "message=" + message +
                ", notification=" + notification +
                '}';
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }
}
