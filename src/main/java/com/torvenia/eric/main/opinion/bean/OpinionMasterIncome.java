/*
 * Response model whose data holds an expert's income and sale figures for today, this week, this
 * month and last month, plus this and last month's win and loss counts. The eight income and sale
 * figures are stored as strings and parsed to long on each read, with null or empty read as 0. The
 * four win and loss counts are stored and returned as plain longs.
 */
package com.torvenia.eric.main.opinion.bean;

import android.text.TextUtils;

import com.torvenia.eric.common.entity.VPModel;

public class OpinionMasterIncome extends VPModel {

    /**
     * Null until set; callers must check it before reading figures.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as strings while the getters return long, so the setters and getters for these
         * eight figures have different types.
         */
        private String today_income;
        private String week_income;
        private String current_month_income;
        private String last_month_income;
        private String today_sell;
        private String week_sell;
        private String current_month_sell;
        private String last_month_sell;
        /**
         * The win and loss counts are stored as longs and default to 0 when never set.
         */
        private long current_month_sell_win;
        private long current_month_sell_lost;
        private long last_month_sell_win;
        private long last_month_sell_lost;

        /**
         * Null or empty gives 0, "120" gives 120, and a decimal such as "12.5" or any non-digit
         * text makes Long.parseLong throw NumberFormatException.
         */
        public long getToday_income() {
            return !TextUtils.isEmpty(today_income) ? Long.parseLong(today_income) : 0;
        }

        public void setToday_income(String today_income) {
            this.today_income = today_income;
        }

        public long getWeek_income() {
            return !TextUtils.isEmpty(week_income) ? Long.parseLong(week_income) : 0;
        }

        public void setWeek_income(String week_income) {
            this.week_income = week_income;
        }

        public long getCurrent_month_income() {
            return !TextUtils.isEmpty(current_month_income) ? Long.parseLong(current_month_income) : 0;
        }

        public void setCurrent_month_income(String current_month_income) {
            this.current_month_income = current_month_income;
        }

        public long getLast_month_income() {
            return !TextUtils.isEmpty(last_month_income) ? Long.parseLong(last_month_income) : 0;
        }

        public void setLast_month_income(String last_month_income) {
            this.last_month_income = last_month_income;
        }

        /**
         * Sale figures follow the same parse rule as the income figures: empty gives 0 and
         * non-integer text throws.
         */
        public long getToday_sell() {
            return !TextUtils.isEmpty(today_sell) ? Long.parseLong(today_sell) : 0;
        }

        public void setToday_sell(String today_sell) {
            this.today_sell = today_sell;
        }

        public long getWeek_sell() {
            return !TextUtils.isEmpty(week_sell) ? Long.parseLong(week_sell) : 0;
        }

        public void setWeek_sell(String week_sell) {
            this.week_sell = week_sell;
        }

        public long getCurrent_month_sell() {
            return !TextUtils.isEmpty(current_month_sell) ? Long.parseLong(current_month_sell) : 0;
        }

        public void setCurrent_month_sell(String current_month_sell) {
            this.current_month_sell = current_month_sell;
        }

        public long getLast_month_sell() {
            return !TextUtils.isEmpty(last_month_sell) ? Long.parseLong(last_month_sell) : 0;
        }

        public void setLast_month_sell(String last_month_sell) {
            this.last_month_sell = last_month_sell;
        }

        public long getCurrent_month_sell_win() {
            return current_month_sell_win;
        }

        public void setCurrent_month_sell_win(long current_month_sell_win) {
            this.current_month_sell_win = current_month_sell_win;
        }

        public long getCurrent_month_sell_lost() {
            return current_month_sell_lost;
        }

        public void setCurrent_month_sell_lost(long current_month_sell_lost) {
            this.current_month_sell_lost = current_month_sell_lost;
        }

        public long getLast_month_sell_win() {
            return last_month_sell_win;
        }

        public void setLast_month_sell_win(long last_month_sell_win) {
            this.last_month_sell_win = last_month_sell_win;
        }

        public long getLast_month_sell_lost() {
            return last_month_sell_lost;
        }

        public void setLast_month_sell_lost(long last_month_sell_lost) {
            this.last_month_sell_lost = last_month_sell_lost;
        }
    }

}
