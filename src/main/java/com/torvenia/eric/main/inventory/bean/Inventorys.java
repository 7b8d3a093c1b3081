/*
 * The reply nests as body, then a list of ListEntity entries, each wrapping one ItemEntity;
 * AccessoryDateSet reuses ItemEntity for the items of a log entry. Only fields and accessors are
 * here, so statuses and selections are read and changed by callers. The nested classes implement
 * Serializable, so a body, an entry or an item can be written into a Bundle or Intent on its own.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.io.Serializable;
import java.util.List;

/**
 * The user's inventory (old API): each entry has a status ("normal", "locked", "sent"), a local
 * selection flag and the item with its prices, images and rarity.
 */
public class Inventorys extends VPModel {
    /**
     * Every reference field here starts null, so readers guard body and its list before iterating.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        /**
         * Entries keep the order in which they were set; nothing here sorts or filters them by
         * status.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }


        public static class ListEntity implements Serializable {
            /**
             * Held as text, so a status outside the known values is stored unchanged and left to
             * callers to handle.
             */
            private String status;
            /**
             * Local choice of the user, not a server value; as a primitive it starts false on
             * every new entry.
             */
            private boolean select;
            private ItemEntity item;
            // time until a locked item can be traded again; empty when it is not locked
            private String cd_at;

            public String getCd_at() {
                return cd_at;
            }

            public void setCd_at(String cd_at) {
                this.cd_at = cd_at;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public ItemEntity getItem() {
                return item;
            }

            public void setItem(ItemEntity item) {
                this.item = item;
            }


            public static class ItemEntity implements Serializable {
                private String id;
                /**
                 * Both prices are doubles, so an absent value reads as 0.0 rather than null; a
                 * caller cannot tell a missing price from a zero one.
                 */
                private double price;
                private double diamond_price;
                /**
                 * Two image addresses are kept side by side; which one a screen shows is decided
                 * by its caller.
                 */
                private String image_url;
                private String vp_image_url;
                /**
                 * rarity is text here, while InventorysEntity and InventorysSteam hold it as an
                 * int, so the values are not interchangeable without parsing.
                 */
                private String rarity;
                private String rarity_name;
                private String exterior_name;
                /**
                 * A primitive boolean, so an item never marked reads as false.
                 */
                private boolean redLock;
                private String quality_name;
                /**
                 * exterior and exterior_name are kept separately; this class does not derive one
                 * from the other.
                 */
                private String exterior;
                private String rarity_internal_name;

                public String getQuality_name() {
                    return quality_name;
                }

                public void setQuality_name(String quality_name) {
                    this.quality_name = quality_name;
                }

                public String getExterior() {
                    return exterior;
                }

                public void setExterior(String exterior) {
                    this.exterior = exterior;
                }

                public String getRarity_internal_name() {
                    return rarity_internal_name;
                }

                public void setRarity_internal_name(String rarity_internal_name) {
                    this.rarity_internal_name = rarity_internal_name;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public double getDiamond_price() {
                    return diamond_price;
                }

                public void setDiamond_price(double diamond_price) {
                    this.diamond_price = diamond_price;
                }

                public String getImage_url() {
                    return image_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public String getVp_image_url() {
                    return vp_image_url;
                }

                public void setVp_image_url(String vp_image_url) {
                    this.vp_image_url = vp_image_url;
                }

                public String getRarity() {
                    return rarity;
                }

                public void setRarity(String rarity) {
                    this.rarity = rarity;
                }

                public String getRarity_name() {
                    return rarity_name;
                }

                public void setRarity_name(String rarity_name) {
                    this.rarity_name = rarity_name;
                }

                public String getExterior_name() {
                    return exterior_name;
                }

                public void setExterior_name(String exterior_name) {
                    this.exterior_name = exterior_name;
                }

                public boolean isRedLock() {
                    return redLock;
                }

                public void setRedLock(boolean redLock) {
                    this.redLock = redLock;
                }
            }
        }
    }
}
