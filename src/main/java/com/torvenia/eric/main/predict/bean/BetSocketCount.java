/*
 * The count payload is wrapped under a type tag, with the fixed-odds and real-time counts as two
 * ints in the nested DataBean.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * "schedules_count" socket message: how many matches are open for fixed-odds and real-time bets.
 */
public class BetSocketCount {
    /**
     * Holds the message type string as set; this class does not check that it is the expected tag.
     */
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An unset count reads 0.
         */
        private int fixed;
        private int realtime;

        public int getFixed() {
            return fixed;
        }

        public void setFixed(int fixed) {
            this.fixed = fixed;
        }

        public int getRealtime() {
            return realtime;
        }

        public void setRealtime(int realtime) {
            this.realtime = realtime;
        }

    }

}
