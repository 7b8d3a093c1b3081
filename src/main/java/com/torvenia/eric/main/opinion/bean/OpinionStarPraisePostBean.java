/*
 * Unlike the response beans, this has no VPModel base and is filled through setters. star defaults
 * to 0, and tags and content stay null until set.
 */
package com.torvenia.eric.main.opinion.bean;

import java.util.List;

/**
 * Body of a rating: stars, chosen tags and the optional written reason.
 */
public class OpinionStarPraisePostBean {
    private int star;
    private List<String> tags;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
