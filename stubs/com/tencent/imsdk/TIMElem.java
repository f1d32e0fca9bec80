// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

public class TIMElem {
    public TIMElemType getType() {
        return TIMElemType.Invalid;
    }

    // Called when the message is sent: gives files their ids; returns an error text, or null.
    String upload(String id) {
        return null;
    }
}
