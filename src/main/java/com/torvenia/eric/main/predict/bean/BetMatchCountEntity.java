/*
 * A plain data holder: the counts sit in a nested DataBean reached through getData, with one int
 * per category plus a total. Nothing here computes total or checks it against the category counts.
 * When the nested object is never set, getData returns null.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * Number of matches open for real-time bets, in total and per category.
 */
public class BetMatchCountEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is a primitive int, so a count that was never set reads as 0, and a zero cannot be
         * told apart from a missing value.
         */
        private int total;
        private int dota;
        private int csgo;
        private int lol;
        private int sports;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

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

        public int getLol() {
            return lol;
        }

        public void setLol(int lol) {
            this.lol = lol;
        }

        public int getSports() {
            return sports;
        }

        public void setSports(int sports) {
            this.sports = sports;
        }

    }

}
