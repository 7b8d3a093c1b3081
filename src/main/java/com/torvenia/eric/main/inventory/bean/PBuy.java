/*
 * Wraps the purchase reply in a body object whose only field is the new balance.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Reply of a P-coin purchase: the user's gold (P-coin) balance after it.
 */
public class PBuy extends VPModel {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        /**
         * Kept as the reply's string, so any arithmetic needs parsing first; body itself is null
         * when the reply has none.
         */
        private String gold;

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
