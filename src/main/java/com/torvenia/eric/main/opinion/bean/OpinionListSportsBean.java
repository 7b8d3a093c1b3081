/*
 * Models a page of a sports expert's plans for Gson as a list of rows, each with its abstract,
 * status, price text and the matches it covers. Each row is a MultiItemEntity whose type is the
 * stored muli_type field, so plan rows and a blank placeholder can share one adapter list. Gson
 * builds rows through the no-argument constructor, so parsed rows keep the initial type 1 unless
 * the response itself sends a muli_type key.
 */
package com.torvenia.eric.main.opinion.bean;

import com.google.gson.annotations.SerializedName;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * A page of a sports expert's plans.
 */
public class OpinionListSportsBean extends VPModel {
    /**
     * Rows in response order; null when the data key is missing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements MultiItemEntity {
        private int id;
        /**
         * abstract is a Java keyword, so this annotation binds the key to abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        /**
         * Index into the status colours.
         */
        @SerializedName("status")
        private int statusX;
        /**
         * Status label text, sent alongside the numeric status.
         */
        private String status_text;
        /**
         * Price as display text; nothing here parses it.
         */
        private String price_text;
        /**
         * Matches covered by the plan; null when absent.
         */
        private List<MatchBean> match;

        /**
         * Row type for the multi-type adapter: 1 a plan, 2 the blank placeholder.
         */
        private int muli_type = 1;

        public int getMuli_type() {
            return muli_type;
        }

        /**
         * Setting 2 on a bean made locally turns it into the placeholder row; parsed plans need no
         * call.
         */
        public void setMuli_type(int muli_type) {
            this.muli_type = muli_type;
        }

        @Override
        public int getItemType() {
            // Returns the stored type, unlike the id-based rule used for opinion rows; a parsed
            // plan returns 1, while a bean given setMuli_type(2) returns 2.
            return muli_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public List<MatchBean> getMatch() {
            return match;
        }

        public void setMatch(List<MatchBean> match) {
            this.match = match;
        }

        /**
         * One match summary: league, game time text and both teams with logos; no scores are
         * carried here.
         */
        public static class MatchBean {
            private String league_name;
            private String game_time;
            private String left_team_name;
            private String left_team_logo;
            private String right_team_name;
            private String right_team_logo;

            public String getLeague_name() {
                return league_name;
            }

            public void setLeague_name(String league_name) {
                this.league_name = league_name;
            }

            public String getGame_time() {
                return game_time;
            }

            public void setGame_time(String game_time) {
                this.game_time = game_time;
            }

            public String getLeft_team_name() {
                return left_team_name;
            }

            public void setLeft_team_name(String left_team_name) {
                this.left_team_name = left_team_name;
            }

            public String getLeft_team_logo() {
                return left_team_logo;
            }

            public void setLeft_team_logo(String left_team_logo) {
                this.left_team_logo = left_team_logo;
            }

            public String getRight_team_name() {
                return right_team_name;
            }

            public void setRight_team_name(String right_team_name) {
                this.right_team_name = right_team_name;
            }

            public String getRight_team_logo() {
                return right_team_logo;
            }

            public void setRight_team_logo(String right_team_logo) {
                this.right_team_logo = right_team_logo;
            }
        }
    }
}
