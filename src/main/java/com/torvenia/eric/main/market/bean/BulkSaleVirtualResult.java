/*
 * Maps the reply's body to a single int gold value, reached as getBody().getGold(); body is null
 * until set, and gold is 0 until set.
 */
package com.torvenia.eric.main.market.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Reply of a virtual bulk sale: the gold it brought.
 */
public class BulkSaleVirtualResult extends VPModel {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        private int gold;

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }
    }
}
