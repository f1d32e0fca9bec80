/*
 * Serializable group of three strings, continuous_count, last_time and history, set and read
 * through plain accessors. toString quotes each value.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class SignTableModel implements Serializable {
    /**
     * A count held as a String, so it must be parsed before comparing or adding. It stays null
     * until set.
     */
    private String continuous_count;
    private String last_time;
    private String history;

    @Override
    public String toString() {
        return "SignTableModel{" +
                "continuous_count='" + continuous_count + '\'' +
                ", last_time='" + last_time + '\'' +
                ", history='" + history + '\'' +
                '}';
    }

    public String getContinuous_count() {
        return continuous_count;
    }

    public void setContinuous_count(String continuous_count) {
        this.continuous_count = continuous_count;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
