/*
 * Holds the matches an expert can publish an opinion on. Each DataBean is a fixture with a title,
 * date, time, both teams and a list of handicaps. Each handicap offers a left and a right option,
 * each with its own id, name, logo and odds. Every level implements Serializable, so a whole list
 * or a single fixture can be written into an Intent extra or Bundle and rebuilt, carrying the
 * client-side selected flag along. Getters return stored references, so lists passed on in memory
 * are shared, not copied.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.io.Serializable;
import java.util.List;

/**
 * Matches an expert can publish an opinion on (expert/schedule).
 */
public class POAddMatchListEntity extends VPModel implements Serializable {
    /**
     * Null when the response has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field type here must itself be Serializable; adding one that is not makes serializing
     * the fixture throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        /**
         * date and match_time are separate strings, and neither is parsed here.
         */
        private String date;
        private String match_time;
        /**
         * Both sides use the same TeamBean type, which holds only a name and a logo.
         */
        private TeamBean schedule_left_team;
        private TeamBean schedule_right_team;
        /**
         * The handicaps (pan kou) of the match.
         */
        private List<MatchBean> match;
        /**
         * Local state: the match picked in the list.
         */
        private boolean selected;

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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public TeamBean getSchedule_left_team() {
            return schedule_left_team;
        }

        public void setSchedule_left_team(TeamBean schedule_left_team) {
            this.schedule_left_team = schedule_left_team;
        }

        public TeamBean getSchedule_right_team() {
            return schedule_right_team;
        }

        public void setSchedule_right_team(TeamBean schedule_right_team) {
            this.schedule_right_team = schedule_right_team;
        }

        public List<MatchBean> getMatch() {
            return match;
        }

        public void setMatch(List<MatchBean> match) {
            this.match = match;
        }

        /**
         * Starts false for every fixture read from the response, and only setSelected changes it.
         * Nothing in this class keeps just one fixture selected.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Team display data only; no team id is carried.
         */
        public static class TeamBean implements Serializable {
            private String name;
            private String logo;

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

        /**
         * One handicap line of the fixture, offering a left and a right option.
         */
        public static class MatchBean implements Serializable {
            /**
             * A boxed Integer, so an absent id stays null, and unboxing it then throws
             * NullPointerException. This differs from the int ids elsewhere in the file.
             */
            private Integer id;
            private String mode_name;
            /**
             * Free text describing the handicap, shown as given; no rule is parsed from it.
             */
            private String match_mode_description;
            private OptionBean left_team;
            private OptionBean right_team;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getMode_name() {
                return mode_name;
            }

            public void setMode_name(String mode_name) {
                this.mode_name = mode_name;
            }

            public String getMatch_mode_description() {
                return match_mode_description;
            }

            public void setMatch_mode_description(String match_mode_description) {
                this.match_mode_description = match_mode_description;
            }

            public OptionBean getLeft_team() {
                return left_team;
            }

            public void setLeft_team(OptionBean left_team) {
                this.left_team = left_team;
            }

            public OptionBean getRight_team() {
                return right_team;
            }

            public void setRight_team(OptionBean right_team) {
                this.right_team = right_team;
            }

            /**
             * One side of a handicap: option_id identifies the pick, while name and logo are what
             * the side shows.
             */
            public static class OptionBean implements Serializable {
                /**
                 * Held as an int, so an absent key reads as 0, which cannot be told apart from a
                 * real id of 0.
                 */
                private int option_id;
                private String name;
                private String logo;
                /**
                 * Odds stay as text, for example "1.85", and are not converted here.
                 * Double.parseDouble throws on null or malformed text, so parsing needs a guard.
                 */
                private String odds;

                public int getOption_id() {
                    return option_id;
                }

                public void setOption_id(int option_id) {
                    this.option_id = option_id;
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

                public String getOdds() {
                    return odds;
                }

                public void setOdds(String odds) {
                    this.odds = odds;
                }
            }
        }
    }
}
