/*
 * Holds income statistics for one response as two parallel groups under DataBean, one for gold and
 * one for diamond. Each group has win and loss counts, a bet count, a win rate and five income or
 * amount totals. The groups differ only in type: gold keeps the five amounts as int, diamond keeps
 * them as double. No method computes anything, so each value is exactly what was stored.
 */
package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;

public class BetLivingIncomeEntity    extends VPModel {
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private   DataBean  data;

    /**
     * gold and diamond are independent objects; either may be null if the response lacks it, so
     * check each one before reading its fields.
     */
    public static class DataBean{

        public GoldBean getGold() {
            return gold;
        }

        public void setGold(GoldBean gold) {
            this.gold = gold;
        }

        public DiamondBean getDiamond() {
            return diamond;
        }

        public void setDiamond(DiamondBean diamond) {
            this.diamond = diamond;
        }

        private   GoldBean      gold;

        private   DiamondBean   diamond;



        /**
         * All nine gold values are ints. Whole numbers only fit, and a fractional amount cannot be
         * stored here the way it can in DiamondBean.
         */
        public static class  GoldBean{




            /**
             * lose and win are stored counts; the class never adds them, so bet_num is not checked
             * against lose plus win.
             */
            private  int lose;
            private  int win;
            private  int total_amount;
            private  int total_income;
            private  int month_income;
            private  int week_income;
            private  int today_income;
            private  int bet_num;
            /**
             * Stored, never calculated: with win 3 and lose 1 this field still holds whatever was
             * set, 0 on a new instance, not 75 or 0.75.
             */
            private  int win_rate;

            public int getLose() {
                return lose;
            }

            public void setLose(int lose) {
                this.lose = lose;
            }

            public int getWin() {
                return win;
            }

            public void setWin(int win) {
                this.win = win;
            }

            public int getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(int total_amount) {
                this.total_amount = total_amount;
            }

            public int getTotal_income() {
                return total_income;
            }

            public void setTotal_income(int total_income) {
                this.total_income = total_income;
            }

            public int getMonth_income() {
                return month_income;
            }

            public void setMonth_income(int month_income) {
                this.month_income = month_income;
            }

            public int getWeek_income() {
                return week_income;
            }

            public void setWeek_income(int week_income) {
                this.week_income = week_income;
            }

            public int getToday_income() {
                return today_income;
            }

            public void setToday_income(int today_income) {
                this.today_income = today_income;
            }

            public int getBet_num() {
                return bet_num;
            }

            public void setBet_num(int bet_num) {
                this.bet_num = bet_num;
            }

            public int getWin_rate() {
                return win_rate;
            }

            public void setWin_rate(int win_rate) {
                this.win_rate = win_rate;
            }
        }

        /**
         * Mirrors GoldBean field for field, except that the five amount and income totals are
         * doubles here while the counts and win_rate stay int.
         */
        public static class  DiamondBean{

            private int lose;
            private int win;

            /**
             * Doubles carry binary rounding: adding 0.1 and 0.2 gives 0.30000000000000004, so
             * format or round before showing or comparing these totals.
             */
            private  double total_amount;
            private  double total_income;
            private  double month_income;
            private  double week_income;
            private  double today_income;

            public int getBet_num() {
                return bet_num;
            }

            public void setBet_num(int bet_num) {
                this.bet_num = bet_num;
            }

            public int getWin_rate() {
                return win_rate;
            }

            public void setWin_rate(int win_rate) {
                this.win_rate = win_rate;
            }

            public int getLose() {
                return lose;
            }

            public void setLose(int lose) {
                this.lose = lose;
            }

            public int getWin() {
                return win;
            }

            public void setWin(int win) {
                this.win = win;
            }

            public double getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(double total_amount) {
                this.total_amount = total_amount;
            }

            public double getTotal_income() {
                return total_income;
            }

            public void setTotal_income(double total_income) {
                this.total_income = total_income;
            }

            public double getMonth_income() {
                return month_income;
            }

            public void setMonth_income(double month_income) {
                this.month_income = month_income;
            }

            public double getWeek_income() {
                return week_income;
            }

            public void setWeek_income(double week_income) {
                this.week_income = week_income;
            }

            public double getToday_income() {
                return today_income;
            }

            public void setToday_income(double today_income) {
                this.today_income = today_income;
            }

            /**
             * Declared after the accessors but used like the fields above; win_rate stays int here
             * even though this class's amounts are double.
             */
            private  int bet_num;
            private  int win_rate;
        }
    }
}
