/*
 * Models a page of e-sports experts for Gson as a list of rows with id, name, avatar, tag and
 * accuracy rate. Keys bind to fields by name, and missing keys leave strings null and numbers 0.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * A page of e-sports experts.
 */
public class OpinionMasterBean extends VPModel {
    /**
     * Experts in response order; null when the data key is missing.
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
        private String tag;
        /**
         * An integer here, while the other expert beans carry accuracy as strings.
         */
        private int accuracy_rate;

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

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getAccuracy_rate() {
            return accuracy_rate;
        }

        public void setAccuracy_rate(int accuracy_rate) {
            this.accuracy_rate = accuracy_rate;
        }
    }
}
