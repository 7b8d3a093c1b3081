/*
 * Holds one page of bet history: body carries the paging numbers and a list of items. Each item
 * joins a tournament name and up to three TeamEntity sides with the MatchGoldEntity record of the
 * bet. Each team carries an odd_id and the bet a match_odd_id; these are plain strings, and these
 * classes keep no link between them. Paging values are ints, while every bet field, amounts and
 * time included, is a String.
 */
package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * Gold (P) betting history page: per bet the match teams and the bet itself (match_gold).
 */
public class BettingHistoryP extends VPModel {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        /**
         * page and current_page are separate ints, each 0 when unset; neither is checked against
         * the other or against the item count.
         */
        private int page;
        private int current_page;
        /**
         * item may be null or empty; the getter returns the stored list itself, so changes made
         * through it affect this object.
         */
        private List<ItemEntity> item;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public List<ItemEntity> getItem() {
            return item;
        }

        public void setItem(List<ItemEntity> item) {
            this.item = item;
        }

        public static class ItemEntity {
            private String tournament;
            private TeamEntity leftTeam;
            private TeamEntity rightTeam;
            /**
             * centerTeam is a third TeamEntity beside the left and right teams; any of the three
             * may be null, so code reading a name must check each one.
             */
            private TeamEntity centerTeam;
            /**
             * The getter and setter names follow the field name, so the bean property name is
             * match_gold.
             */
            private MatchGoldEntity match_gold;

            public String getTournament() {
                return tournament;
            }

            public void setTournament(String tournament) {
                this.tournament = tournament;
            }

            public TeamEntity getLeftTeam() {
                return leftTeam;
            }

            public void setLeftTeam(TeamEntity leftTeam) {
                this.leftTeam = leftTeam;
            }

            public TeamEntity getRightTeam() {
                return rightTeam;
            }

            public void setRightTeam(TeamEntity rightTeam) {
                this.rightTeam = rightTeam;
            }

            public TeamEntity getCenterTeam() {
                return centerTeam;
            }

            public void setCenterTeam(TeamEntity centerTeam) {
                this.centerTeam = centerTeam;
            }

            public MatchGoldEntity getMatch_gold() {
                return match_gold;
            }

            public void setMatch_gold(MatchGoldEntity match_gold) {
                this.match_gold = match_gold;
            }

            public static class TeamEntity {
                private String name;
                /**
                 * odd_id is text, so compare it with equals rather than ==; "07" and "7" count as
                 * different values.
                 */
                private String odd_id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getOdd_id() {
                    return odd_id;
                }

                public void setOdd_id(String odd_id) {
                    this.odd_id = odd_id;
                }

            }

            public static class MatchGoldEntity {
                private String id;
                private String match_id;
                private String match_odd_id;
                /**
                 * type holds the raw code and type_name its display text; the two are set
                 * independently.
                 */
                private String type;
                private String type_name;
                /**
                 * gold and gold_income are amounts held as text: "100" plus "50" gives "10050" by
                 * string concatenation, so parse them before doing arithmetic.
                 */
                private String gold;
                private String gold_income;
                /**
                 * gold_status and allow_bet are also Strings, so a flag is tested by string
                 * comparison rather than as a boolean or int.
                 */
                private String gold_status;
                private String allow_bet;
                /**
                 * No format is enforced on create_time here, so parsing it depends on the format
                 * of the value that was set.
                 */
                private String create_time;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getMatch_id() {
                    return match_id;
                }

                public void setMatch_id(String match_id) {
                    this.match_id = match_id;
                }

                public String getMatch_odd_id() {
                    return match_odd_id;
                }

                public void setMatch_odd_id(String match_odd_id) {
                    this.match_odd_id = match_odd_id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getType_name() {
                    return type_name;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }

                public String getGold() {
                    return gold;
                }

                public void setGold(String gold) {
                    this.gold = gold;
                }

                public String getGold_income() {
                    return gold_income;
                }

                public void setGold_income(String gold_income) {
                    this.gold_income = gold_income;
                }

                public String getGold_status() {
                    return gold_status;
                }

                public void setGold_status(String gold_status) {
                    this.gold_status = gold_status;
                }

                public String getAllow_bet() {
                    return allow_bet;
                }

                public void setAllow_bet(String allow_bet) {
                    this.allow_bet = allow_bet;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

            }

        }

    }

}
