package com.torvenia.eric.main.market.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Reply of a virtual bulk sale: the user's gold after it.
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
        private String gold;

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
