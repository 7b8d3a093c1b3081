/*
 * Models one bet detail response as a tree of plain beans that Gson fills from JSON. A wrapper
 * holds data, whose fields cover schedule, tournament, status and mode values, the two team sides,
 * a list of options, min and max settings under bet_config, and live link info. Keys mostly match
 * the snake_case field names directly, while @SerializedName redirects result, status, message and
 * "0" onto differently named fields. Every nested class implements Serializable, so the whole tree
 * can go through Java serialization as long as the lists it holds are serializable too. Apart from
 * getMode_type, which substitutes "0" for an empty mode, each accessor returns or stores its field
 * unchanged.
 */
package com.torvenia.eric.main.predict.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload sits under the JSON key data, and data stays null when that key is missing or null,
 * so check getData() before reading anything nested.
 */
public class BetDetailInfo extends VPModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Gson writes fields directly by reflection and matches keys by name, not by position.
     * Scattered declarations, such as the categories accessors placed above their field, therefore
     * parse the same as a grouped layout. Logic put in a getter, as in getMode_type, affects only
     * callers and never parsing. Primitive fields fall back to 0 or false when a key is absent,
     * while String, boxed and list fields stay null.
     */
    public static class DataBean implements Serializable {

        /**
         * A missing key and an explicit false both read as false, so the flag cannot tell them
         * apart.
         */
        private boolean is_allow_bet;

        public String getCategories() {
            return categories;
        }

        public void setCategories(String categories) {
            this.categories = categories;
        }

        private String background;
        private String category;
        private String categories;
        private String title;
        private String remark;
        private String description;
        private String description_ext;
        /**
         * The JSON key result lands in resultX. Renaming the Java field is harmless while the
         * annotation stays, but dropping the annotation would make Gson match on the field name
         * instead and leave this null.
         */
        @SerializedName("result")
        private String resultX;
        private TeamsBean teams;
        private BetConfigBean bet_config;
        /**
         * The key status is mapped here the same way; status_name and schedule_status are separate
         * keys read into their own fields.
         */
        @SerializedName("status")
        private String statusX;
        private String status_name;
        private String mode_name;
        private String mode_type;
        /**
         * Both times are kept as raw long values with no unit conversion. A missing key gives 0,
         * which compares as earlier than any positive time value.
         */
        private long game_start_time;
        private long bet_end_time;
        private boolean is_show_score;
        private String csgo_map;
        private String csgo_map_team;
        private LiveInfoBean live_info;
        private String schedule_status;
        /**
         * Kept as a double exactly as parsed; no rounding or sign convention is applied here, and
         * an absent key reads as 0.0.
         */
        private double handicap;
        private String tournament_name;
        private int suggestion_total;
        private int schedule_id;
        private String tournament_logo; //赛事图片
        private int baize_tournament_id; //赛事id
        /**
         * This id is boxed, unlike the others, so it stays null when the key is absent. Unboxing
         * getGaming_id() into a long in that case throws NullPointerException.
         */
        private Long gaming_id;

        private boolean live_video;// 是否提供视频直播(默认:false, true:提供)
        private boolean live_animation;// 是否提供动画直播(默认:false, true:提供)
        private boolean league_clickable;
        private int id;
        /***
         * 玩法
         */
        private List<String> bet_types;
        /**
         * Filled in JSON array order. When the key is missing it is null rather than an empty
         * list, so callers must check before iterating.
         */
        private List<OptionsBean> options;

        public boolean isLeague_clickable() {
            return league_clickable;
        }

        public void setLeague_clickable(boolean league_clickable) {
            this.league_clickable = league_clickable;
        }

        public String getTournament_logo() {
            return tournament_logo;
        }

        public void setTournament_logo(String tournament_logo) {
            this.tournament_logo = tournament_logo;
        }

        public int getBaize_tournament_id() {
            return baize_tournament_id;
        }

        public void setBaize_tournament_id(int baize_tournament_id) {
            this.baize_tournament_id = baize_tournament_id;
        }

        public Long getGaming_id() {
            return gaming_id;
        }

        public void setGaming_id(Long gaming_id) {
            this.gaming_id = gaming_id;
        }

        public boolean isLive_video() {
            return live_video;
        }

        public void setLive_video(boolean live_video) {
            this.live_video = live_video;
        }

        public boolean isLive_animation() {
            return live_animation;
        }

        public void setLive_animation(boolean live_animation) {
            this.live_animation = live_animation;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getMode_name() {
            return mode_name;
        }

        public void setMode_name(String mode_name) {
            this.mode_name = mode_name;
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so either one becomes "0". For
         * example, a missing key returns "0", while "2" is returned as is. Callers therefore never
         * get null here, even though the field itself can still hold null or an empty string.
         */
        public String getMode_type() {
            if (TextUtils.isEmpty(mode_type))
                return "0";
            else
                return mode_type;
        }

        /**
         * Stores the value unchecked; the "0" default is applied only on read, so passing null or
         * "" is accepted.
         */
        public void setMode_type(String mode_type) {
            this.mode_type = mode_type;
        }

        public long getGame_start_time() {
            return game_start_time;
        }

        public void setGame_start_time(long game_start_time) {
            this.game_start_time = game_start_time;
        }

        public long getBet_end_time() {
            return bet_end_time;
        }

        public void setBet_end_time(long bet_end_time) {
            this.bet_end_time = bet_end_time;
        }

        public double getHandicap() {
            return handicap;
        }

        public void setHandicap(double handicap) {
            this.handicap = handicap;
        }

        public int getSuggestion_total() {
            return suggestion_total;
        }

        public void setSuggestion_total(int suggestion_total) {
            this.suggestion_total = suggestion_total;
        }

        public int getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(int schedule_id) {
            this.schedule_id = schedule_id;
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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public boolean isIs_allow_bet() {
            return is_allow_bet;
        }

        public void setIs_allow_bet(boolean is_allow_bet) {
            this.is_allow_bet = is_allow_bet;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription_ext() {
            return description_ext;
        }

        public void setDescription_ext(String description_ext) {
            this.description_ext = description_ext;
        }

        public String getResultX() {
            return resultX;
        }

        public void setResultX(String resultX) {
            this.resultX = resultX;
        }

        public TeamsBean getTeams() {
            return teams;
        }

        public void setTeams(TeamsBean teams) {
            this.teams = teams;
        }

        public BetConfigBean getBet_config() {
            return bet_config;
        }

        public void setBet_config(BetConfigBean bet_config) {
            this.bet_config = bet_config;
        }


        /**
         * Holds the two sides as separate left and right objects. Either may be null when its key
         * is missing, so check each one before reading a score or odds.
         */
        public static class TeamsBean implements Serializable {

            private LeftBean left;
            private RightBean right;

            public LeftBean getLeft() {
                return left;
            }

            public void setLeft(LeftBean left) {
                this.left = left;
            }

            public RightBean getRight() {
                return right;
            }

            public void setRight(RightBean right) {
                this.right = right;
            }

            /**
             * Carries the same ten fields as RightBean, but the two classes share no type beyond
             * Serializable. A method written for one side cannot accept the other, and a new field
             * must be added to both.
             */
            public static class LeftBean implements Serializable {

                private int id;
                private String name;
                private String short_name;
                private String logo;

                /**
                 * These steam_team_id accessors sit above the field they read; Java resolves
                 * fields by name regardless of declaration order.
                 */
                public int getSteam_team_id() {
                    return steam_team_id;
                }

                public void setSteam_team_id(int steam_team_id) {
                    this.steam_team_id = steam_team_id;
                }

                private int steam_team_id;
                private int score;
                /**
                 * Stored as a binary double, so a value such as 1.85 is not held exactly; compare
                 * with a tolerance and format before display.
                 */
                private double odds;
                private int support;
                private String option_name;
                private String option_logo;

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

                public String getOption_name() {
                    return option_name;
                }

                public void setOption_name(String option_name) {
                    this.option_name = option_name;
                }

                public String getOption_logo() {
                    return option_logo;
                }

                public void setOption_logo(String option_logo) {
                    this.option_logo = option_logo;
                }

                public double getOdds() {
                    return odds;
                }

                public void setOdds(double odds) {
                    this.odds = odds;
                }

                public int getSupport() {
                    return support;
                }

                public void setSupport(int support) {
                    this.support = support;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }

            /**
             * Mirrors LeftBean field for field for the right-hand side; absent keys give the same
             * 0, false or null defaults.
             */
            public static class RightBean implements Serializable {
                private int id;
                private String name;
                private String short_name;
                private String logo;
                private int steam_team_id;
                private int score;
                private double odds;
                private int support;
                private String option_name;
                private String option_logo;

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

                public int getSteam_team_id() {
                    return steam_team_id;
                }

                public void setSteam_team_id(int steam_team_id) {
                    this.steam_team_id = steam_team_id;
                }

                public String getOption_name() {
                    return option_name;
                }

                public void setOption_name(String option_name) {
                    this.option_name = option_name;
                }

                public String getOption_logo() {
                    return option_logo;
                }

                public void setOption_logo(String option_logo) {
                    this.option_logo = option_logo;
                }

                public double getOdds() {
                    return odds;
                }

                public void setOdds(double odds) {
                    this.odds = odds;
                }

                public int getSupport() {
                    return support;
                }

                public void setSupport(int support) {
                    this.support = support;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

            }
        }

        public boolean isIs_show_score() {
            return is_show_score;
        }

        public void setIs_show_score(boolean is_show_score) {
            this.is_show_score = is_show_score;
        }

        public String getCsgo_map() {
            return csgo_map;
        }

        public void setCsgo_map(String csgo_map) {
            this.csgo_map = csgo_map;
        }

        public String getCsgo_map_team() {
            return csgo_map_team;
        }

        public void setCsgo_map_team(String csgo_map_team) {
            this.csgo_map_team = csgo_map_team;
        }

        public LiveInfoBean getLive_info() {
            return live_info;
        }

        public void setLive_info(LiveInfoBean live_info) {
            this.live_info = live_info;
        }

        /**
         * Holds two link URLs and one display name exactly as received; none of them is checked or
         * normalized here, and any of them may be null.
         */
        public static class LiveInfoBean implements Serializable {
            private String match_link_url;
            private String match_link_name;
            private String match_link_url2;

            public String getMatch_link_url() {
                return match_link_url;
            }

            public void setMatch_link_url(String match_link_url) {
                this.match_link_url = match_link_url;
            }

            public String getMatch_link_name() {
                return match_link_name;
            }

            public void setMatch_link_name(String match_link_name) {
                this.match_link_name = match_link_name;
            }

            public String getMatch_link_url2() {
                return match_link_url2;
            }

            public void setMatch_link_url2(String match_link_url2) {
                this.match_link_url2 = match_link_url2;
            }
        }

        public String getSchedule_status() {
            return schedule_status;
        }

        public void setSchedule_status(String schedule_status) {
            this.schedule_status = schedule_status;
        }

        /**
         * Returns the held list itself rather than a copy, so changes a caller makes show up in
         * this bean; it is null when bet_types was absent.
         */
        public List<String> getBet_types() {
            return bet_types;
        }

        public void setBet_types(List<String> bet_types) {
            this.bet_types = bet_types;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * One entry of the options list. team_id is a plain int, so an option sent without it
         * reads as 0, and odds carries the same double rounding as the team odds.
         */
        public static class OptionsBean implements Serializable {

            private int id;
            private double odds;
            private int score;
            private String name;
            private int team_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getOdds() {
                return odds;
            }

            public void setOdds(double odds) {
                this.odds = odds;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getTeam_id() {
                return team_id;
            }

            public void setTeam_id(int team_id) {
                this.team_id = team_id;
            }
        }

        /**
         * Groups four independent sub-configs, each null when its key is missing. A chain such as
         * getDiamond().getMin_dollar() therefore needs a null check on the middle step.
         */
        public static class BetConfigBean implements Serializable {

            /**
             * The JSON key p fills this PBean, which carries an int min_coins and a radio_coins
             * list.
             */
            private PBean p;
            private DiamondBean diamond;
            private ItemBean item;
            private BeforeTipsBean before_tips;

            public PBean getP() {
                return p;
            }

            public void setP(PBean p) {
                this.p = p;
            }

            public DiamondBean getDiamond() {
                return diamond;
            }

            public void setDiamond(DiamondBean diamond) {
                this.diamond = diamond;
            }

            public ItemBean getItem() {
                return item;
            }

            public void setItem(ItemBean item) {
                this.item = item;
            }

            public BeforeTipsBean getBefore_tips() {
                return before_tips;
            }

            public void setBefore_tips(BeforeTipsBean before_tips) {
                this.before_tips = before_tips;
            }

            /**
             * web and app hold the same is_show and message pair in two separate classes with
             * identical layouts. As with LeftBean and RightBean, a field added to one is not seen
             * on the other, and either side is null when its key is missing.
             */
            public static class BeforeTipsBean implements Serializable {
                private WebBean web;
                private AppBean app;

                public WebBean getWeb() {
                    return web;
                }

                public void setWeb(WebBean web) {
                    this.web = web;
                }

                public AppBean getApp() {
                    return app;
                }

                public void setApp(AppBean app) {
                    this.app = app;
                }

                /**
                 * is_show falls back to false and messageX to null when their keys are missing.
                 */
                public static class WebBean implements Serializable {

                    private boolean is_show;
                    /**
                     * The JSON key message is read into messageX; the accessors keep the X suffix,
                     * so callers use getMessageX().
                     */
                    @SerializedName("message")
                    private String messageX;

                    public boolean isIs_show() {
                        return is_show;
                    }

                    public void setIs_show(boolean is_show) {
                        this.is_show = is_show;
                    }

                    public String getMessageX() {
                        return messageX;
                    }

                    public void setMessageX(String messageX) {
                        this.messageX = messageX;
                    }
                }

                /**
                 * Same layout, key mapping and defaults as WebBean.
                 */
                public static class AppBean implements Serializable {

                    private boolean is_show;
                    @SerializedName("message")
                    private String messageX;

                    public boolean isIs_show() {
                        return is_show;
                    }

                    public void setIs_show(boolean is_show) {
                        this.is_show = is_show;
                    }

                    public String getMessageX() {
                        return messageX;
                    }

                    public void setMessageX(String messageX) {
                        this.messageX = messageX;
                    }
                }
            }

            public static class PBean implements Serializable {

                private int min_coins;
                /**
                 * Elements are boxed Integer values, so a null inside the JSON array stays null,
                 * and unboxing it to int throws NullPointerException.
                 */
                private List<Integer> radio_coins;

                public int getMin_coins() {
                    return min_coins;
                }

                public void setMin_coins(int min_coins) {
                    this.min_coins = min_coins;
                }

                public List<Integer> getRadio_coins() {
                    return radio_coins;
                }

                public void setRadio_coins(List<Integer> radio_coins) {
                    this.radio_coins = radio_coins;
                }
            }


            /**
             * min_dollar and max_dollar are read independently. Nothing here checks that min does
             * not exceed max, or that the radio_dollar values fall between them.
             */
            public static class DiamondBean implements Serializable {

                /**
                 * A Java field cannot be named 0, so the annotation maps the JSON key "0" onto
                 * zero. Its accessors are get_$0 and set_$0, not getZero and setZero, which
                 * matters to any code that looks accessors up by name.
                 */
                @SerializedName("0")
                private int zero;
                private int min_dollar;
                private int max_dollar;
                private List<Integer> radio_dollar;

                public int get_$0() {
                    return zero;
                }

                public void set_$0(int zero) {
                    this.zero = zero;
                }

                public int getMin_dollar() {
                    return min_dollar;
                }

                public void setMin_dollar(int min_dollar) {
                    this.min_dollar = min_dollar;
                }

                public int getMax_dollar() {
                    return max_dollar;
                }

                public void setMax_dollar(int max_dollar) {
                    this.max_dollar = max_dollar;
                }

                public List<Integer> getRadio_dollar() {
                    return radio_dollar;
                }

                public void setRadio_dollar(List<Integer> radio_dollar) {
                    this.radio_dollar = radio_dollar;
                }
            }


            /**
             * min_num and max_num are plain ints that default to 0 when absent, and no ordering
             * between them is enforced.
             */
            public static class ItemBean implements Serializable {

                private int min_num;
                private int max_num;

                public int getMin_num() {
                    return min_num;
                }

                public void setMin_num(int min_num) {
                    this.min_num = min_num;
                }

                public int getMax_num() {
                    return max_num;
                }

                public void setMax_num(int max_num) {
                    this.max_num = max_num;
                }
            }

        }
    }
}
