/*
 * Holds one sports expert's detail response. data wraps two blocks: an expert block with identity,
 * follower count, abstract, description and follow state, and a statistic block with hit rates,
 * total, best streak and tags. Field names are snake_case so they match the JSON keys directly.
 * Nothing is computed here: each getter returns the stored value or reference, so a caller that
 * edits the returned tags list edits the bean itself.
 */
package com.torvenia.eric.main.opinion.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * A sports expert's profile and statistics.
 */
public class OpinionMasterSportsDetailBean extends VPModel {
    /**
     * Null until it is set or present in the response, so callers must check it before reading
     * expert or statistic.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the two halves of the detail; either one may be null when its key is absent.
     */
    public static class DataBean {
        private ExpertBean expert;
        private StatisticBean statistic;

        public ExpertBean getExpert() {
            return expert;
        }

        public void setExpert(ExpertBean expert) {
            this.expert = expert;
        }

        public StatisticBean getStatistic() {
            return statistic;
        }

        public void setStatistic(StatisticBean statistic) {
            this.statistic = statistic;
        }

        public static class ExpertBean {
            private int id;
            private String name;
            private String avatar;
            /**
             * Held as an int, so a missing key reads as 0 rather than null.
             */
            private int fans_num;
            /**
             * abstract is a Java keyword and cannot name a field, so the Gson annotation binds
             * that JSON key to abstractX.
             */
            @SerializedName("abstract")
            private String abstractX;
            private String desc;
            /**
             * Primitive boolean, so an absent key reads as false, meaning not followed.
             */
            private boolean is_follow;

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getFans_num() {
                return fans_num;
            }

            public void setFans_num(int fans_num) {
                this.fans_num = fans_num;
            }

            public String getAbstractX() {
                return abstractX;
            }

            public void setAbstractX(String abstractX) {
                this.abstractX = abstractX;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public boolean getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(boolean is_follow) {
                this.is_follow = is_follow;
            }
        }

        public static class StatisticBean {
            /**
             * Both hit rates stay as text exactly as sent, so no numeric formatting or rounding
             * happens here.
             */
            private String lately_hit_rate;
            private String hit_rate;
            private int total;
            private int max_win;
            private List<String> tags;

            public String getLately_hit_rate() {
                return lately_hit_rate;
            }

            public void setLately_hit_rate(String lately_hit_rate) {
                this.lately_hit_rate = lately_hit_rate;
            }

            public String getHit_rate() {
                return hit_rate;
            }

            public void setHit_rate(String hit_rate) {
                this.hit_rate = hit_rate;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getMax_win() {
                return max_win;
            }

            public void setMax_win(int max_win) {
                this.max_win = max_win;
            }

            /**
             * Returns the stored list itself, possibly null, so changes made through it change
             * this bean.
             */
            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }
        }
    }
}
