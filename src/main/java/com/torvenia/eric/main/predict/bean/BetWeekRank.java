/*
 * The ranking data sits under body, which holds a list of entries; each entry pairs a UserEntity
 * (id, name, avatar, level) with three figures. Every figure and every user field is a String, so
 * sorting or comparing by profit or wins needs a numeric conversion first. The list order is
 * whatever was set.
 */
package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * Weekly ranking of the best predictors: per user the profit, matches played and matches won.
 */
public class BetWeekRank extends VPModel {
    /**
     * The payload lives under body while this class also extends VPModel; a null body means no
     * list at all, which is distinct from an empty list.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {
            private UserEntity user;
            /**
             * profit, matchs and win are text: as strings, "12" compares below "9", so rank by
             * parsed numbers.
             */
            private String profit;
            private String matchs;
            private String win;

            public UserEntity getUser() {
                return user;
            }

            public void setUser(UserEntity user) {
                this.user = user;
            }

            public String getProfit() {
                return profit;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public String getMatchs() {
                return matchs;
            }

            public void setMatchs(String matchs) {
                this.matchs = matchs;
            }

            public String getWin() {
                return win;
            }

            public void setWin(String win) {
                this.win = win;
            }

            public static class UserEntity {
                private String id;
                private String name;
                private String avatar;
                /**
                 * level is text as well and holds whatever value is set; no range is enforced
                 * here.
                 */
                private String level;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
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

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

            }

        }

    }

}
