/*
 * Holds the hot-selling sports plans list, where each DataBean pairs an expert summary with the
 * plan being sold. The plan carries its abstract, a status code as text, display price, release
 * time and the matches it covers. Each match has a league, kick-off text and both teams' names and
 * logos. Both JSON keys named abstract map onto abstractX through Gson. The plan status stays a
 * string, so any lookup into a label table must parse it first. Every getter returns the stored
 * reference, so lists handed out are the bean's own.
 */
package com.torvenia.eric.main.opinion.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * Hot-selling sports plans.
 */
public class OpinionSportsHotSaleBean extends VPModel {
    /**
     * Null when the response carries no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Either part may be null if its key is absent, so callers reading plan.getMatch() must check
     * plan first.
     */
    public static class DataBean {
        private ExpertBean expert;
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

        public static class ExpertBean {
            /**
             * The expert id is an int here, while the plan id below is a String.
             */
            private int id;
            private String name;
            private String avatar;
            /**
             * abstract is a Java keyword, so the annotation binds that JSON key to abstractX.
             */
            @SerializedName("abstract")
            private String abstractX;
            private String lately_hit_rate;
            /**
             * Same key and text type as lately_win in OpinionSportsMasterBean's DataBean.
             */
            private String lately_win;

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

            public String getAbstractX() {
                return abstractX;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public String getLately_hit_rate() {
                return lately_hit_rate;
            }

            public void setLately_hit_rate(String lately_hit_rate) {
                this.lately_hit_rate = lately_hit_rate;
            }

            public String getLately_win() {
                return lately_win;
            }

            public void setLately_win(String lately_win) {
                this.lately_win = lately_win;
            }
        }

        /**
         * The plan on sale; its id is text, unlike the numeric plan_id in
         * OpinionSportsBoughtListBean.
         */
        public static class PlanBean {
            private String id;
            /**
             * Same keyword clash as the expert's abstract, handled the same way.
             */
            @SerializedName("abstract")
            private String abstractX;
            /**
             * Decimal text; 0-5 index the status labels.
             */
            @SerializedName("status")
            private String statusX;
            /**
             * The price is already formatted for display; no currency arithmetic happens here.
             */
            private String price_text;
            /**
             * Release time is kept as the server's text and is not parsed to a date here.
             */
            private String release_time;
            /**
             * May be null or empty when the plan lists no matches; the getter returns this same
             * list.
             */
            private List<MatchBean> match;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAbstractX() {
                return abstractX;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            /**
             * Returns the raw string, for example "3". Turning it into a label index needs
             * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
             */
            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getPrice_text() {
                return price_text;
            }

            public void setPrice_text(String price_text) {
                this.price_text = price_text;
            }

            public String getRelease_time() {
                return release_time;
            }

            public void setRelease_time(String release_time) {
                this.release_time = release_time;
            }

            public List<MatchBean> getMatch() {
                return match;
            }

            public void setMatch(List<MatchBean> match) {
                this.match = match;
            }

            /**
             * One fixture in the plan, with each side's name and logo reference kept as received.
             */
            public static class MatchBean {
                private String league_name;
                /**
                 * Kick-off time is kept as sent text; no time zone conversion is done here.
                 */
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
}
