/*
 * Models the response that brings an existing opinion back for editing;
 * POCreatePOPresenter.loadPoDetail delivers it. The VPModel envelope wraps one DataBean with a
 * title, a price, a currency type and a list of schemes. Each scheme pairs a schedule with a
 * match. The schedule holds a title, date and time strings and the two teams; the match holds its
 * id, title, mode name, a selected id, the two team options and the reasons. Every class is
 * Serializable, but the whole tree serializes only if the borrowed POAddMatchListEntity and
 * VPCreatePOBean nested types are Serializable too. Otherwise Java serialization throws
 * NotSerializableException.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.io.Serializable;
import java.util.List;

/**
 * An opinion loaded for editing (expert/suggestions/{id}/edit).
 */
public class POEditDetailEntity extends VPModel implements Serializable {
    /**
     * Stays null until setData runs. Reading the scheme list therefore needs a null check on both
     * data and scheme.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String title;
        /**
         * The price is kept as the text received. Parse it before doing any arithmetic or
         * comparing amounts.
         */
        private String price;
        /**
         * 1 is P-coins, otherwise points.
         */
        private int currency_type;
        /**
         * Holds one entry per match in the opinion, each with its own schedule and match halves.
         * The list stays null until setScheme runs.
         */
        private List<SchemeBean> scheme;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * A field that was never set reads as 0. Under the rule stated on the field, 0 counts as
         * points, not P-coins.
         */
        public int getCurrency_type() {
            return currency_type;
        }

        public void setCurrency_type(int currency_type) {
            this.currency_type = currency_type;
        }

        public List<SchemeBean> getScheme() {
            return scheme;
        }

        public void setScheme(List<SchemeBean> scheme) {
            this.scheme = scheme;
        }

        /**
         * Either half can be null independently. Reading a title or a team needs a check on
         * schedule and match separately.
         */
        public static class SchemeBean implements Serializable {
            private ScheduleBean schedule;
            private MatchBean match;

            public ScheduleBean getSchedule() {
                return schedule;
            }

            public void setSchedule(ScheduleBean schedule) {
                this.schedule = schedule;
            }

            public MatchBean getMatch() {
                return match;
            }

            public void setMatch(MatchBean match) {
                this.match = match;
            }

            public static class ScheduleBean implements Serializable {
                private String title;
                /**
                 * The date and the time arrive as two separate strings and nothing here parses
                 * them. Any sort or comparison has to combine and parse them first.
                 */
                private String match_date;
                private String match_time;
                /**
                 * The left and right teams use POAddMatchListEntity's TeamBean type, so the
                 * schedule holds the same team shape that class defines.
                 */
                private POAddMatchListEntity.DataBean.TeamBean schedule_left_team;
                private POAddMatchListEntity.DataBean.TeamBean schedule_right_team;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMatch_date() {
                    return match_date;
                }

                public void setMatch_date(String match_date) {
                    this.match_date = match_date;
                }

                public String getMatch_time() {
                    return match_time;
                }

                public void setMatch_time(String match_time) {
                    this.match_time = match_time;
                }

                public POAddMatchListEntity.DataBean.TeamBean getSchedule_left_team() {
                    return schedule_left_team;
                }

                public void setSchedule_left_team(POAddMatchListEntity.DataBean.TeamBean schedule_left_team) {
                    this.schedule_left_team = schedule_left_team;
                }

                public POAddMatchListEntity.DataBean.TeamBean getSchedule_right_team() {
                    return schedule_right_team;
                }

                public void setSchedule_right_team(POAddMatchListEntity.DataBean.TeamBean schedule_right_team) {
                    this.schedule_right_team = schedule_right_team;
                }
            }

            public static class MatchBean implements Serializable {
                private int id;
                private String title;
                private String mode_name;
                /**
                 * select_id is a plain int with no link to left_team or right_team enforced here.
                 * It also reads 0 when it was never set.
                 */
                private int select_id;
                /**
                 * The team options are typed as POAddMatchListEntity's OptionBean, so an edited
                 * match carries the same option objects as that class.
                 */
                private POAddMatchListEntity.DataBean.MatchBean.OptionBean left_team;
                private POAddMatchListEntity.DataBean.MatchBean.OptionBean right_team;
                /**
                 * The reasons reuse VPCreatePOBean's ReasonBean type, so a loaded reason has the
                 * same shape as one built in that class.
                 */
                private List<VPCreatePOBean.TeamOptionsBean.ReasonBean> reason;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMode_name() {
                    return mode_name;
                }

                public void setMode_name(String mode_name) {
                    this.mode_name = mode_name;
                }

                public int getSelect_id() {
                    return select_id;
                }

                public void setSelect_id(int select_id) {
                    this.select_id = select_id;
                }

                public POAddMatchListEntity.DataBean.MatchBean.OptionBean getLeft_team() {
                    return left_team;
                }

                public void setLeft_team(POAddMatchListEntity.DataBean.MatchBean.OptionBean left_team) {
                    this.left_team = left_team;
                }

                public POAddMatchListEntity.DataBean.MatchBean.OptionBean getRight_team() {
                    return right_team;
                }

                public void setRight_team(POAddMatchListEntity.DataBean.MatchBean.OptionBean right_team) {
                    this.right_team = right_team;
                }

                public List<VPCreatePOBean.TeamOptionsBean.ReasonBean> getReason() {
                    return reason;
                }

                public void setReason(List<VPCreatePOBean.TeamOptionsBean.ReasonBean> reason) {
                    this.reason = reason;
                }
            }
        }
    }
}
