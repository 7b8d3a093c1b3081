/*
 * Holds the buy response's data as a boxed Boolean, which stays null when absent, so it needs a
 * null check before unboxing.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Result of buying a sports plan; data is true when this was the user's first plan purchase.
 */
public class OpinionSportsBuy extends VPModel {
    private Boolean data;

    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }
}
