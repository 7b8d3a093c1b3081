/*
 * Maps a reply whose body holds a list of sellable items, each with an id, name, image, market
 * price and the count the user holds. The data is reached as getBody().getItems(). Both levels are
 * plain holders that stay null until set, so a reader has to check each step.
 */
package com.torvenia.eric.main.market.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * Items that can be put up for sale in bulk, with their market price and how many the user holds.
 */
public class BulkSale extends VPModel {
    /**
     * Stays null until setBody is called or the reply fills it; nothing here supplies a default.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        private List<ItemsEntity> items;

        public List<ItemsEntity> getItems() {
            return items;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }


        public static class ItemsEntity {
            private int item_id;
            private String name;
            private String img_url;
            /**
             * Kept as long while the held count below is int, so prices beyond the int range still
             * fit; both are 0 until set.
             */
            private long market_price;
            private int user_inventory;

            public int getItem_id() {
                return item_id;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public long getMarket_price() {
                return market_price;
            }

            public void setMarket_price(long market_price) {
                this.market_price = market_price;
            }

            public int getUser_inventory() {
                return user_inventory;
            }

            public void setUser_inventory(int user_inventory) {
                this.user_inventory = user_inventory;
            }
        }
    }
}
