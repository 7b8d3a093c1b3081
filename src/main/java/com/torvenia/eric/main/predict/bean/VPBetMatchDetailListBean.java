/*
 * Models the match-detail list response as a list of entries whose type field picks the row layout
 * in a BaseRecyclerViewAdapterHelper multi-type list: header, content or footer. Each entry
 * carries team names, logos and scores, league data and its own list of per-game results, and each
 * game carries left and right team stats. The class has no logic of its own. Every getter returns
 * the stored reference, so a list obtained from a getter and then changed also changes the bean.
 */
package com.torvenia.eric.main.predict.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * Root of the response. The inherited VPModel fields sit beside the entry list.
 */
public class VPBetMatchDetailListBean extends VPModel {

    /**
     * Stays null until it is set, and getData then returns null, so callers check before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the list. The same class serves headers, content rows and footers, and only the
     * type field tells them apart. Fields a given row type does not use can stay at their
     * defaults.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * Defaults to 0, which equals TYPE_HEADER, so an entry whose type is never set is laid out
         * as a header.
         */
        private int type;

        /**
         * Stored and returned unchanged. Nothing in this class reads it, and it defaults to 0.
         */
        private int getValueIndex;

        private String left_team_logo;
        private String right_team_logo;

        /**
         * Returns false until the setter is called, because the boolean field defaults to false.
         */
        public boolean isHiddenFirstItemTopLine() {
            return isHiddenFirstItemTopLine;
        }

        public void setHiddenFirstItemTopLine(boolean hiddenFirstItemTopLine) {
            isHiddenFirstItemTopLine = hiddenFirstItemTopLine;
        }

        /**
         * Declared below its accessors. Field order has no effect in Java, so it can be moved.
         */
        private boolean isHiddenFirstItemTopLine;

        /**
         * These values must match what setType receives, because getItemType hands the type
         * straight back to the adapter. A value outside 0 to 2 would need a layout registered for
         * it.
         */
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_CONTENT = 1;
        public static final int TYPE_FOOTER = 2;

        @Override
        public int getItemType() {
            // Delegates to getType, so the stored type and the adapter's item type are always the
            // same value. For example, setType(TYPE_FOOTER) makes this return 2.
            return getType();
        }

        public void setGetValueIndex(int getValueIndex) {
            this.getValueIndex = getValueIndex;
        }

        public int getGetValueIndex() {
            return getValueIndex;
        }


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        public String getLeft_team_logo() {
            return left_team_logo;
        }

        public void setLeft_team_logo(String left_team_logo) {
            this.left_team_logo = left_team_logo;
        }

        public String getRight_team_logo() {
            return right_team_logo;
        }

        public void setRight_team_logo(String right_team_logo) {
            this.right_team_logo = right_team_logo;
        }


        private String left_team_name;
        private String right_team_name;
        private String schedule_id;
        /**
         * The entry-level scores are kept apart from the per-game scores in matches, and this
         * class does not compute one from the other.
         */
        private int left_team_score;
        private int right_team_score;
        private String league_name;
        private int bo;
        private String match_date;
        private String league_url;

        /**
         * Null until set. An empty list and a missing list are different states here.
         */
        private List<MatchesBean> matches;

        public String getLeft_team_name() {
            return left_team_name;
        }

        public void setLeft_team_name(String left_team_name) {
            this.left_team_name = left_team_name;
        }

        public String getRight_team_name() {
            return right_team_name;
        }

        public void setRight_team_name(String right_team_name) {
            this.right_team_name = right_team_name;
        }


        public String getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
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

        public String getLeague_name() {
            return league_name;
        }

        public void setLeague_name(String league_name) {
            this.league_name = league_name;
        }

        public int getBo() {
            return bo;
        }

        public void setBo(int bo) {
            this.bo = bo;
        }

        public String getMatch_date() {
            return match_date;
        }

        public void setMatch_date(String match_date) {
            this.match_date = match_date;
        }

        public String getLeague_url() {
            return league_url;
        }

        public void setLeague_url(String league_url) {
            this.league_url = league_url;
        }

        public List<MatchesBean> getMatches() {
            return matches;
        }

        public void setMatches(List<MatchesBean> matches) {
            this.matches = matches;
        }

        /**
         * One game inside an entry, holding its time, rank number, duration and one stats object
         * per side.
         */
        public static class MatchesBean {
            private String match_time;
            private int rank_num;
            /**
             * A plain int. This class applies no unit or range to it.
             */
            private int duration;

            private LeftTeamBean left_team;
            private RightTeamBean right_team;

            public String getMatch_time() {
                return match_time;
            }

            public void setMatch_time(String match_time) {
                this.match_time = match_time;
            }

            public int getRank_num() {
                return rank_num;
            }

            public void setRank_num(int rank_num) {
                this.rank_num = rank_num;
            }

            public LeftTeamBean getLeft_team() {
                return left_team;
            }

            public void setLeft_team(LeftTeamBean left_team) {
                this.left_team = left_team;
            }

            public RightTeamBean getRight_team() {
                return right_team;
            }

            public void setRight_team(RightTeamBean right_team) {
                this.right_team = right_team;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            /**
             * Has the same fields as LeftTeamBean, but the two are separate types. A change made
             * to one class must be repeated in the other to keep both sides the same.
             */
            public static class RightTeamBean {

                private int team_id;
                /**
                 * Like is_first_blood and is_ten_kills, this is held as an int rather than a
                 * boolean, and its values are not interpreted here.
                 */
                private int is_win;
                private String name;
                private int score;
                private int is_first_blood;
                private int is_ten_kills;

                public int getIs_first_blood() {
                    return is_first_blood;
                }

                public void setIs_first_blood(int is_first_blood) {
                    this.is_first_blood = is_first_blood;
                }

                public int getIs_ten_kills() {
                    return is_ten_kills;
                }

                public void setIs_ten_kills(int is_ten_kills) {
                    this.is_ten_kills = is_ten_kills;
                }


                public int getIs_win() {
                    return is_win;
                }

                public void setIs_win(int is_win) {
                    this.is_win = is_win;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getTeam_id() {
                    return team_id;
                }

                public void setTeam_id(int team_id) {
                    this.team_id = team_id;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }

            /**
             * The left-side counterpart of RightTeamBean, with the same fields and accessors.
             */
            public static class LeftTeamBean {

                private int team_id;
                private int is_win;
                private String name;
                private int score;
                private int is_first_blood;
                private int is_ten_kills;

                public int getIs_first_blood() {
                    return is_first_blood;
                }

                public void setIs_first_blood(int is_first_blood) {
                    this.is_first_blood = is_first_blood;
                }

                public int getIs_ten_kills() {
                    return is_ten_kills;
                }

                public void setIs_ten_kills(int is_ten_kills) {
                    this.is_ten_kills = is_ten_kills;
                }

                public int getIs_win() {
                    return is_win;
                }

                public void setIs_win(int is_win) {
                    this.is_win = is_win;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getTeam_id() {
                    return team_id;
                }

                public void setTeam_id(int team_id) {
                    this.team_id = team_id;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }
        }
    }
}
