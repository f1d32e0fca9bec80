// Stand-in for the iFlytek MSC speech SDK (not served; no speech service here): only what the app calls.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
