// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry serves: the platforms are
// listed so the share panels can be drawn, but nothing is shared and no third-party sign-in
// happens; every share or sign-in answers the listener with onError (platform not available). No account is ever authorised, so every value is empty.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getTokenSecret() {
        return null;
    }

    public long getExpiresIn() {
        return 0;
    }

    public boolean isValid() {
        return false;
    }
}
