/*
 * Carries the waiting-offer count as a bare int, which stays 0 when the reply has no value, so a
 * missing count reads as no waiting offers.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Number of Steam trade offers still waiting for the user.
 */
public class OfferWaitDo extends VPModel {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
