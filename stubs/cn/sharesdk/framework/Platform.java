// Stand-in for ShareSDK (not served): every share reports onError to its listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The params are never read, and no onComplete or onCancel ever comes, while the SDK sends the
     * content and reports the real outcome.
     */
    public void share(ShareParams params) {
        fail(this, listener, ACTION_SHARE);
    }

    static void fail(final Platform platform, final PlatformActionListener l, final int action) {
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(platform, action, new Throwable("ShareSDK 不可用"));
            }
        });
    }

    // The parameters are dropped: nothing is ever sent.
    public static class ShareParams {
        public void setShareType(int type) {
        }

        public void setTitle(String title) {
        }

        public void setTitleUrl(String url) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String url) {
        }

        public void setImagePath(String path) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String url) {
        }
    }
}
