/*
 * Holds one coupon in the same OpinionCouponBean.DataBean shape as the coupon list, and data is
 * null until it is set.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * The best coupon for a price (expert/coupon/optimality).
 */
public class OpinionCouponBestBean extends VPModel {
    private OpinionCouponBean.DataBean data;

    public OpinionCouponBean.DataBean getData() {
        return data;
    }

    public void setData(OpinionCouponBean.DataBean data) {
        this.data = data;
    }
}
