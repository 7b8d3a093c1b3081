/*
 * Models the bet-history response as a list of bet records. Each record holds the option chosen,
 * the stake, the odds, the income, several status and result strings, and a nested summary of its
 * match. It only stores values, so any formatting or outcome logic lives in the code that reads
 * these objects.
 */
package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

public class VPBetRecordModel extends VPModel {


    /**
     * Null until set, and getData returns it as is, so an empty history and a missing one must
     * both be handled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One placed bet. Numeric amounts are doubles, and status values are kept as the raw strings
     * received.
     */
    public static class DataBean {

        private String bet_option;
        /**
         * The amount, income and odds fields are binary floating point, so values such as 0.1 are
         * not exact. Sums or products of them can show tiny rounding errors unless they are
         * rounded before display.
         */
        private double amount;
        private double income;
        /**
         * bet_status, bet_result and result are three independent strings. Nothing here keeps them
         * consistent or derives one from another.
         */
        private String bet_status;
        private MatchBean match;
        private String create_date;
        private String bet_result;
        private double odds;
        private String bet_id;

        /**
         * A ready-made text value, stored without parsing.
         */
        private String handicap_str;
        private String current_match_score;
        private String tournament_name;
        /**
         * An int code with no mapping in this class, defaulting to 0 when absent.
         */
        private int currency;
        private String result;
        /**
         * Kept as a single string, not a structured breakdown.
         */
        private String income_details;


        public String getIncome_details() {
            return income_details;
        }

        public void setIncome_details(String income_details) {
            this.income_details = income_details;
        }

        public String getBet_id() {
            return bet_id;
        }

        public void setBet_id(String bet_id) {
            this.bet_id = bet_id;
        }


        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }


        public String getHandicap_str() {
            return handicap_str;
        }

        public void setHandicap_str(String handicap_str) {
            this.handicap_str = handicap_str;
        }

        public String getCurrent_match_score() {
            return current_match_score;
        }

        public void setCurrent_match_score(String current_match_score) {
            this.current_match_score = current_match_score;
        }

        public String getTournament_name() {
            return tournament_name;
        }

        public void setTournament_name(String tournament_name) {
            this.tournament_name = tournament_name;
        }

        public MatchBean getMatch() {
            return match;
        }

        public void setMatch(MatchBean match) {
            this.match = match;
        }


        public int getCurrency() {
            return currency;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public double getOdds() {
            return odds;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getBet_result() {
            return bet_result;
        }

        public void setBet_result(String bet_result) {
            this.bet_result = bet_result;
        }

        public String getBet_option() {
            return bet_option;
        }

        public void setBet_option(String bet_option) {
            this.bet_option = bet_option;
        }


        public String getBet_status() {
            return bet_status;
        }

        public void setBet_status(String bet_status) {
            this.bet_status = bet_status;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        /**
         * The match a bet belongs to. The int mode is stored beside the text fields mode_name and
         * mode_remark, and nothing here links them, so each must be set on its own.
         */
        public static class MatchBean {
            private int mode;
            private String status;

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            private String category;
            /**
             * Stored as one string rather than as two team objects.
             */
            private String vs;
            private String mode_name;
            private String mode_remark;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getVs() {
                return vs;
            }

            public void setVs(String vs) {
                this.vs = vs;
            }

            public String getMode_name() {
                return mode_name;
            }

            public void setMode_name(String mode_name) {
                this.mode_name = mode_name;
            }

            public String getMode_remark() {
                return mode_remark;
            }

            public void setMode_remark(String mode_remark) {
                this.mode_remark = mode_remark;
            }
        }
    }
}
