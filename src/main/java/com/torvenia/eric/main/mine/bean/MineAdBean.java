/*
 * A banner ad record with an id, title, url, link_type and link_url, and no logic of its own.
 */
package com.torvenia.eric.main.mine.bean;

/**
 * One banner ad of the mine page. link_type 4 opens the news ranking, others follow link_url.
 */
public class MineAdBean {
    private int id;
    private String title;
    private String url;
    /**
     * An int, so a missing value reads as 0 and takes the link_url branch, not the link_type 4
     * case.
     */
    private int link_type;
    /**
     * Null when absent; a caller that follows it must check it first.
     */
    private String link_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
