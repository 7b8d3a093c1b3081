/*
 * The fee is text; MarketItemsShelvesActivity hides the fee line when it is null or empty.
 */
package com.torvenia.eric.main.market.bean;

/**
 * Service fee quote for listing items at the prices entered (in P).
 */
public class MarketShelvesServicesFeeBean {
    private String fee;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
