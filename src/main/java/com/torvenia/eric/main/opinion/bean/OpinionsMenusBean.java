/*
 * Holds the opinion home tabs, each with a display name, a type code kept as text, and a url whose
 * role depends on that type.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The opinion home tabs. Cached as JSON per language.
 */
public class OpinionsMenusBean extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * type is compared as text, so the string "1" is what matters, not a number; a missing key
     * leaves it null.
     */
    public static class DataBean {
        private String name;
        /**
         * "1" a native page chosen by url, "2" a web page.
         */
        private String type;
        /**
         * Read together with type: the same field holds either a native page key or a web address.
         */
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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
