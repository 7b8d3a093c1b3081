package com.torvenia.eric.main.opinion.bean;

import java.util.List;

/**
 * Body of a rating: stars and chosen tags.
 */
public class OpinionStarPraisePostBean {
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
