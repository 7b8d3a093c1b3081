package com.torvenia.eric.main.market.callback;

import com.torvenia.eric.main.mine.bean.UserOldToken;

/**
 * onCodeSent takes no arguments, so no response detail reaches the implementer.
 */
public interface MarketSellCallback {
    void onUserTokenUpdated(UserOldToken userOldToken);

    void showToast(String message);

    void onCodeSent();

    void onRequestFailed(String message);

    void showCaptcha(String captchaId, String captchaUrl);

    void onCaptchaRefreshed(String captchaId, String captchaUrl);
}
