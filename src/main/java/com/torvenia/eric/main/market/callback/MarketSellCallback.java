package com.torvenia.eric.main.market.callback;

import com.torvenia.eric.main.mine.bean.UserOldToken;

/**
 * onGetAreaInfoFail takes no arguments, so no failure detail reaches the implementer.
 */
public interface MarketSellCallback {
    void onUserTokenUpdated(UserOldToken userOldToken);

    void showToast(String message);

    void onGetAreaInfoFail();

    void onSellFailed(String message);

    void onListingUpdated(String listingId, String message);

    void onPriceConfirmed(String priceItemName, String message);
}
