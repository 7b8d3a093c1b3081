/*
 * Holds three lists of records, item, gold and diamond, each filled by Gson from the JSON array of
 * the same name. All three record classes share an id, match_odd_id, change and cancel flags, a
 * status string, a team name, and paid and result amounts, but the numeric types differ: item and
 * diamond use double for paid and result, while gold uses int. Only item records carry a nested
 * list of ItemsBean entries. The nested classes do not implement Serializable, so a graph holding
 * them cannot go through Java serialization.
 */
package com.torvenia.eric.main.predict.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * The lists sit directly on this object rather than under a data wrapper as in BetDetailInfo. Each
 * list is null, not empty, when its key is missing.
 */
public class BetDetailUserBet extends VPModel {

    /**
     * Each list keeps its records in JSON array order.
     */
    private List<ItemBean> item;
    private List<GoldBean> gold;
    private List<DiamondBean> diamond;

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    public List<GoldBean> getGold() {
        return gold;
    }

    public void setGold(List<GoldBean> gold) {
        this.gold = gold;
    }

    public List<DiamondBean> getDiamond() {
        return diamond;
    }

    public void setDiamond(List<DiamondBean> diamond) {
        this.diamond = diamond;
    }

    /**
     * Item records are the only kind with an appid and a nested items list; items is null when its
     * key is absent.
     */
    public static class ItemBean {

        private int id;
        private int match_odd_id;
        private int appid;
        /**
         * Both flags default to false when their keys are absent, so a missing flag reads the same
         * as an explicit false.
         */
        private boolean is_change;
        private boolean is_cancel;
        /**
         * The key result is read as a double here and in DiamondBean but as an int in GoldBean.
         * Code that combines results across the three kinds must convert them to a common type.
         */
        @SerializedName(value = "result")
        private double resultX;
        private double paid;
        /**
         * The key status is mapped onto statusX here, as in GoldBean and DiamondBean.
         */
        @SerializedName(value = "status")
        private String statusX;
        private String team_name;
        private List<ItemsBean> items;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMatch_odd_id() {
            return match_odd_id;
        }

        public void setMatch_odd_id(int match_odd_id) {
            this.match_odd_id = match_odd_id;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public boolean isIs_change() {
            return is_change;
        }

        public void setIs_change(boolean is_change) {
            this.is_change = is_change;
        }

        public boolean isIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(boolean is_cancel) {
            this.is_cancel = is_cancel;
        }

        public double getResultX() {
            return resultX;
        }

        public void setResultX(double resultX) {
            this.resultX = resultX;
        }

        public double getPaid() {
            return paid;
        }

        public void setPaid(double paid) {
            this.paid = paid;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        /**
         * Returns the held list, not a copy; when items was absent it is null, so iterate only
         * after a null check.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * diamond_price is a String while gold and price are doubles, so arithmetic on it needs an
         * explicit parse, which fails on empty or non-numeric text. Gson's String handling accepts
         * a JSON number for this key and stores its text.
         */
        public static class ItemsBean {

            private int item_id;
            /**
             * Repeats appid at the item level; nothing here checks it against the enclosing
             * ItemBean's appid.
             */
            private int appid;
            private String diamond_price;
            private double gold;
            private String name;
            private String image;
            private double price;
            private String type;
            private String slot;
            /**
             * quality and rarity arrive as int codes next to separate internal-name strings. Each
             * pair is stored independently and never cross-checked.
             */
            private int quality;
            private String quality_internal_name;
            private int rarity;
            private String rarity_internal_name;
            private String slot_name;

            public int getItem_id() {
                return item_id;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getDiamond_price() {
                return diamond_price;
            }

            public void setDiamond_price(String diamond_price) {
                this.diamond_price = diamond_price;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public double getGold() {
                return gold;
            }

            public void setGold(double gold) {
                this.gold = gold;
            }

            public int getAppid() {
                return appid;
            }

            public void setAppid(int appid) {
                this.appid = appid;
            }
        }
    }

    /**
     * Has the same eight fields as DiamondBean, but paid and result are int. Gson rejects a JSON
     * value with a fractional part, such as 1.5, for these keys with a parse error instead of
     * truncating it, while 2.0 is accepted as 2.
     */
    public static class GoldBean {

        private int id;
        private int match_odd_id;
        private boolean is_change;
        private boolean is_cancel;
        private int paid;
        @SerializedName(value = "result")
        private int resultX;
        @SerializedName(value = "status")
        private String statusX;
        private String team_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMatch_odd_id() {
            return match_odd_id;
        }

        public void setMatch_odd_id(int match_odd_id) {
            this.match_odd_id = match_odd_id;
        }

        public boolean isIs_change() {
            return is_change;
        }

        public void setIs_change(boolean is_change) {
            this.is_change = is_change;
        }

        public boolean isIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(boolean is_cancel) {
            this.is_cancel = is_cancel;
        }

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public int getResultX() {
            return resultX;
        }

        public void setResultX(int resultX) {
            this.resultX = resultX;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }
    }

    /**
     * Declares its fields in a different order from GoldBean; Gson matches by name, so the order
     * has no effect on parsing.
     */
    public static class DiamondBean {

        private int id;
        private int match_odd_id;
        private double paid;
        @SerializedName(value = "result")
        private double resultX;
        private boolean is_change;
        private boolean is_cancel;
        @SerializedName(value = "status")
        private String statusX;
        private String team_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMatch_odd_id() {
            return match_odd_id;
        }

        public void setMatch_odd_id(int match_odd_id) {
            this.match_odd_id = match_odd_id;
        }

        public double getPaid() {
            return paid;
        }

        public void setPaid(double paid) {
            this.paid = paid;
        }

        public boolean isIs_change() {
            return is_change;
        }

        public void setIs_change(boolean is_change) {
            this.is_change = is_change;
        }

        public boolean isIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(boolean is_cancel) {
            this.is_cancel = is_cancel;
        }

        public double getResultX() {
            return resultX;
        }

        public void setResultX(double resultX) {
            this.resultX = resultX;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }
    }
}
