// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

public class TIMSnapshot {
    String uuid;
    String src;
    private String type;
    private long width;
    private long height;

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public String getUuid() {
        return uuid;
    }

    // Downloads the snapshot to path (callback on the main thread).
    public void getImage(String path, TIMCallBack cb) {
        IMStore.copy(src, path, cb);
    }
}
