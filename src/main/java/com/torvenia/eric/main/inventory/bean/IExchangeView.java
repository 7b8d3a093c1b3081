/*
 * Callback contract for a P-coin purchase, reporting either the purchase result or an error
 * message.
 */
package com.torvenia.eric.main.inventory.bean;

public interface IExchangeView {

    void onError(String msg);

    void onBuyPCoinSuccess(PBuy buy);
}
