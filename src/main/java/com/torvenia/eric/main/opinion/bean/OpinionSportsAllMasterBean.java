/*
 * Holds one page of sports experts for a list. Each DataBean carries an expert's id, name, avatar,
 * recent hit rate and a recent-results text. Both recent figures stay as text exactly as received.
 * Nothing here parses lately_result into single results or checks how long the list is.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * A page of sports experts.
 */
public class OpinionSportsAllMasterBean extends VPModel {
    /**
     * Null when the page has no data key; an empty page is an empty list only if the response
     * sends one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String avatar;
        private String lately_hit_rate;
        /**
         * All recent results come as one string, and this class does not split it.
         */
        private String lately_result;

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

        public String getLately_result() {
            return lately_result;
        }

        public void setLately_result(String lately_result) {
            this.lately_result = lately_result;
        }
    }
}
