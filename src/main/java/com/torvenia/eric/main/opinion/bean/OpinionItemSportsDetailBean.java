/*
 * Models the JSON of one sports plan for Gson: data holds the expert who published the plan and
 * the plan itself, the plan holds its matches, and each match holds its handicap rows. Fields bind
 * to JSON keys by their own names, and @SerializedName covers the keys a field is renamed from.
 * Keys absent from a response leave ints at 0, booleans false and objects or lists null, so every
 * level below data can be null. Handicap rows feed a multi-type adapter by their sports_type,
 * which has to be set on each row from its plan before display.
 */
package com.torvenia.eric.main.opinion.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * One sports plan with its expert, match and handicaps.
 */
public class OpinionItemSportsDetailBean extends VPModel {
    /**
     * Null when the response has no data key; nothing here substitutes an empty object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ExpertBean expert;
        /**
         * The plan read from the plan key; its type is the value each handicap row below needs as
         * its row type.
         */
        private PlanBean plan;

        public ExpertBean getExpert() {
            return expert;
        }

        public void setExpert(ExpertBean expert) {
            this.expert = expert;
        }

        public PlanBean getPlan() {
            return plan;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        /**
         * Expert as embedded in a plan detail; every field binds by its own name except abstractX.
         */
        public static class ExpertBean {
            private int id;
            private String name;
            private String avatar;
            /**
             * Fan count as a number here, 0 when the key is absent.
             */
            private int fans_num;
            /**
             * abstract is a reserved word in Java, so the field gets another name and this
             * annotation binds it back to the JSON key.
             */
            @SerializedName("abstract")
            private String abstractX;
            /**
             * False both when the user does not follow and when the key is missing; the two cases
             * cannot be told apart after parsing.
             */
            private boolean is_follow;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getFans_num() {
                return fans_num;
            }

            public void setFans_num(int fans_num) {
                this.fans_num = fans_num;
            }

            public String getAbstractX() {
                return abstractX;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            /**
             * Gson reads and writes the field itself, not getters, so the name of this accessor
             * does not change parsing.
             */
            public boolean is_follow() {
                return is_follow;
            }

            public void setIs_follow(boolean is_follow) {
                this.is_follow = is_follow;
            }
        }

        /**
         * The plan with its sale state, price, countdown and the matches it covers.
         */
        public static class PlanBean {
            private int id;
            /**
             * 1 football, 2 basketball.
             */
            private int type;
            /**
             * 1 on sale, 3 red (won), 4 black (lost).
             */
            @SerializedName("status")
            private int statusX;
            /**
             * An absent key leaves this false.
             */
            private boolean show_result;
            private String content;
            /**
             * Price arrives as ready-made text, so nothing here parses or formats it.
             */
            private String price_text;
            /**
             * Units sold; 0 when absent.
             */
            private int sales;
            /**
             * Seconds left to buy.
             */
            private int countdown;
            /**
             * Matches in JSON order; null rather than empty when the key is missing, so iteration
             * needs a guard.
             */
            private List<MatchBean> match;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }

            public boolean getShow_result() {
                return show_result;
            }

            public void setShow_result(boolean show_result) {
                this.show_result = show_result;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPrice_text() {
                return price_text;
            }

            public void setPrice_text(String price_text) {
                this.price_text = price_text;
            }

            public int getSales() {
                return sales;
            }

            public void setSales(int sales) {
                this.sales = sales;
            }

            /**
             * Returns the parsed value unchanged; nothing here counts it down, so a live timer has
             * to measure elapsed time from when the response arrived.
             */
            public int getCountdown() {
                return countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public List<MatchBean> getMatch() {
                return match;
            }

            public void setMatch(List<MatchBean> match) {
                this.match = match;
            }

            /**
             * One match of the plan: league, game time text, both teams, optional scores and the
             * handicap rows.
             */
            public static class MatchBean {
                private String game_time;
                private String league_name;
                private String left_team_name;
                private String left_team_logo;
                private String right_team_name;
                private String right_team_logo;
                private boolean show_score;
                /**
                 * Scores are primitives that read 0 when absent, so a 0-0 score and a missing
                 * score look alike; show_score is the separate flag sent with them.
                 */
                private int left_team_score;
                private int right_team_score;
                /**
                 * Handicap rows for the match; null when the key is missing.
                 */
                private List<HandicapBean> handicap;

                public String getGame_time() {
                    return game_time;
                }

                public void setGame_time(String game_time) {
                    this.game_time = game_time;
                }

                public String getLeague_name() {
                    return league_name;
                }

                public void setLeague_name(String league_name) {
                    this.league_name = league_name;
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

                public boolean getShow_score() {
                    return show_score;
                }

                public void setShow_score(boolean show_score) {
                    this.show_score = show_score;
                }

                public int getLeft_team_score() {
                    return left_team_score;
                }

                public void setLeft_team_score(int left_team_score) {
                    this.left_team_score = left_team_score;
                }

                public int getRight_team_score() {
                    return right_team_score;
                }

                public void setRight_team_score(int right_team_score) {
                    this.right_team_score = right_team_score;
                }

                public List<HandicapBean> getHandicap() {
                    return handicap;
                }

                public void setHandicap(List<HandicapBean> handicap) {
                    this.handicap = handicap;
                }

                /**
                 * Implements MultiItemEntity so a multi-type adapter picks each row's layout from
                 * getItemType.
                 */
                public static class HandicapBean implements MultiItemEntity {
                    /**
                     * The play's label, shown beside the three options (e.g. "1X2").
                     */
                    private String play_type;
                    /**
                     * The JSON key result is bound to resultX through this annotation; without it
                     * Gson would look for a key named resultX.
                     */
                    @SerializedName("result")
                    private int resultX;
                    /**
                     * Integer from the recommend key, 0 when absent.
                     */
                    private int recommend;
                    /**
                     * The three option texts, left, middle and right, kept as sent.
                     */
                    private String left_text;
                    private String middle_text;
                    private String right_text;
                    /**
                     * Local: copied from the plan's type.
                     */
                    private int sports_type;

                    public String getPlay_type() {
                        return play_type;
                    }

                    public void setPlay_type(String play_type) {
                        this.play_type = play_type;
                    }

                    public int getResultX() {
                        return resultX;
                    }

                    public void setResultX(int resultX) {
                        this.resultX = resultX;
                    }

                    public int getRecommend() {
                        return recommend;
                    }

                    public void setRecommend(int recommend) {
                        this.recommend = recommend;
                    }

                    public String getLeft_text() {
                        return left_text;
                    }

                    public void setLeft_text(String left_text) {
                        this.left_text = left_text;
                    }

                    public String getMiddle_text() {
                        return middle_text;
                    }

                    public void setMiddle_text(String middle_text) {
                        this.middle_text = middle_text;
                    }

                    public String getRight_text() {
                        return right_text;
                    }

                    public void setRight_text(String right_text) {
                        this.right_text = right_text;
                    }

                    public int getSports_type() {
                        return sports_type;
                    }

                    /**
                     * Call before the row reaches the adapter; for example rows of a basketball
                     * plan (type 2) get 2 here, and getItemType then returns 2.
                     */
                    public void setSports_type(int sports_type) {
                        this.sports_type = sports_type;
                    }

                    /**
                     * The row layout follows the plan type: 1 football, 2 basketball.
                     */
                    @Override
                    public int getItemType() {
                        // A row never given a sports type returns 0, which matches neither the
                        // football nor the basketball layout.
                        return sports_type;
                    }
                }
            }
        }
    }
}
