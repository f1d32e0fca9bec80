// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

import java.io.File;

public class TIMImage {
    private final String uuid;
    private final TIMImageType type;
    private final String src;
    private final long width;
    private final long height;

    TIMImage(String uuid, TIMImageType type, String src, long width, long height) {
        this.uuid = uuid;
        this.type = type;
        this.src = src;
        this.width = width;
        this.height = height;
    }

    public String getUuid() {
        return uuid;
    }

    public TIMImageType getType() {
        return type;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public long getSize() {
        return new File(src).length();
    }

    public String getUrl() {
        return "file://" + src;
    }

    // Downloads the image to path (callback on the main thread).
    public void getImage(String path, TIMCallBack cb) {
        IMStore.copy(src, path, cb);
    }
}
