// Stand-in for the Weibo SSO SDK (com.weibo.ssosdk), which no registry serves: no visitor token is
// ever fetched, so the listener is never called.
package com.weibo.ssosdk;

public class WeiboSsoSdk {

    private static final WeiboSsoSdk INSTANCE = new WeiboSsoSdk();

    public static boolean initConfig(WeiboSsoSdkConfig config) {
        return config != null;
    }

    public static WeiboSsoSdk getInstance() {
        return INSTANCE;
    }

    /** No token request is made, so the listener is not called. */
    public void visitorLogin(VisitorLoginListener listener) {
    }

    public static class VisitorLoginInfo {
        private final String aid;

        public VisitorLoginInfo(String aid) {
            this.aid = aid;
        }

        public String getAid() {
            return aid;
        }
    }
}
