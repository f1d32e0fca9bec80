// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    // true stops the other listeners from being told
    boolean onNewMessages(List<TIMMessage> msgs);
}
