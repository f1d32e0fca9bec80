// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

import java.io.File;

/**
 * Unlike the real SDK, upload transfers nothing: it checks that the video file exists and keeps
 * the local paths under ids built from the given id.
 */
public class TIMVideoElem extends TIMElem {
    private String videoPath;
    private String snapshotPath;
    private TIMSnapshot snapshot;
    private TIMVideo video;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    @Override
    String upload(String id) {
        if (videoPath == null || !new File(videoPath).isFile()) return "video file not found: " + videoPath;
        if (video == null) video = new TIMVideo();
        if (snapshot == null) snapshot = new TIMSnapshot();
        video.uuid = id + "_video";
        video.src = videoPath;
        snapshot.uuid = id + "_snapshot";
        snapshot.src = snapshotPath;
        return null;
    }
}
