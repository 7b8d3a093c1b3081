/*
 * Each Data pairs an Item with a Sell order. Sell is nested in the outer class rather than in
 * Data, so BatchItemsParams names it as InventorysItemsCount.Sell. A caller fills the Sell of
 * every chosen Data and collects them into BatchItemsParams.data; nothing here copies values
 * between a Data and its Sell.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * Stock of the items chosen for sale: per item the count owned (num, as text), whether the
 * number to sell is limited, the item and the sell order to fill in (count, maximum, price,
 * trade password) before it is sent in BatchItemsParams.
 */
public class InventorysItemsCount extends VPModel {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        /**
         * num is text while Sell.num and Sell.max_num are ints, so any arithmetic with them needs
         * it parsed first; a null or non-numeric value would fail that parse.
         */
        private String num;
        /**
         * A primitive boolean, so an item with no limit flag reads as false.
         */
        private boolean limit;
        private Item item;
        private Sell sell;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public boolean isLimit() {
            return limit;
        }

        public void setLimit(boolean limit) {
            this.limit = limit;
        }

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }

        public Sell getSell() {
            return sell;
        }

        public void setSell(Sell sell) {
            this.sell = sell;
        }


        public static class Item {
            private String name;
            private String image;
            /**
             * A whole-number long, unlike the double prices of Inventorys; an absent value reads
             * as 0.
             */
            private long market_price;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public long getMarket_price() {
                return market_price;
            }

            public void setMarket_price(long market_price) {
                this.market_price = market_price;
            }
        }
    }

    public static class Sell {
        private String item_id;
        /**
         * The counts are stored as given; nothing here keeps num within max_num or above zero.
         */
        private int num;
        private int max_num;
        /**
         * Also a long, in the same whole-number form as Item.market_price.
         */
        private long price;
        /**
         * Every Sell carries its own password field, so each order in a batch needs it set.
         */
        private String password;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
