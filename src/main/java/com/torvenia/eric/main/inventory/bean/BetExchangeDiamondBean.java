/*
 * Holds a list of DataBean entries, each tying an inventory id to one ItemBean. There is no logic
 * beyond accessors, so whatever a screen does with select or the prices happens in its callers.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * Inventory items that can be exchanged for diamonds, with their diamond price; select is the
 * local choice of the user.
 */
public class BetExchangeDiamondBean extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text here, while InventorysEntity holds the same kind of id as a long, so the
         * values are not interchangeable without conversion.
         */
        private String user_inventory_id;
        /**
         * A primitive boolean, so it starts false on every new entry.
         */
        private boolean select;
        private ItemBean item;

        public String getUser_inventory_id() {
            return user_inventory_id;
        }

        public void setUser_inventory_id(String user_inventory_id) {
            this.user_inventory_id = user_inventory_id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }


        public static class ItemBean {
            private String image;
            /**
             * rarity is a number and rarity_internal_name text; both are stored as received.
             */
            private int rarity;
            private String rarity_internal_name;
            /**
             * The price is text, so totals over the selected entries need it parsed first; a null
             * or non-numeric value would fail that parse.
             */
            private String diamond_price;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getRarity() {
                return rarity;
            }

            public void setRarity(int rarity) {
                this.rarity = rarity;
            }

            public String getRarity_internal_name() {
                return rarity_internal_name;
            }

            public void setRarity_internal_name(String rarity_internal_name) {
                this.rarity_internal_name = rarity_internal_name;
            }

            public String getDiamond_price() {
                return diamond_price;
            }

            public void setDiamond_price(String diamond_price) {
                this.diamond_price = diamond_price;
            }
        }
    }
}
