// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry serves: the platforms are
// listed so the share panels can be drawn, but nothing is shared and no third-party sign-in
// happens; every share or sign-in answers the listener with onError (platform not available).
package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Platform[] platforms;

    /**
     * Always the same eight platforms, built once and reused; the real ShareSDK lists the
     * platforms the app has configured.
     */
    public static synchronized Platform[] getPlatformList() {
        if (platforms == null) {
            platforms = new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(),
                    new SinaWeibo(), new Twitter(), new Facebook(), new Instagram()};
        }
        return platforms.clone();
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
