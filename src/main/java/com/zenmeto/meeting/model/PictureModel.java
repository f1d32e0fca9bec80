/*
 * Serializable, read-only pair of thumbnail and origin strings.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;

public class PictureModel implements Serializable {
    private String thumbnail;
    private String origin;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getOrigin() {
        return origin;
    }
}
