/*
 * A boxed Integer lets the purchase body carry null when the buyer picks no coupon.
 */
package com.torvenia.eric.main.opinion.bean;

/**
 * Body of an opinion purchase: the coupon id, or null for none.
 */
public class OpinionItemPayBean {
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
