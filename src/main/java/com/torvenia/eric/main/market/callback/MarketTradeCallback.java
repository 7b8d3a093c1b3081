package com.torvenia.eric.main.market.callback;

import com.torvenia.eric.main.mine.bean.UserOldToken;

/**
 * Each outcome arrives through its own method, and none returns a value to the caller.
 */
public interface MarketTradeCallback {
    void onOldTokenResult(UserOldToken data, boolean result);

    void onTradeResult(String tradeId, String message);

    void showMessage(String message);

    void showDialog(String title, String message);

    void onPasswordReset();

    void onItemSelected(String itemName);

    void onDismiss();
}
