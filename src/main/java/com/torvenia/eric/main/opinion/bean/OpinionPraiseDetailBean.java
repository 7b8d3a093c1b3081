/*
 * Carries the user's existing rating of an opinion. data holds the star count, the written text
 * and the chosen tag names, and stays null when nothing is set.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The user's rating of an opinion, if any.
 */
public class OpinionPraiseDetailBean extends VPModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Held as an int, so an absent star reads as 0 rather than null.
         */
        private int star;
        private String content;
        private List<String> tags;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
