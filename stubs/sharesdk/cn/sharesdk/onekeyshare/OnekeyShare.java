// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry serves: the platforms are
// listed so the share panels can be drawn, but nothing is shared and no third-party sign-in
// happens; every share or sign-in answers the listener with onError (platform not available). The one-key share panel: no panel is shown, and the callback hears that the share was
// cancelled.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private PlatformActionListener callback;

    public void setTheme(OnekeyShareTheme theme) {
    }

    /**
     * Dropped here, so onShare never runs; the real panel calls it to adjust each platform's
     * parameters.
     */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            callback.onCancel(null, Platform.ACTION_SHARE);
        }
    }
}
