/*
 * Holds the sports plans offered on one match, each pairing an expert with a plan. Data keeps the
 * two halves as separate objects, so a plan's id and its expert's id are different values read
 * from different beans.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The sports plans on one match (bet detail).
 */
public class OpinionHandicapSportBean extends VPModel {
    /**
     * Inside this class, Data means the nested Data below, which hides the Data class of the same
     * package.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private ExpertBean expert;
        private PlanBean plan;

        public ExpertBean getExpert() {
            return expert;
        }

        public void setExpert(ExpertBean expert) {
            this.expert = expert;
        }

        public PlanBean getPlan() {
            return plan;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        /**
         * tags is null when omitted rather than empty.
         */
        public static class ExpertBean {
            private int id;
            private String name;
            /**
             * The avatar arrives under avatar here, not under vp_avatar as in
             * OpinionHandicapListBean and OpinionItemDetailBean.
             */
            private String avatar;
            /**
             * The hit rate is kept as a string, so it is shown as sent and must be parsed before
             * any comparison.
             */
            private String lately_hit_rate;
            private List<String> tags;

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

            public String getLately_hit_rate() {
                return lately_hit_rate;
            }

            public void setLately_hit_rate(String lately_hit_rate) {
                this.lately_hit_rate = lately_hit_rate;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }
        }

        /**
         * price_text is a string, unlike the int id, and nothing here parses it.
         */
        public static class PlanBean {
            private int id;
            private String price_text;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPrice_text() {
                return price_text;
            }

            public void setPrice_text(String price_text) {
                this.price_text = price_text;
            }
        }
    }
}
