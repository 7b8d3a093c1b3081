// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves: the SDK is never
// started and never connects, so no listener callback comes.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /** Not started: returns false and calls no listener method. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        return false;
    }
}
