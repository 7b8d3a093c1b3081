// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves: the SDK is never
// started and never connects, so no listener callback comes.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
