// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves: the SDK is never
// started and never connects, so no listener callback comes.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
