/*
 * Immutable pairing of an int picType with a picture path, both fixed by the constructor.
 */
package com.zenmeto.meeting.model;

public class PubPicModel {
    private int picType;
    private String picPath;

    public PubPicModel(int picType, String picPath) {
        this.picType = picType;
        this.picPath = picPath;
    }

    public int getPicType() {
        return picType;
    }

    public String getPicPath() {
        return picPath;
    }
}
