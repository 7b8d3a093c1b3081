/*
 * Holds the response for a list of bought opinions: the VPModel envelope plus a list of DataBean
 * records, one per purchase. Each record carries an order number, a creation time, a price and
 * display names for currency, item status and refund status, all as strings. It reuses
 * OpinionListBean's scheme type for the matches the opinion covers.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The e-sports opinions the user bought.
 */
public class POBoughtListBean extends VPModel {
    /**
     * Stays null until setData runs. getData returns this same list object, so changes made
     * through it show up in the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * suggestion_id is the only numeric field. Price and the status names stay as received
         * text, so any arithmetic or comparison has to parse them first.
         */
        private int suggestion_id;
        private String order_no;
        private String create_time;
        private String price;
        private String currency_type_name;
        private String item_status_name;
        private String refund_status_name;
        /**
         * The element type is OpinionListBean's nested SchemeBean, so any change to that class
         * changes what this list holds too.
         */
        private List<OpinionListBean.DataBean.SchemeBean> scheme;

        public int getSuggestion_id() {
            return suggestion_id;
        }

        public void setSuggestion_id(int suggestion_id) {
            this.suggestion_id = suggestion_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCurrency_type_name() {
            return currency_type_name;
        }

        public void setCurrency_type_name(String currency_type_name) {
            this.currency_type_name = currency_type_name;
        }

        public String getItem_status_name() {
            return item_status_name;
        }

        public void setItem_status_name(String item_status_name) {
            this.item_status_name = item_status_name;
        }

        public String getRefund_status_name() {
            return refund_status_name;
        }

        public void setRefund_status_name(String refund_status_name) {
            this.refund_status_name = refund_status_name;
        }

        public List<OpinionListBean.DataBean.SchemeBean> getScheme() {
            return scheme;
        }

        public void setScheme(List<OpinionListBean.DataBean.SchemeBean> scheme) {
            this.scheme = scheme;
        }
    }
}
