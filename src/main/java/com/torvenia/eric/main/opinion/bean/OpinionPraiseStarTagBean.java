/*
 * Each DataBean pairs a star count with its tag names, so finding the tags for a rating means
 * scanning data for the entry whose star equals it. Nothing here keeps star values unique or
 * sorted.
 */
package com.torvenia.eric.main.opinion.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The tags offered for each star count.
 */
public class OpinionPraiseStarTagBean extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int star;
        private List<String> tags;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
