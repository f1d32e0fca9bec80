// Stand-in for the youth Banner 1.x library (not served): only what the app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
