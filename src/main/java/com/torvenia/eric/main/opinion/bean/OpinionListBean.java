/*
 * Models a page of expert opinions for Gson, where data is a list of rows, each carrying its
 * expert summary and a scheme list of matches between two teams. Each row is a MultiItemEntity
 * whose row type is derived from id alone, which lets a bean with no id stand in as a blank
 * placeholder in the same list. Most values, status and price included, stay strings as sent, so
 * any numeric use needs parsing first. Missing keys leave lists and nested objects null.
 */
package com.torvenia.eric.main.opinion.bean;

import com.google.gson.annotations.SerializedName;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * A page of expert opinions (tips).
 */
public class OpinionListBean extends VPModel {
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

    /**
     * One opinion row, or a placeholder when id is left at 0.
     */
    public static class DataBean implements MultiItemEntity {
        private int id;
        private String title;
        /**
         * Decimal text; 0-5 index the status labels.
         */
        @SerializedName("status")
        private String statusX;
        /**
         * Price and its currency name come as separate strings and are not combined here.
         */
        private String price;
        private String currency_type_name;
        /**
         * Creation time as the server's text; nothing here parses it.
         */
        private String create_time;
        /**
         * Number sold; 0 when absent.
         */
        private int sell_num;
        private ExpertBean expert;
        /**
         * Matches behind the opinion; each entry holds one match object.
         */
        private List<SchemeBean> scheme;

        /**
         * A bean without an id is the blank placeholder row (type 2); real opinions are type 1.
         */
        @Override
        public int getItemType() {
            // Example: new DataBean() never given an id reports 2; a parsed row with id 17 reports
            // 1; any row whose id is 0, parsed or not, reports 2.
            return id == 0 ? 2 : 1;
        }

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

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCurrency_type_name() {
            return currency_type_name;
        }

        public void setCurrency_type_name(String currency_type_name) {
            this.currency_type_name = currency_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getSell_num() {
            return sell_num;
        }

        public void setSell_num(int sell_num) {
            this.sell_num = sell_num;
        }

        public ExpertBean getExpert() {
            return expert;
        }

        public void setExpert(ExpertBean expert) {
            this.expert = expert;
        }

        public List<SchemeBean> getScheme() {
            return scheme;
        }

        public void setScheme(List<SchemeBean> scheme) {
            this.scheme = scheme;
        }

        /**
         * Expert summary on a row; lately_result and accuracy_rate stay strings, unlike the
         * integer rate in the e-sports expert list.
         */
        public static class ExpertBean {
            private int id;
            private String name;
            private String vp_avatar;
            private String lately_result;
            private String accuracy_rate;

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

            public String getVp_avatar() {
                return vp_avatar;
            }

            public void setVp_avatar(String vp_avatar) {
                this.vp_avatar = vp_avatar;
            }

            public String getLately_result() {
                return lately_result;
            }

            public void setLately_result(String lately_result) {
                this.lately_result = lately_result;
            }

            public String getAccuracy_rate() {
                return accuracy_rate;
            }

            public void setAccuracy_rate(String accuracy_rate) {
                this.accuracy_rate = accuracy_rate;
            }
        }

        /**
         * Wraps only the match, mirroring the JSON nesting scheme[i].match, so reading a team goes
         * through two levels.
         */
        public static class SchemeBean {
            private MatchBean match;

            public MatchBean getMatch() {
                return match;
            }

            public void setMatch(MatchBean match) {
                this.match = match;
            }

            /**
             * Date, mode name and the two sides of one match.
             */
            public static class MatchBean {
                private String game_date;
                private String mode_name;
                /**
                 * Either team object is null when its key is missing.
                 */
                private TeamBean left_team;
                private TeamBean right_team;

                public String getGame_date() {
                    return game_date;
                }

                public void setGame_date(String game_date) {
                    this.game_date = game_date;
                }

                public String getMode_name() {
                    return mode_name;
                }

                public void setMode_name(String mode_name) {
                    this.mode_name = mode_name;
                }

                public TeamBean getLeft_team() {
                    return left_team;
                }

                public void setLeft_team(TeamBean left_team) {
                    this.left_team = left_team;
                }

                public TeamBean getRight_team() {
                    return right_team;
                }

                public void setRight_team(TeamBean right_team) {
                    this.right_team = right_team;
                }

                public static class TeamBean {
                    /**
                     * This annotation binds the snake_case key short_name to a camel-case field;
                     * the other fields match their keys as named.
                     */
                    @SerializedName("short_name")
                    private String shortName;
                    private String name;
                    private String logo;

                    public String getShortName() {
                        return shortName;
                    }

                    public void setShortName(String shortName) {
                        this.shortName = shortName;
                    }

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
                }
            }
        }
    }
}
