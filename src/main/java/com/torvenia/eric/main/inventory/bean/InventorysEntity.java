/*
 * Gson builds it from the reply's JSON, where each DataBean pairs two long ids with one ItemBean.
 * The classes hold fields and accessors only.
 */
package com.torvenia.eric.main.inventory.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * A page of the user's inventory (new API) for item predictions: each entry has its inventory
 * id, status ("normal" or locked / sent ...), a local selection flag and the item.
 */
public class InventorysEntity extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both ids are longs, so an absent value reads as 0 rather than null;
         * BetExchangeDiamondBean keeps its user_inventory_id as text.
         */
        private long user_inventory_id;
        private long item_id;
        /**
         * Gson reads the JSON key "status" into statusX. The field can therefore be renamed
         * freely, but the annotation value must stay "status" to keep the mapping.
         */
        @SerializedName("status")
        private String statusX;
        /**
         * A primitive boolean, so an entry whose JSON has no select key reads as false.
         */
        private boolean select;
        private ItemBean item;

        public long getUser_inventory_id() {
            return user_inventory_id;
        }

        public void setUser_inventory_id(long user_inventory_id) {
            this.user_inventory_id = user_inventory_id;
        }

        public long getItem_id() {
            return item_id;
        }

        public void setItem_id(long item_id) {
            this.item_id = item_id;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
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
             * price is a double, so a missing price reads as 0.0; rarity likewise reads as 0 when
             * absent.
             */
            private double price;
            private int rarity;
            /**
             * rarity_internal_name accompanies the numeric rarity; both are stored as received.
             */
            private String rarity_internal_name;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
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
        }
    }
}
