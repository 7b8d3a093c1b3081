/*
 * Maps the reply for one match's clips: a retcode, then data holding the clip list under clips and
 * the series details under schedule. Only some getters fill in defaults: length, size and order
 * read as empty, and view and like read as "0" when absent, while the other getters return null as
 * stored. The two transient flags belong to the screen that shows the clips and are not part of
 * the reply.
 */
package com.torvenia.eric.main.match.bean;

import java.util.List;

/**
 * Highlight clips (GIF / WebP) of one Dota 2 match, with the schedule they belong to.
 */
public class MatchDota2GifBean {

    /**
     * Result code of the reply, 0 until set; data stays null when the reply carries none.
     */
    private int retcode;
    private DataBean data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ClipsBean clips;
        private ScheduleBean schedule;

        public ClipsBean getClips() {
            return clips;
        }

        public void setClips(ClipsBean clips) {
            this.clips = clips;
        }

        public ScheduleBean getSchedule() {
            return schedule;
        }

        public void setSchedule(ScheduleBean schedule) {
            this.schedule = schedule;
        }

        public static class ClipsBean {
            /**
             * The match these clips belong to, as text.
             */
            private String match_id;
            /**
             * getList returns this as stored, so it can be null as well as empty.
             */
            private List<ListBean> list;

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One clip. tag 1 = team fight clip. view / like are counts as text, length is the
             * duration and size the file size (MB) as text. needGifPlaying and downlaoding are
             * local UI state.
             */
            public static class ListBean {
                private String uid;
                private int tag;
                private String title;
                /**
                 * title and title_en are two variants of the heading, as desc and desc_en are of
                 * the description; all four may be null.
                 */
                private String title_en;
                private String desc;
                private String desc_en;
                /**
                 * cdn_path and webp_path are two separate sources, and neither getter substitutes
                 * a value when one is missing.
                 */
                private String cdn_path;
                private String webp_path;
                private String length;
                private String size;
                private String view;
                private String like;
                /**
                 * transient keeps these out of the serialized form, so a parser that honours the
                 * modifier leaves them false and they live only in memory.
                 */
                private transient boolean needGifPlaying;
                private transient boolean downlaoding;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public int getTag() {
                    return tag;
                }

                public void setTag(int tag) {
                    this.tag = tag;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle_en() {
                    return title_en;
                }

                public void setTitle_en(String title_en) {
                    this.title_en = title_en;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getDesc_en() {
                    return desc_en;
                }

                public void setDesc_en(String desc_en) {
                    this.desc_en = desc_en;
                }

                public String getCdn_path() {
                    return cdn_path;
                }

                public void setCdn_path(String cdn_path) {
                    this.cdn_path = cdn_path;
                }

                public String getWebp_path() {
                    return webp_path;
                }

                public void setWebp_path(String webp_path) {
                    this.webp_path = webp_path;
                }

                public String getLength() {
                    // Empty instead of null lets the text be shown or joined to other text without
                    // a check.
                    return length == null ? "" : length;
                }

                public void setLength(String length) {
                    this.length = length;
                }

                public String getSize() {
                    return size == null ? "" : size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getView() {
                    // "0" stands in for a missing count, so the label reads 0 rather than "null".
                    return view == null ? "0" : view;
                }

                public void setView(String view) {
                    this.view = view;
                }

                public String getLike() {
                    return like == null ? "0" : like;
                }

                public void setLike(String like) {
                    this.like = like;
                }

                public boolean getNeedGifPlaying() {
                    return needGifPlaying;
                }

                public void setNeedGifPlaying(boolean needGifPlaying) {
                    this.needGifPlaying = needGifPlaying;
                }

                public boolean getDownlaoding() {
                    return downlaoding;
                }

                public void setDownlaoding(boolean downlaoding) {
                    this.downlaoding = downlaoding;
                }
            }
        }

        /**
         * order is the game number within the series ("1".."5").
         */
        public static class ScheduleBean {
            private String team1;
            private String team2;
            /**
             * Series length as text, shown together with the game number from getOrder.
             */
            private String bo_number;
            private String order;
            /**
             * Numeric game kind, 0 when the reply leaves it out.
             */
            private int game_type;
            private String schedule_name;

            public String getTeam1() {
                return team1;
            }

            public void setTeam1(String team1) {
                this.team1 = team1;
            }

            public String getTeam2() {
                return team2;
            }

            public void setTeam2(String team2) {
                this.team2 = team2;
            }

            public String getBo_number() {
                return bo_number;
            }

            public void setBo_number(String bo_number) {
                this.bo_number = bo_number;
            }

            public String getOrder() {
                // Empty instead of null, so callers get "1" to "5" or "" and never null.
                return order == null ? "" : order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public int getGame_type() {
                return game_type;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }

            public String getSchedule_name() {
                return schedule_name;
            }

            public void setSchedule_name(String schedule_name) {
                this.schedule_name = schedule_name;
            }
        }
    }
}
