/*
 * Holds one opinion's full detail: the expert who posted it, the suggestion with its matches, and
 * flags for the current user such as has_bought and can_use_coupon. DataBean splits into
 * ExpertBean for who posted and SuggestionBean for what was posted. SuggestionBean nests a
 * ScheduleBean for each schedule entry and a MatchBean for each match inside it, and it reuses the
 * team and option types of POAddMatchListEntity and the reason type of VPCreatePOBean. Two helpers
 * on SuggestionBean derive values rather than just storing them: isStatusEnd tests the status
 * string, and getAllSuggestionReasons builds one HTML text from the reasons. Gson fills the fields
 * and renames a field only where @SerializedName says so.
 */
package com.torvenia.eric.main.opinion.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * One e-sports opinion with its expert, matches and purchase state.
 */
public class OpinionItemDetailBean extends VPModel {
    /**
     * data stays null until set, so callers reading getData() must check it before going deeper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int mode;
        /**
         * The rating prompt shows when a random number is divisible by this.
         */
        private int random;
        /**
         * sell_num is a plain int, so a missing count reads 0 rather than null.
         */
        private int sell_num;
        /**
         * Seconds left to buy; 0 when the sale has closed.
         */
        private int sell_countdown;
        private String hint;
        /**
         * Primitive booleans default to false, so a response that omits has_bought, has_appraised,
         * is_show_result or can_use_coupon reads as not bought, not appraised, result hidden and
         * coupons not allowed.
         */
        private boolean has_bought;
        private boolean has_appraised;
        private boolean is_show_result;
        private boolean can_use_coupon;
        /**
         * expert and suggestion are objects that stay null when omitted, unlike the primitive
         * fields above.
         */
        private ExpertBean expert;
        private SuggestionBean suggestion;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getRandom() {
            return random;
        }

        public void setRandom(int random) {
            this.random = random;
        }

        public int getSell_num() {
            return sell_num;
        }

        public void setSell_num(int sell_num) {
            this.sell_num = sell_num;
        }

        /**
         * This returns the value as parsed. Nothing in this class counts it down, so it changes
         * only through setSell_countdown.
         */
        public int getSell_countdown() {
            return sell_countdown;
        }

        public void setSell_countdown(int sell_countdown) {
            this.sell_countdown = sell_countdown;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public boolean isHas_bought() {
            return has_bought;
        }

        public void setHas_bought(boolean has_bought) {
            this.has_bought = has_bought;
        }

        public boolean isHas_appraised() {
            return has_appraised;
        }

        public void setHas_appraised(boolean has_appraised) {
            this.has_appraised = has_appraised;
        }

        /**
         * The getter name is the field name with is added in front, so is_show_result gives
         * isIs_show_result, and renaming the field means renaming its accessors too.
         */
        public boolean isIs_show_result() {
            return is_show_result;
        }

        public void setIs_show_result(boolean is_show_result) {
            this.is_show_result = is_show_result;
        }

        public boolean isCan_use_coupon() {
            return can_use_coupon;
        }

        public void setCan_use_coupon(boolean can_use_coupon) {
            this.can_use_coupon = can_use_coupon;
        }

        public ExpertBean getExpert() {
            return expert;
        }

        public void setExpert(ExpertBean expert) {
            this.expert = expert;
        }

        public SuggestionBean getSuggestion() {
            return suggestion;
        }

        public void setSuggestion(SuggestionBean suggestion) {
            this.suggestion = suggestion;
        }

        /**
         * The author of the opinion. Counts and rates such as fans_num and accuracy_rate_ten are
         * kept as strings, so they are held exactly as sent and must be parsed before any
         * arithmetic.
         */
        public static class ExpertBean {
            private int id;
            private String name;
            private String vp_avatar;
            private String fans_num;
            private String tips;
            /**
             * tags is null when absent rather than empty.
             */
            private List<String> tags;
            private String signed_tag;
            private String color;
            private String accuracy_rate_ten;
            /**
             * Gson maps the JSON key is_followed onto followed, which gives the getter isFollowed.
             * The string in the annotation, not the field name, must match the response.
             */
            @SerializedName("is_followed")
            private boolean followed;
            /**
             * True on the user's own opinion.
             */
            @SerializedName("is_owe")
            private boolean owe;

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

            public String getFans_num() {
                return fans_num;
            }

            public void setFans_num(String fans_num) {
                this.fans_num = fans_num;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public String getSigned_tag() {
                return signed_tag;
            }

            public void setSigned_tag(String signed_tag) {
                this.signed_tag = signed_tag;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getAccuracy_rate_ten() {
                return accuracy_rate_ten;
            }

            public void setAccuracy_rate_ten(String accuracy_rate_ten) {
                this.accuracy_rate_ten = accuracy_rate_ten;
            }

            public boolean isFollowed() {
                return followed;
            }

            public void setFollowed(boolean followed) {
                this.followed = followed;
            }

            /**
             * This value is read from the key is_owe through the annotation on the field, and it
             * is false when that key is missing.
             */
            public boolean isOwe() {
                return owe;
            }

            public void setOwe(boolean owe) {
                this.owe = owe;
            }
        }

        /**
         * What was posted: title, status, timing, price, and the reasons and schedule behind it.
         * The status is stored as statusX and can be read raw through getStatusX or as a yes-or-no
         * answer through isStatusEnd.
         */
        public static class SuggestionBean {
            private String title;
            /**
             * wait, sell or end.
             */
            @SerializedName("status")
            private String statusX;
            /**
             * post_time is kept as a raw string and is not parsed here.
             */
            private String post_time;
            /**
             * price and currency_type_name are separate strings, and neither is parsed or joined
             * with the other here.
             */
            private String price;
            private String currency_type_name;
            private int game_type;
            /**
             * This list reuses the reason type of VPCreatePOBean, and getAllSuggestionReasons
             * reads only its getName and getContent.
             */
            private List<VPCreatePOBean.TeamOptionsBean.ReasonBean> reason;
            /**
             * schedule holds one entry per schedule, each with its own match list, and it is null
             * when omitted.
             */
            private List<ScheduleBean> schedule;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStatusX() {
                return statusX;
            }

            /**
             * True once the opinion has ended (status "end").
             */
            public boolean isStatusEnd() {
                // equalsIgnoreCase returns false for null, so a missing status counts as not
                // ended. Case does not matter: "END" and "end" both return true, while "sell"
                // returns false.
                return "end".equalsIgnoreCase(statusX);
            }

            /**
             * All reasons as one HTML text, each as its name followed by its content.
             */
            public String getAllSuggestionReasons() {
                // The text is built in one pass, and when reason is null or empty the result is
                // "", never null.
                StringBuilder sb = new StringBuilder();
                if (reason != null) {
                    for (VPCreatePOBean.TeamOptionsBean.ReasonBean item : reason) {
                        // A null or empty name adds no heading, but its content is still appended.
                        // For example, the reasons ("Form", "Won 5") and ("", "Depth") give
                        // <p><b>Form</b></p><p>Won 5</p><p>Depth</p>.
                        if (item.getName() != null && item.getName().length() > 0) {
                            sb.append("<p><b>").append(item.getName()).append("</b></p>");
                        }
                        // A content that is empty but not null still adds an empty paragraph,
                        // <p></p>, while a null content adds nothing.
                        if (item.getContent() != null) {
                            sb.append("<p>").append(item.getContent()).append("</p>");
                        }
                    }
                }
                return sb.toString();
            }

            /**
             * The setter stores the status as given. isStatusEnd reads it again on every call, so
             * setting "end" changes that result at once.
             */
            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getPost_time() {
                return post_time;
            }

            public void setPost_time(String post_time) {
                this.post_time = post_time;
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

            public int getGame_type() {
                return game_type;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }

            public List<VPCreatePOBean.TeamOptionsBean.ReasonBean> getReason() {
                return reason;
            }

            public void setReason(List<VPCreatePOBean.TeamOptionsBean.ReasonBean> reason) {
                this.reason = reason;
            }

            public List<ScheduleBean> getSchedule() {
                return schedule;
            }

            public void setSchedule(List<ScheduleBean> schedule) {
                this.schedule = schedule;
            }

            /**
             * One schedule entry of the suggestion: its title, date and time as strings, the two
             * sides typed as POAddMatchListEntity teams, and the matches inside it.
             */
            public static class ScheduleBean {
                private String title;
                private String match_date;
                private String match_time;
                private POAddMatchListEntity.DataBean.TeamBean schedule_left_team;
                private POAddMatchListEntity.DataBean.TeamBean schedule_right_team;
                /**
                 * match is null when the response leaves it out.
                 */
                private List<MatchBean> match;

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

                public List<MatchBean> getMatch() {
                    return match;
                }

                public void setMatch(List<MatchBean> match) {
                    this.match = match;
                }

                /**
                 * One match within a schedule entry. Ids such as match_id and select_id are
                 * strings, so compare them with equals, not with ==.
                 */
                public static class MatchBean {
                    private String match_id;
                    private String title;
                    private String mode_name;
                    private String mode_msg;
                    private String select_id;
                    /**
                     * win, lose or cancel once settled.
                     */
                    private String suggestion_status;
                    /**
                     * Both sides reuse the option type of POAddMatchListEntity, so their fields
                     * follow that class.
                     */
                    private POAddMatchListEntity.DataBean.MatchBean.OptionBean left_team;
                    private POAddMatchListEntity.DataBean.MatchBean.OptionBean right_team;

                    public String getMatch_id() {
                        return match_id;
                    }

                    public void setMatch_id(String match_id) {
                        this.match_id = match_id;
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

                    public String getMode_msg() {
                        return mode_msg;
                    }

                    public void setMode_msg(String mode_msg) {
                        this.mode_msg = mode_msg;
                    }

                    public String getSelect_id() {
                        return select_id;
                    }

                    public void setSelect_id(String select_id) {
                        this.select_id = select_id;
                    }

                    /**
                     * This returns the raw string. Unlike the status of the suggestion, no helper
                     * here tests its value.
                     */
                    public String getSuggestion_status() {
                        return suggestion_status;
                    }

                    public void setSuggestion_status(String suggestion_status) {
                        this.suggestion_status = suggestion_status;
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
                }
            }
        }
    }
}
