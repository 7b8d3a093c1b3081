/*
 * Holds the single opinion promoted on a match, which expert_item_id ties to its full item.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * The promoted opinion of a match (bet detail).
 */
public class OpinionHandicapBriefBean extends VPModel {
    /**
     * data stays null until it is set, so callers check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is an int, so a missing id reads 0, and nothing here checks for that.
         */
        private int expert_item_id;
        /**
         * price and reason are plain strings kept as sent, and the price is not parsed here.
         */
        private String price;
        private String reason;

        public int getExpert_item_id() {
            return expert_item_id;
        }

        public void setExpert_item_id(int expert_item_id) {
            this.expert_item_id = expert_item_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
