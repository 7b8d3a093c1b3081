// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry serves: the platforms are
// listed so the share panels can be drawn, but nothing is shared and no third-party sign-in
// happens; every share or sign-in answers the listener with onError (platform not available).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
