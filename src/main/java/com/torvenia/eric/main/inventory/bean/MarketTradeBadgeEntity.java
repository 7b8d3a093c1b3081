/*
 * Carries the counts behind the market trade badges in one holder object whose ints are read as
 * they are. No total is computed here, so a badge that sums the per-game counts must add them up
 * itself.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Market trade badge counts: pending trades per game (Dota 2, CS:GO, DIB), new sales and offers
 * waiting to be accepted.
 */
public class MarketTradeBadgeEntity extends VPModel {
    /**
     * Null when the reply had no data object, in which case there is no count to read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each int stays 0 when its key is missing, which reads the same as having nothing pending.
     */
    public static class DataBean {
        private int dota;
        private int csgo;
        private int dib;
        private int sell;
        private int asking;

        public int getDota() {
            return dota;
        }

        public void setDota(int dota) {
            this.dota = dota;
        }

        public int getCsgo() {
            return csgo;
        }

        public void setCsgo(int csgo) {
            this.csgo = csgo;
        }

        public int getDib() {
            return dib;
        }

        public void setDib(int dib) {
            this.dib = dib;
        }

        public int getSell() {
            return sell;
        }

        public void setSell(int sell) {
            this.sell = sell;
        }

        public int getAsking() {
            return asking;
        }

        public void setAsking(int asking) {
            this.asking = asking;
        }
    }
}
