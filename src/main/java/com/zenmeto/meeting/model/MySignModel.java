/*
 * Immutable holder of three strings set by the constructor: isSigned, pic and score, each returned
 * as given.
 */
package com.zenmeto.meeting.model;

public class MySignModel {
    /**
     * A String, not a boolean, so callers compare its text.
     */
    private String isSigned;
    private String pic;
    private String score;

    public MySignModel(String isSigned, String pic, String score) {
        this.isSigned = isSigned;
        this.pic = pic;
        this.score = score;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public String getPic() {
        return pic;
    }

    public String getScore() {
        return score;
    }
}
