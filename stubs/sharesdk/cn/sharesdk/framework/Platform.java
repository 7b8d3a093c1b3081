// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry serves: the platforms are
// listed so the share panels can be drawn, but nothing is shared and no third-party sign-in
// happens; every share or sign-in answers the listener with onError (platform not available).
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public abstract int getId();

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Always false here, so no stored sign-in is ever seen; the real platform reports whether its
     * saved authorization is still valid.
     */
    public boolean isAuthValid() {
        return false;
    }

    /**
     * Always false here, as if the platform's own app were not installed; the real method checks
     * the device for that app.
     */
    public boolean isClientValid() {
        return false;
    }

    /**
     * Does nothing here, since no account is ever stored; the real method clears the platform's
     * saved authorization.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void authorize() {
        notAvailable(ACTION_AUTHORIZING);
    }

    /** Sign-in through this platform: not available here. */
    public void showUser(String account) {
        notAvailable(ACTION_USER_INFOR);
    }

    /** Sharing through this platform: not available here. */
    public void share(ShareParams params) {
        notAvailable(ACTION_SHARE);
    }

    private void notAvailable(int action) {
        final PlatformActionListener l = listener;
        if (l != null) {
            MAIN.post(() -> l.onError(this, action, new IllegalStateException(getName() + " is not available")));
        }
    }

    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public ShareParams(HashMap<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setQuote(String quote) {
            params.put("quote", quote);
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
