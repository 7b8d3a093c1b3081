/*
 * Stand-in for the Tencent captcha SDK (com.tencent.captchasdk), which no registry serves.
 * No captcha service is available here, so the dialog never reports a passed captcha: when shown
 * it answers at once through the callback with ret -1001 (captcha could not be loaded) and shows
 * nothing.
 */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaDialog extends Dialog {

    /** ret value of a captcha that could not be loaded. */
    public static final int RET_LOAD_FAILED = -1001;

    private final TCaptchaVerifyListener listener;

    /**
     * appId and params are ignored and only the listener is kept, whereas the Tencent SDK uses the
     * app id to load its captcha.
     */
    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String params) {
        super(context);
        this.listener = listener;
    }

    public TCaptchaDialog(Context context, boolean cancelable, OnCancelListener cancelListener,
                          String appId, TCaptchaVerifyListener listener, String params) {
        super(context, cancelable, cancelListener);
        this.listener = listener;
    }

    @Override
    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            JSONObject result = new JSONObject();
            try {
                result.put("ret", RET_LOAD_FAILED);
                result.put("info", "captcha service not available");
            } catch (JSONException ignored) {
            }
            listener.onVerifyCallback(result);
        });
    }
}
