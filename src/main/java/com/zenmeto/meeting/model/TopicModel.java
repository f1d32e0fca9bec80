/*
 * Immutable, Serializable record of an int id, a name and a count, all set by the constructor.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class TopicModel implements Serializable {
    private int id;
    private String name;
    /**
     * Held as a String, so numeric use needs parsing.
     */
    private String count;

    public TopicModel(int id, String name, String count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
