/*
 * Wraps one data object that carries the match ids, tournament info, status and a left/right pair
 * of TeamBean. The ids mix types: schedule_id and gaming_id are Strings, while tournament_id is a
 * long. league_clickable and live_video are boxed Booleans and so have three states. Reading
 * either one as a plain boolean unboxes it and throws a NullPointerException when the key was
 * absent.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * A match shown on the live detail screen: its schedule, tournament (league_clickable tells
 * whether the tournament page has data), teams and score, and whether video is available.
 */
public class PredictLivingDetailEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String gaming_id;
        private String schedule_id;
        private String category;
        /**
         * tournament_id is a primitive long, so a missing id reads as 0 rather than null.
         */
        private long tournament_id;
        private String tournament_name;
        /**
         * Boxed so that absence stays null. Boolean.TRUE.equals(getLeague_clickable()) treats null
         * as false without unboxing.
         */
        private Boolean league_clickable;
        /**
         * status holds the value as text and status_name is held beside it. The two are set
         * separately, and nothing here keeps them in step.
         */
        private String status;
        private String status_name;
        private Boolean live_video;
        private TeamBean left;
        private TeamBean right;

        public String getGaming_id() {
            return gaming_id;
        }

        public void setGaming_id(String gaming_id) {
            this.gaming_id = gaming_id;
        }

        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public long getTournament_id() {
            return tournament_id;
        }

        public void setTournament_id(long tournament_id) {
            this.tournament_id = tournament_id;
        }

        public String getTournament_name() {
            return tournament_name;
        }

        public void setTournament_name(String tournament_name) {
            this.tournament_name = tournament_name;
        }

        public Boolean getLeague_clickable() {
            return league_clickable;
        }

        public void setLeague_clickable(Boolean league_clickable) {
            this.league_clickable = league_clickable;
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

        public Boolean getLive_video() {
            return live_video;
        }

        public void setLive_video(Boolean live_video) {
            this.live_video = live_video;
        }

        public TeamBean getLeft() {
            return left;
        }

        public void setLeft(TeamBean left) {
            this.left = left;
        }

        public TeamBean getRight() {
            return right;
        }

        public void setRight(TeamBean right) {
            this.right = right;
        }

        public static class TeamBean {
            private String name;
            private String logo;
            /**
             * score is a String here, unlike the int scores in the guess-limit and score-board
             * models. It can carry any text and is parsed before any arithmetic.
             */
            private String score;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

        }

    }

}
