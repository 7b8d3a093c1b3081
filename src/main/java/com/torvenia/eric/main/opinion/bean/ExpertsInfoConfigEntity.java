/*
 * Holds one DataBean with a type and a url, and data stays null until it is set.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Where the expert's "mine" entry leads.
 */
public class ExpertsInfoConfigEntity extends VPModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * "2" opens url as a deep link.
         */
        private String type;
        /**
         * url is stored as given and neither checked nor rewritten here. type is a String, so the
         * value "2" must be matched as text, not as a number.
         */
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
