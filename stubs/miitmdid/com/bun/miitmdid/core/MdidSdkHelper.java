// Stand-in for the MIIT mobile device id SDK (com.bun.miitmdid), which no registry serves: every
// device answers "not supported" and no ids are handed out.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    /** Returns "device not supported"; the listener is not called, as no ids will come. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
