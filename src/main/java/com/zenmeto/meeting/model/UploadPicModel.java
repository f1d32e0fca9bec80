/*
 * Read-only list of image strings; nothing in the class sets it.
 */
package com.zenmeto.meeting.model;

import java.util.List;

public class UploadPicModel {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
