/*
 * Holds the coupons returned for one opinion, and each DataBean mixes server fields with two flags
 * that the screen sets itself. openRule and selected start false and change only through their
 * setters, so every freshly built object comes without any earlier choice.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The user's coupons usable on one opinion.
 */
public class OpinionCouponBean extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id is an int, so an absent id reads 0 rather than null.
         */
        private int id;
        private String title;
        /**
         * 1 is a discount, otherwise a fixed reduction.
         */
        private int useRuleType;
        /**
         * discount is a boxed Integer, so it can be null. Unboxing a null getDiscount() into an
         * int throws NullPointerException, whereas reduce is a plain int and reads 0 when unset.
         */
        private Integer discount;
        private int reduce;
        private String sub;
        private String scope;
        private String validityFormat;
        /**
         * This list may be null when never set, so any loop over it needs a null check first.
         */
        private List<String> commentList;
        /**
         * canUse is false by default, so a coupon that lacks the value counts as not usable.
         */
        private boolean canUse;
        /**
         * Local state: the rules are expanded.
         */
        private boolean openRule;
        /**
         * Local state: the coupon picked for payment.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUseRuleType() {
            return useRuleType;
        }

        public void setUseRuleType(int useRuleType) {
            this.useRuleType = useRuleType;
        }

        /**
         * This returns the boxed value, which may be null, so compare it with null before doing
         * arithmetic.
         */
        public Integer getDiscount() {
            return discount;
        }

        public void setDiscount(Integer discount) {
            this.discount = discount;
        }

        public int getReduce() {
            return reduce;
        }

        public void setReduce(int reduce) {
            this.reduce = reduce;
        }

        public String getSub() {
            return sub;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getValidityFormat() {
            return validityFormat;
        }

        public void setValidityFormat(String validityFormat) {
            this.validityFormat = validityFormat;
        }

        public List<String> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<String> commentList) {
            this.commentList = commentList;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public void setCanUse(boolean canUse) {
            this.canUse = canUse;
        }

        public boolean isOpenRule() {
            return openRule;
        }

        public void setOpenRule(boolean openRule) {
            this.openRule = openRule;
        }

        /**
         * This getter is named with get rather than is, unlike isCanUse and isOpenRule, so callers
         * reach it as getSelected().
         */
        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
