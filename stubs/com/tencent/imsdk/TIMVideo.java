// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

public class TIMVideo {
    String uuid;
    String src;
    private String type;
    private long duration;

    public void setType(String type) {
        this.type = type;
    }

    public void setDuaration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    // Downloads the video to path (callback on the main thread).
    public void getVideo(String path, TIMCallBack cb) {
        IMStore.copy(src, path, cb);
    }
}
