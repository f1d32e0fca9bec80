package com.zenmeto.meeting.model;

public class MySignModel {
    private String isSigned;
    private String pic;
    private String score;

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
