/*
 * Unlike the other wrappers in this package, data is a list directly rather than an object. The
 * entries are read with getData() and iterated without a nested holder, and data is null when the
 * key is absent.
 */
package com.torvenia.eric.main.predict.bean;

import java.util.List;

/**
 * Prediction notices: text, time and an optional link.
 */
public class PredictNoticeList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String content;
        private String url;
        /**
         * friendly_create_time is a display string, not a timestamp, so the notices cannot be
         * sorted or compared by time through this field.
         */
        private String friendly_create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFriendly_create_time() {
            return friendly_create_time;
        }

        public void setFriendly_create_time(String friendly_create_time) {
            this.friendly_create_time = friendly_create_time;
        }

    }

}
