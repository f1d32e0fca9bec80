// Stand-in for the Tencent IM SDK's UGC video cover (com.tencent.imsdk.ext.ugc): there is no file to download in the in-process IM.
package com.tencent.imsdk.ext.ugc;

import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMCallBack;

public class TIMUGCCover {
    public void getImage(String path, TIMCallBack cb) {
        IMStore.fail(cb, IMStore.ERR_INVALID_PARAMETERS, "no UGC cover");
    }
}
