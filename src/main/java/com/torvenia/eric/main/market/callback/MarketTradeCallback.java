/*
 * Lets an implementer receive an old-token result with a success flag, captchas to show or
 * refresh, messages, failures, a password reset and a sent code.
 */
package com.torvenia.eric.main.market.callback;

import com.torvenia.eric.main.mine.bean.UserOldToken;

public interface MarketTradeCallback {
    void onOldTokenResult(UserOldToken data, boolean result);

    void showCaptcha(String captchaId, String captchaUrl);

    void showMessage(String message);

    void onCaptchaRefreshed(String captchaId, String captchaUrl);

    void onPasswordReset();

    void onRequestFailed(String message);

    void onCodeSent();
}
