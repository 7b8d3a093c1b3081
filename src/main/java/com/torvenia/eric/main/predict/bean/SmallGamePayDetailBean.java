/*
 * A flat response read directly rather than through a data wrapper. gold_fmt, diamond_fmt and
 * item_detail_resp_list are separate fields, and nothing here clears the ones that do not match
 * pay_type. A reader therefore chooses the field by pay_type, not by whichever happens to be
 * non-null.
 */
package com.torvenia.eric.main.predict.bean;

import java.util.List;

/**
 * Details of a small-game payment order to confirm: the product, the pay type ("gold", "diamond"
 * or "item") with the formatted price, and for item payments the items to be paid.
 */
public class SmallGamePayDetailBean {
    private String product;
    private String pay_type;
    /**
     * The _fmt values are display text and are not parsed back into numbers here. This type
     * carries no raw amount to calculate with.
     */
    private String gold_fmt;
    private String diamond_fmt;
    private List<ItemBean> item_detail_resp_list;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getGold_fmt() {
        return gold_fmt;
    }

    public void setGold_fmt(String gold_fmt) {
        this.gold_fmt = gold_fmt;
    }

    public String getDiamond_fmt() {
        return diamond_fmt;
    }

    public void setDiamond_fmt(String diamond_fmt) {
        this.diamond_fmt = diamond_fmt;
    }

    public List<ItemBean> getItem_detail_resp_list() {
        return item_detail_resp_list;
    }

    public void setItem_detail_resp_list(List<ItemBean> item_detail_resp_list) {
        this.item_detail_resp_list = item_detail_resp_list;
    }

    /**
     * One item of an item payment, holding only display data: image, color, price text and rarity
     * names.
     */
    public static class ItemBean {
        private String image;
        /**
         * color is kept as text, and this type does not check its format.
         */
        private String color;
        private String price_fmt;
        private String rarity_name;
        /**
         * rarity_name and rarity_name_en hold the same rarity in two languages side by side. A
         * reader picks one by locale, and either may be null.
         */
        private String rarity_name_en;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getPrice_fmt() {
            return price_fmt;
        }

        public void setPrice_fmt(String price_fmt) {
            this.price_fmt = price_fmt;
        }

        public String getRarity_name() {
            return rarity_name;
        }

        public void setRarity_name(String rarity_name) {
            this.rarity_name = rarity_name;
        }

        public String getRarity_name_en() {
            return rarity_name_en;
        }

        public void setRarity_name_en(String rarity_name_en) {
            this.rarity_name_en = rarity_name_en;
        }

    }

}
