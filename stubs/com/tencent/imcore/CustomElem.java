// Stand-in for the Tencent IM SDK's native element (com.tencent.imcore.CustomElem): the app only creates one and does not use it.
package com.tencent.imcore;

public class CustomElem {
}
