// Stand-in for the Tencent IM SDK's UGC video element (com.tencent.imsdk.ext.ugc): only read by the app; the in-process IM never makes one.
package com.tencent.imsdk.ext.ugc;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;

public class TIMUGCElem extends TIMElem {
    private final TIMUGCCover cover = new TIMUGCCover();
    private final TIMUGCVideo video = new TIMUGCVideo();

    public String getFileId() {
        return "";
    }

    public String getCoverPath() {
        return null;
    }

    public TIMUGCCover getCover() {
        return cover;
    }

    public TIMUGCVideo getVideo() {
        return video;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.UGC;
    }
}
