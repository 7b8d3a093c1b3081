/*
 * Carries one page of the market order list as plain getters and setters with no logic: the top
 * level holds the list, each Data is one order, and each Data's Item describes the traded item.
 * Nothing here checks or converts values, so readers get whatever the reply holds. A key missing
 * from the reply leaves an int or long at 0 and a String, List or Item at null.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * A page of the user's market orders: per order its type (1 paid in P-coins), total, count,
 * status with message, expiry (seconds) and the item.
 */
public class MarketOrderHistory extends VPModel {
    /**
     * Null when the reply had no list, which is a different value from an empty page, so readers
     * must check for both.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One order. The total and the expiry are longs while the counts and codes are ints, so a
     * total beyond the int range still fits.
     */
    public static class Data {
        private int id;
        /**
         * Only the value 1 is given a meaning above; any other code is kept as a bare number with
         * no mapping here.
         */
        private int type;
        private long total;
        private int num;
        /**
         * status is a numeric code and status_msg the text to show for it; each is set on its own
         * and neither is derived from the other.
         */
        private int status;
        private String status_msg;
        /**
         * Holds seconds and is not converted here, so a reader comparing it with
         * System.currentTimeMillis must first multiply it by 1000.
         */
        private long expire;
        /**
         * Kept as the raw string; no date parsing happens in this class.
         */
        private String created_at;
        private Item item;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_msg() {
            return status_msg;
        }

        public void setStatus_msg(String status_msg) {
            this.status_msg = status_msg;
        }

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }


        /**
         * The traded item shown in the order row: rarity is the numeric level, and rarity_class,
         * rarity_name and rarity_internal_name are its text forms, each filled separately.
         */
        public static class Item {
            private String name;
            private String image;
            private int rarity;
            private String rarity_class;
            private String rarity_name;
            private String rarity_internal_name;
            /**
             * slot and slot_name are likewise a code and its display text.
             */
            private String slot;
            private String slot_name;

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

            public int getRarity() {
                return rarity;
            }

            public void setRarity(int rarity) {
                this.rarity = rarity;
            }

            public String getRarity_class() {
                return rarity_class;
            }

            public void setRarity_class(String rarity_class) {
                this.rarity_class = rarity_class;
            }

            public String getRarity_name() {
                return rarity_name;
            }

            public void setRarity_name(String rarity_name) {
                this.rarity_name = rarity_name;
            }

            public String getRarity_internal_name() {
                return rarity_internal_name;
            }

            public void setRarity_internal_name(String rarity_internal_name) {
                this.rarity_internal_name = rarity_internal_name;
            }

            public String getSlot() {
                return slot;
            }

            public void setSlot(String slot) {
                this.slot = slot;
            }

            public String getSlot_name() {
                return slot_name;
            }

            public void setSlot_name(String slot_name) {
                this.slot_name = slot_name;
            }
        }
    }
}
