// Stand-in for ShareSDK's OnekeyShare (not served): show() reports onError to the callback, or toasts the failure when none is set.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform = "";
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String url) {
    }

    public void setUrl(String url) {
    }

    /**
     * With no platform set, the SDK's show opens a platform chooser; here the empty name goes
     * straight to a failing share.
     */
    public void show(Context context) {
        if (callback == null) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        cn.sharesdk.framework.Platform p = ShareSDK.getPlatform(platform);
        p.setPlatformActionListener(callback);
        p.share(new cn.sharesdk.framework.Platform.ShareParams());
    }
}
