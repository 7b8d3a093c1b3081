/*
 * Holds the sports plans the user has bought. Each DataBean is one order with its plan id, order
 * number, order time and server-formatted price, plan status and refund status texts. Its match
 * list reuses OpinionListSportsBean's MatchBean type, so a bought plan's matches have the same
 * shape as in that list. Any change to that type changes how this response is read.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The sports plans the user bought.
 */
public class OpinionSportsBoughtListBean extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The plan id is an int here, but OpinionSportsHotSaleBean's plan id is a String, so code
         * passing ids between them must convert.
         */
        private int plan_id;
        private String order_no;
        private String order_time;
        /**
         * The price and both statuses arrive as ready-made display text, so nothing here maps
         * codes to labels.
         */
        private String price_text;
        private String plan_status_text;
        private String refund_status_text;
        /**
         * May be null when the key is absent; the getter returns the stored list itself, not a
         * copy.
         */
        private List<OpinionListSportsBean.DataBean.MatchBean> match;

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public String getPlan_status_text() {
            return plan_status_text;
        }

        public void setPlan_status_text(String plan_status_text) {
            this.plan_status_text = plan_status_text;
        }

        public String getRefund_status_text() {
            return refund_status_text;
        }

        public void setRefund_status_text(String refund_status_text) {
            this.refund_status_text = refund_status_text;
        }

        public List<OpinionListSportsBean.DataBean.MatchBean> getMatch() {
            return match;
        }

        public void setMatch(List<OpinionListSportsBean.DataBean.MatchBean> match) {
            this.match = match;
        }
    }
}
