/*
 * A page holds the whole-inventory totals and a list of Data entries, each with Steam ids, a
 * tradable flag, wear, attached extras and one Item. Data mixes server fields with local list
 * state (selection, typed price, error text, layout type) in one object, so the same instance
 * feeds the list and records the user's edits. Data implements MultiItemEntity so a multi-layout
 * BaseQuickAdapter can pick its row layout. Every class is Serializable, so a page or an entry can
 * go into a Bundle or Intent. InventorysSteamHistory reuses Data for the items of each conversion.
 */
package com.torvenia.eric.main.inventory.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvenia.eric.common.entity.VPModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's Steam inventory: the items (tradable or locked until cd_at), with the
 * count and value of the whole inventory.
 */
public class InventorysSteam extends VPModel implements Serializable {
    /**
     * total_num counts the whole inventory while data holds only this page's entries, so total_num
     * can exceed the size of data.
     */
    private int total_num;
    /**
     * Text rather than a number, so any sum or comparison needs it parsed first.
     */
    private String total_price;
    private List<Data> data;

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements MultiItemEntity, Serializable {
        /**
         * id is text and asset_id a long; ConvertParams takes asset ids as strings, so asset_id
         * has to be turned into text before it goes there.
         */
        private String id;
        private long asset_id;
        /**
         * An int, not a boolean, so callers compare it to a number; an absent value reads as 0.
         */
        private int tradable;
        private String cd_at;
        /**
         * lock_type and abrasion are stored as text with no check of their values.
         */
        private String lock_type;
        private String abrasion;
        /**
         * Null until set; each Attached is a name, an image and a hex_color string, all stored as
         * received.
         */
        private List<Attached> attacheds;
        private Item item;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getAsset_id() {
            return asset_id;
        }

        public void setAsset_id(long asset_id) {
            this.asset_id = asset_id;
        }

        public int getTradable() {
            return tradable;
        }

        public void setTradable(int tradable) {
            this.tradable = tradable;
        }

        public String getCd_at() {
            return cd_at;
        }

        public void setCd_at(String cd_at) {
            this.cd_at = cd_at;
        }

        public String getLock_type() {
            return lock_type;
        }

        public void setLock_type(String lock_type) {
            this.lock_type = lock_type;
        }

        public String getAbrasion() {
            return abrasion;
        }

        public void setAbrasion(String abrasion) {
            this.abrasion = abrasion;
        }

        public List<Attached> getAttacheds() {
            return attacheds;
        }

        public void setAttacheds(List<Attached> attacheds) {
            this.attacheds = attacheds;
        }

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }


        // local state: selected in the list, the price typed for listing and the server's error
        // for that listing
        private boolean is_select;
        /**
         * Starts non-null so a row can be bound before any price is typed; setPriceEdit may still
         * put null back.
         */
        private String priceEdit = "";
        /**
         * Null until set, so a row shows no error text until one is stored.
         */
        private String errTips;
        // list layout: 1 CS:GO item, 2 Dota 2 item
        private int itemType = 1;

        public boolean is_select() {
            return is_select;
        }

        public void set_select(boolean is_select) {
            this.is_select = is_select;
        }

        public String getPriceEdit() {
            return priceEdit;
        }

        public void setPriceEdit(String priceEdit) {
            this.priceEdit = priceEdit;
        }

        public String getErrTips() {
            return errTips;
        }

        public void setErrTips(String errTips) {
            this.errTips = errTips;
        }

        @Override
        public int getItemType() {
            // The multi-layout adapter reads this value to pick a row layout, so it must be a type
            // the adapter has a layout for; entries never set keep the default of 1.
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public static class Item implements Serializable {
            private String id;
            /**
             * appid is an int here, while ConvertParams and ConvertOfferParams take it as text.
             */
            private int appid;
            private String name;
            private String image;
            /**
             * rarity and quality come as ints, with their names and internal names kept alongside
             * as text.
             */
            private int rarity;
            private String rarity_name;
            private String rarity_internal_name;
            private int quality;
            private String quality_internal_name;
            private String slot;
            private String slot_name;
            /**
             * The three prices are text, so sums or comparisons need them parsed; a null or
             * non-numeric value would fail that parse.
             */
            private String price;
            private String diamond;
            private String market_price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getAppid() {
                return appid;
            }

            public void setAppid(int appid) {
                this.appid = appid;
            }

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

            public int getQuality() {
                return quality;
            }

            public void setQuality(int quality) {
                this.quality = quality;
            }

            public String getQuality_internal_name() {
                return quality_internal_name;
            }

            public void setQuality_internal_name(String quality_internal_name) {
                this.quality_internal_name = quality_internal_name;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDiamond() {
                return diamond;
            }

            public void setDiamond(String diamond) {
                this.diamond = diamond;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }
        }

        /**
         * Serializable like Data, since serializing an entry writes its attacheds list too; a
         * member that was not Serializable would make writing it throw NotSerializableException.
         */
        public static class Attached implements Serializable {
            private String name;
            private String image;
            /**
             * The colour as hex text, stored as received; turning it into a colour is up to the
             * caller.
             */
            private String hex_color;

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

            public String getHex_color() {
                return hex_color;
            }

            public void setHex_color(String hex_color) {
                this.hex_color = hex_color;
            }
        }
    }
}
