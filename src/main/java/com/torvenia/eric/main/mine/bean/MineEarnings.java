/*
 * Models the earnings reply: body holds a list of ItemEntity, one per currency, and one
 * UsermatchEntity of match counts and win rates. Callers pick a currency by its position in the
 * list, so the order the reply gives decides which currency a row is. All numeric fields are
 * primitives and default to zero when absent.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * Prediction earnings of the user: day, week and month earnings per currency (item 0 P-coins, item 1 items) and the match statistics.
 */
public class MineEarnings extends VPModel {
    /**
     * Null when the reply has no body; check it before reading item or usermatch.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    /**
     * Earnings and statistics.
     */
    public static class BodyEntity {
        /**
         * Reading item.get(1) needs at least two entries; a shorter list throws
         * IndexOutOfBoundsException and a null list a NullPointerException, so check it first.
         */
        private List<ItemEntity> item;
        private UsermatchEntity usermatch;

        public List<ItemEntity> getItem() {
            return item;
        }

        public void setItem(List<ItemEntity> item) {
            this.item = item;
        }

        public UsermatchEntity getUsermatch() {
            return usermatch;
        }

        public void setUsermatch(UsermatchEntity usermatch) {
            this.usermatch = usermatch;
        }
    }

    /**
     * Earnings over the day, week and month.
     */
    public static class ItemEntity {
        /**
         * day, week and month are separate totals from the reply, and each is a double, so it may
         * carry a fraction; nothing here sums one period into another.
         */
        private double day;
        private double week;
        private double month;

        public double getDay() {
            return day;
        }

        public void setDay(double day) {
            this.day = day;
        }

        public double getWeek() {
            return week;
        }

        public void setWeek(double week) {
            this.week = week;
        }

        public double getMonth() {
            return month;
        }

        public void setMonth(double month) {
            this.month = month;
        }
    }

    /**
     * Matches predicted, won and the win rate in percent, for item and for gold (P-coin) predictions.
     */
    public static class UsermatchEntity {
        /**
         * Counts are ints and the win rate is a separate float that is not computed here, so it
         * may differ from wins over matches after rounding; e.g. 3 wins of 8 matches is 37.5.
         */
        private int item_matchs;
        private int item_win;
        /**
         * Already a percentage, so 37.5 means 37.5 %; multiplying by 100 again would be wrong.
         */
        private float item_win_rate;
        /**
         * The same three values for P-coin predictions, kept apart from the item ones.
         */
        private int gold_matchs;
        private int gold_win;
        private float gold_win_rate;

        public int getItem_matchs() {
            return item_matchs;
        }

        public void setItem_matchs(int item_matchs) {
            this.item_matchs = item_matchs;
        }

        public int getItem_win() {
            return item_win;
        }

        public void setItem_win(int item_win) {
            this.item_win = item_win;
        }

        public float getItem_win_rate() {
            return item_win_rate;
        }

        public void setItem_win_rate(float item_win_rate) {
            this.item_win_rate = item_win_rate;
        }

        public int getGold_matchs() {
            return gold_matchs;
        }

        public void setGold_matchs(int gold_matchs) {
            this.gold_matchs = gold_matchs;
        }

        public int getGold_win() {
            return gold_win;
        }

        public void setGold_win(int gold_win) {
            this.gold_win = gold_win;
        }

        public float getGold_win_rate() {
            return gold_win_rate;
        }

        public void setGold_win_rate(float gold_win_rate) {
            this.gold_win_rate = gold_win_rate;
        }
    }
}
