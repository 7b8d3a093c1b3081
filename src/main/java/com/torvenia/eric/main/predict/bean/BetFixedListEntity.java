package com.torvenia.eric.main.predict.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Prediction list of the fixed-odds and real-time screens: one DataBean per match, each with its
 * predictions (play modes) and their options. Also the payload of the "schedules" socket message.
 */
public class BetFixedListEntity {
    private long timestamp;
    private List<DataBean> data;
    private DebugBean debug;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public DebugBean getDebug() {
        return debug;
    }

    public void setDebug(DebugBean debug) {
        this.debug = debug;
    }

    public static class DebugBean {
        private String msg_id;
        private String msg_time;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public void setMsg_time(String msg_time) {
            this.msg_time = msg_time;
        }

    }

    public static class DataBean {
        private String schedule_id;
        private String gaming_id;
        private String category;
        private String tournament_name;
        private String round;
        private long start_time;
        @SerializedName("status")
        private String statusX;
        private String status_name;
        private boolean live_video;
        private boolean live_animation;
        private boolean external_rating_exist;
        private boolean external_expert_exist;
        private int predictions_total;
        private TeamsBean teams;
        private List<PredictionsBean> predictions;

        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public String getGaming_id() {
            return gaming_id;
        }

        public void setGaming_id(String gaming_id) {
            this.gaming_id = gaming_id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getTournament_name() {
            return tournament_name;
        }

        public void setTournament_name(String tournament_name) {
            this.tournament_name = tournament_name;
        }

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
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

        public boolean isExternal_rating_exist() {
            return external_rating_exist;
        }

        public void setExternal_rating_exist(boolean external_rating_exist) {
            this.external_rating_exist = external_rating_exist;
        }

        public boolean isExternal_expert_exist() {
            return external_expert_exist;
        }

        public void setExternal_expert_exist(boolean external_expert_exist) {
            this.external_expert_exist = external_expert_exist;
        }

        public int getPredictions_total() {
            return predictions_total;
        }

        public void setPredictions_total(int predictions_total) {
            this.predictions_total = predictions_total;
        }

        public TeamsBean getTeams() {
            return teams;
        }

        public void setTeams(TeamsBean teams) {
            this.teams = teams;
        }

        public List<PredictionsBean> getPredictions() {
            return predictions;
        }

        public void setPredictions(List<PredictionsBean> predictions) {
            this.predictions = predictions;
        }

        public static class TeamsBean {
            private TeamBean left;
            private TeamBean right;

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

        public static class PredictionsBean {
            private String id;
            private String mode;
            private String mode_name;
            private String mode_remark;
            private String mode_type;
            private String mode_type_remark;
            @SerializedName("status")
            private String statusX;
            private String option_display_type;
            private String inning;
            private String inning_title;
            private String current_match_score;
            private List<OptionBean> option;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public String getMode_name() {
                return mode_name;
            }

            public void setMode_name(String mode_name) {
                this.mode_name = mode_name;
            }

            public String getMode_remark() {
                return mode_remark;
            }

            public void setMode_remark(String mode_remark) {
                this.mode_remark = mode_remark;
            }

            public String getMode_type() {
                return mode_type;
            }

            public void setMode_type(String mode_type) {
                this.mode_type = mode_type;
            }

            public String getMode_type_remark() {
                return mode_type_remark;
            }

            public void setMode_type_remark(String mode_type_remark) {
                this.mode_type_remark = mode_type_remark;
            }

            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getOption_display_type() {
                return option_display_type;
            }

            public void setOption_display_type(String option_display_type) {
                this.option_display_type = option_display_type;
            }

            public String getInning() {
                return inning;
            }

            public void setInning(String inning) {
                this.inning = inning;
            }

            public String getInning_title() {
                return inning_title;
            }

            public void setInning_title(String inning_title) {
                this.inning_title = inning_title;
            }

            public String getCurrent_match_score() {
                return current_match_score;
            }

            public void setCurrent_match_score(String current_match_score) {
                this.current_match_score = current_match_score;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public void setOption(List<OptionBean> option) {
                this.option = option;
            }

            public static class OptionBean {
                private String id;
                private String option_name;
                private String option_remark;
                private String odds;
                private int odds_status;
                private String column;
                private String score;
                private boolean is_win;
                private boolean disabled;
                private String min_p;
                private String max_p;
                private String min_diamond;
                private String max_diamond;
                private String option_display_type;
                private String predictionStatus;
                private String predictionId;
                private String scheduleId;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getOption_name() {
                    return option_name;
                }

                public void setOption_name(String option_name) {
                    this.option_name = option_name;
                }

                public String getOption_remark() {
                    return option_remark;
                }

                public void setOption_remark(String option_remark) {
                    this.option_remark = option_remark;
                }

                public String getOdds() {
                    return odds;
                }

                public void setOdds(String odds) {
                    this.odds = odds;
                }

                public int getOdds_status() {
                    return odds_status;
                }

                public void setOdds_status(int odds_status) {
                    this.odds_status = odds_status;
                }

                public String getColumn() {
                    return column;
                }

                public void setColumn(String column) {
                    this.column = column;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public boolean isIs_win() {
                    return is_win;
                }

                public void setIs_win(boolean is_win) {
                    this.is_win = is_win;
                }

                public boolean isDisabled() {
                    return disabled;
                }

                public void setDisabled(boolean disabled) {
                    this.disabled = disabled;
                }

                public String getMin_p() {
                    return min_p;
                }

                public void setMin_p(String min_p) {
                    this.min_p = min_p;
                }

                public String getMax_p() {
                    return max_p;
                }

                public void setMax_p(String max_p) {
                    this.max_p = max_p;
                }

                public String getMin_diamond() {
                    return min_diamond;
                }

                public void setMin_diamond(String min_diamond) {
                    this.min_diamond = min_diamond;
                }

                public String getMax_diamond() {
                    return max_diamond;
                }

                public void setMax_diamond(String max_diamond) {
                    this.max_diamond = max_diamond;
                }

                public String getOption_display_type() {
                    return option_display_type;
                }

                public void setOption_display_type(String option_display_type) {
                    this.option_display_type = option_display_type;
                }

                public String getPredictionStatus() {
                    return predictionStatus;
                }

                public void setPredictionStatus(String predictionStatus) {
                    this.predictionStatus = predictionStatus;
                }

                public String getPredictionId() {
                    return predictionId;
                }

                public void setPredictionId(String predictionId) {
                    this.predictionId = predictionId;
                }

                public String getScheduleId() {
                    return scheduleId;
                }

                public void setScheduleId(String scheduleId) {
                    this.scheduleId = scheduleId;
                }

            }

        }

    }

}
