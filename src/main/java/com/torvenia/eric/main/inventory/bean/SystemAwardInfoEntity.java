/*
 * Carries one award as the award dialog reads it: DataBean holds the message and the totals, and
 * its item list holds one entry per prize, each with its own type code. The totals in DataBean and
 * the per-entry score, gold and exp are separate fields. Nothing here adds up the entries or
 * checks them against the totals.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * A system award (prize) as the award dialog shows it: the items won plus score, gold and
 * experience. In ItemBean, type 0 is an item, 1 score, 2 gold, 3 experience.
 */
public class SystemAwardInfoEntity extends VPModel {
    /**
     * Null when the reply had no data object, in which case the dialog has no award to show.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String message;
        /**
         * One entry per prize, and the entry's type decides which of its fields hold the prize;
         * for example, a type 2 entry carries its amount in gold.
         */
        private List<ItemBean> item;
        /**
         * Award-wide totals as ints, left at 0 when the reply omits them.
         */
        private int score;
        private int gold;
        private int exp;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }


        public static class ItemBean {
            private int type;
            private String image;
            private String rarity_internal_name;
            /**
             * rarity, price and num are strings here, unlike the int amounts below, so a reader
             * that counts or sums them must parse them first.
             */
            private String rarity;
            private String price;
            private String num;
            /**
             * Per-entry amounts read for the score, gold and experience types; an item entry (type
             * 0) just keeps whatever the reply put here.
             */
            private int score;
            private int gold;
            private int exp;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getRarity_internal_name() {
                return rarity_internal_name;
            }

            public void setRarity_internal_name(String rarity_internal_name) {
                this.rarity_internal_name = rarity_internal_name;
            }

            public String getRarity() {
                return rarity;
            }

            public void setRarity(String rarity) {
                this.rarity = rarity;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getExp() {
                return exp;
            }

            public void setExp(int exp) {
                this.exp = exp;
            }
        }

    }
}
