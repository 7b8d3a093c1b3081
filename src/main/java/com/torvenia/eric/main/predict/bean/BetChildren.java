package com.torvenia.eric.main.predict.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One prediction (play mode) of a match in the match list, shown as a child row under its match
 * (Bet.ListEntity) when that row is expanded.
 */
public class BetChildren extends BaseBet implements Serializable {
    private long id;
    private String category;
    private String mode_name;
    private String handicap;
    private String status;
    private String status_name;
    private boolean is_show_score;
    private boolean external_rating_exist;
    private int suggestion_total;
    private OptionEntity option;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public boolean isIs_show_score() {
        return is_show_score;
    }

    public void setIs_show_score(boolean is_show_score) {
        this.is_show_score = is_show_score;
    }

    public boolean isExternal_rating_exist() {
        return external_rating_exist;
    }

    public void setExternal_rating_exist(boolean external_rating_exist) {
        this.external_rating_exist = external_rating_exist;
    }

    public int getSuggestion_total() {
        return suggestion_total;
    }

    public void setSuggestion_total(int suggestion_total) {
        this.suggestion_total = suggestion_total;
    }

    public OptionEntity getOption() {
        return option;
    }

    public void setOption(OptionEntity option) {
        this.option = option;
    }

    public static class OptionEntity implements Serializable {
        private SideEntity left;
        private SideEntity right;

        public SideEntity getLeft() {
            return left;
        }

        public void setLeft(SideEntity left) {
            this.left = left;
        }

        public SideEntity getRight() {
            return right;
        }

        public void setRight(SideEntity right) {
            this.right = right;
        }

        public static class SideEntity implements Serializable {
            private String option_name;
            private String odds;
            private int score;
            private boolean is_handicap;
            private boolean is_win;

            public String getOption_name() {
                return option_name;
            }

            public void setOption_name(String option_name) {
                this.option_name = option_name;
            }

            public String getOdds() {
                return odds;
            }

            public void setOdds(String odds) {
                this.odds = odds;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public boolean isIs_handicap() {
                return is_handicap;
            }

            public void setIs_handicap(boolean is_handicap) {
                this.is_handicap = is_handicap;
            }

            public boolean isIs_win() {
                return is_win;
            }

            public void setIs_win(boolean is_win) {
                this.is_win = is_win;
            }

        }

    }

}
