// Stand-in for the Weibo SSO SDK (com.weibo.ssosdk), which no registry serves: no visitor token is
// ever fetched, so the listener is never called.
package com.weibo.ssosdk;

public interface VisitorLoginListener {
    void handler(WeiboSsoSdk.VisitorLoginInfo info);
}
