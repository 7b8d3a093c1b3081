/*
 * Response model for one page of a roll's items: data holds the entries and paging holds the
 * window they came from. Each entry wraps an ItemBean with its give-out state and a lock flag,
 * plus is_show, a display flag that parsing leaves false. Gson fills the fields by name, and
 * redLock is the one renamed through @SerializedName.
 */
package com.torvenia.eric.main.roll.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The items a roll gives away.
 */
public class RollDItems extends VPModel {
    /**
     * Null, not empty, when the reply has no data key, so callers iterating it must check.
     */
    private List<DataBean> data;
    private PagingBean paging;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public PagingBean getPaging() {
        return paging;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    public static class DataBean {
        private ItemBean item;
        /**
         * 1 means the item is already given out.
         */
        private int roll_item_status;
        /**
         * The Java name may change freely, but the annotation must keep "red_lock" or the flag
         * stops being read.
         */
        @SerializedName("red_lock")
        private boolean redLock;
        /**
         * Set by the adapter (collapsed list shows the first 8), not by the server.
         */
        private boolean is_show;

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public int getRoll_item_status() {
            return roll_item_status;
        }

        public void setRoll_item_status(int roll_item_status) {
            this.roll_item_status = roll_item_status;
        }

        public boolean isRedLock() {
            return redLock;
        }

        public void setRedLock(boolean redLock) {
            this.redLock = redLock;
        }

        public boolean isIs_show() {
            return is_show;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }

        /**
         * RollDResult also uses this class for the items a user won, so a field change affects
         * both responses.
         */
        public static class ItemBean {
            private String name;
            private String image;
            private String price;
            private String rarity_internal_name;
            /**
             * Two rarity fields arrive, a number and a name, and neither is derived from the other
             * here.
             */
            private int rarity;
            /**
             * appid is text, even though ids such as owner_user_id elsewhere are ints.
             */
            private String appid;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRarity_internal_name() {
                return rarity_internal_name;
            }

            public void setRarity_internal_name(String rarity_internal_name) {
                this.rarity_internal_name = rarity_internal_name;
            }

            public int getRarity() {
                return rarity;
            }

            public void setRarity(int rarity) {
                this.rarity = rarity;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }
        }
    }

    /**
     * Plain numbers and flags copied from the reply. No page arithmetic happens here, so callers
     * that page through items compare offset, limit and total themselves.
     */
    public static class PagingBean {
        private int limit;
        private int offset;
        private int total;
        private boolean has_dib;
        private boolean has_steam;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public boolean isHas_dib() {
            return has_dib;
        }

        public void setHas_dib(boolean has_dib) {
            this.has_dib = has_dib;
        }

        public boolean isHas_steam() {
            return has_steam;
        }

        public void setHas_steam(boolean has_steam) {
            this.has_steam = has_steam;
        }
    }
}
