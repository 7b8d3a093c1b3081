/*
 * Holds a bet list response as a VPModel subclass whose data field carries ListEntity rows. Each
 * row describes one match with its tournament, category, teams, start time, status, result and a
 * nested list of BetChildren predictions. TeamEntity splits the two sides into LeftEntity and
 * RightEntity, which carry the same fields as separate types. ListEntity extends BaseBet, so rows
 * can sit in the List<BaseBet> that the bet list callbacks take, and every class shown implements
 * Serializable.
 */
package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.io.Serializable;
import java.util.List;

public class Bet extends VPModel implements Serializable {
    /**
     * Read and written only through getList and setList, whose names differ from the field's; it
     * stays null until setList is called.
     */
    private List<ListEntity> data;

    public List<ListEntity> getList() {
        return data;
    }

    public void setList(List<ListEntity> data) {
        this.data = data;
    }

    /**
     * Extending BaseBet lets rows travel as List<BaseBet>. BaseBet has no fields and an implicit
     * public no-arg constructor, so Java serialization of a row needs nothing from it.
     */
    public static class ListEntity extends BaseBet implements Serializable {
        private long id;
        /**
         * sh_schedule_id is a String while id and prediction_id are longs; nothing in this class
         * relates the three.
         */
        private String sh_schedule_id;
        private boolean external_expert_exist;
        private boolean external_rating_exist;
        private boolean has_real_time_data;
        private String tournament_name;
        private String category;
        private TeamEntity teams;
        private String background;
        private long prediction_id;
        /**
         * start_time and start_time_formatted are stored side by side, and neither setter updates
         * the other, so code that changes one must set the other as well.
         */
        private long start_time;
        private String start_time_formatted;
        /**
         * status and status_name are separate strings; this class never derives one from the
         * other.
         */
        private String status;
        private String status_name;
        private boolean is_show_score;
        private String result;
        private int suggestion_total;
        private String round;
        /**
         * getPredictions returns this same list reference, so changes made through it alter the
         * row itself.
         */
        private List<BetChildren> predictions;
        /**
         * The only camelCase field, with accessors isShowChildren and setShowChildren; it starts
         * false.
         */
        private boolean isShowChildren;

        public boolean isExternal_expert_exist() {
            return external_expert_exist;
        }

        public void setExternal_expert_exist(boolean external_expert_exist) {
            this.external_expert_exist = external_expert_exist;
        }

        public boolean isExternal_rating_exist() {
            return external_rating_exist;
        }

        public void setExternal_rating_exist(boolean external_rating_exist) {
            this.external_rating_exist = external_rating_exist;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSh_schedule_id() {
            return sh_schedule_id;
        }

        public void setSh_schedule_id(String sh_schedule_id) {
            this.sh_schedule_id = sh_schedule_id;
        }

        public boolean isHas_real_time_data() {
            return has_real_time_data;
        }

        public void setHas_real_time_data(boolean has_real_time_data) {
            this.has_real_time_data = has_real_time_data;
        }

        public String getTournament_name() {
            return tournament_name;
        }

        public void setTournament_name(String tournament_name) {
            this.tournament_name = tournament_name;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public String getStart_time_formatted() {
            return start_time_formatted;
        }

        public void setStart_time_formatted(String start_time_formatted) {
            this.start_time_formatted = start_time_formatted;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getSuggestion_total() {
            return suggestion_total;
        }

        public void setSuggestion_total(int suggestion_total) {
            this.suggestion_total = suggestion_total;
        }

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public TeamEntity getTeams() {
            return teams;
        }

        public void setTeams(TeamEntity teams) {
            this.teams = teams;
        }

        public List<BetChildren> getPredictions() {
            return predictions;
        }

        public void setPredictions(List<BetChildren> predictions) {
            this.predictions = predictions;
        }

        public long getPrediction_id() {
            return prediction_id;
        }

        public void setPrediction_id(long prediction_id) {
            this.prediction_id = prediction_id;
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

        /**
         * The getter name joins the boolean is prefix to the field name is_show_score.
         */
        public boolean isIs_show_score() {
            return is_show_score;
        }

        public void setIs_show_score(boolean is_show_score) {
            this.is_show_score = is_show_score;
        }


        public boolean isShowChildren() {
            return isShowChildren;
        }

        public void setShowChildren(boolean showChildren) {
            isShowChildren = showChildren;
        }




        /**
         * Groups the two sides of a match; left and right both stay null until set, so readers
         * must check them.
         */
        public static class TeamEntity implements Serializable {

            private LeftEntity left;
            private RightEntity right;


            public LeftEntity getLeft() {
                return left;
            }

            public void setLeft(LeftEntity left) {
                this.left = left;
            }

            public RightEntity getRight() {
                return right;
            }

            public void setRight(RightEntity right) {
                this.right = right;
            }

            /**
             * Same fields as LeftEntity but a distinct type, so a change to one side's shape must
             * be repeated in the other.
             */
            public static class RightEntity implements Serializable {

                private long id;
                private String short_name;
                private String logo;
                private long steam_team_id;
                /**
                 * score is an int defaulting to 0, so a side never given a score reads the same as
                 * a real zero.
                 */
                private int score;


                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public long getSteam_team_id() {
                    return steam_team_id;
                }

                public void setSteam_team_id(long steam_team_id) {
                    this.steam_team_id = steam_team_id;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getShort_name() {
                    return short_name;
                }

                public void setShort_name(String short_name) {
                    this.short_name = short_name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }
            }

            /**
             * Mirror of RightEntity for the other side of the match.
             */
            public static class LeftEntity implements Serializable {

                private long id;
                private String short_name;
                private String logo;
                private long steam_team_id;
                /**
                 * Field names and types match RightEntity one for one.
                 */
                private int score;


                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public long getSteam_team_id() {
                    return steam_team_id;
                }

                public void setSteam_team_id(long steam_team_id) {
                    this.steam_team_id = steam_team_id;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getShort_name() {
                    return short_name;
                }

                public void setShort_name(String short_name) {
                    this.short_name = short_name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }
            }


        }


    }
}
