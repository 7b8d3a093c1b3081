// Stand-in for the Weibo SSO SDK (com.weibo.ssosdk), which no registry serves: no visitor token is
// ever fetched, so the listener is never called.
package com.weibo.ssosdk;

import android.content.Context;

public class WeiboSsoSdkConfig {

    private Context context;
    private String appKey;
    private String from;
    private String wm;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setWm(String wm) {
        this.wm = wm;
    }
}
