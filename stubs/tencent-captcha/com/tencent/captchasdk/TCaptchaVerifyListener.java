/*
 * Stand-in for the Tencent captcha SDK (com.tencent.captchasdk), which no registry serves:
 * the result callback the app implements.
 */
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    /**
     * @param json at least "ret" (0 = passed, with "ticket" and "randstr"; other values = not passed)
     */
    void onVerifyCallback(JSONObject json);
}
