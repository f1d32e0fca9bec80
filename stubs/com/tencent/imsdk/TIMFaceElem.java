// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served only in a later API with native libraries): an in-process IM.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
