/*
 * Response model with a list of helper entries and one summary. Rates stay strings in both, and
 * the summary is kept as sent: nothing here adds up the entries or checks total against
 * data.size().
 */
package com.torvenia.eric.main.roll.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * Friends who helped (share assist) a roll player, with the summed-up rate increase.
 */
public class RollFriendsEntity extends VPModel {
    private List<DataBean> data;
    /**
     * Null until set, so callers reading the summary need a null check.
     */
    private SummaryBean summary;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public static class DataBean {
        private String vp_avatar;
        private String wx_nickname;
        /**
         * Text, not a number, so any arithmetic or sorting needs parsing first; as strings, "10"
         * sorts before "9".
         */
        private String inc_rate;

        public String getVp_avatar() {
            return vp_avatar;
        }

        public void setVp_avatar(String vp_avatar) {
            this.vp_avatar = vp_avatar;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public void setWx_nickname(String wx_nickname) {
            this.wx_nickname = wx_nickname;
        }

        public String getInc_rate() {
            return inc_rate;
        }

        public void setInc_rate(String inc_rate) {
            this.inc_rate = inc_rate;
        }
    }

    public static class SummaryBean {
        /**
         * An int, so an unset total reads as 0 and looks the same as a true zero.
         */
        private int total;
        private String inc_rate;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getInc_rate() {
            return inc_rate;
        }

        public void setInc_rate(String inc_rate) {
            this.inc_rate = inc_rate;
        }
    }
}
