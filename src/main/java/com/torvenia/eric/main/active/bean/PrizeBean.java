/*
 * Holds one jackpot prize as plain strings, with no parsing or checks, so callers interpret every
 * field.
 */
package com.torvenia.eric.main.active.bean;

/**
 * One prize of the campaign jackpot, as sent by the H5 page: type picks the row layout, award_id the prize rank ("1" to "3"), gold its price in P-coins.
 */
public class PrizeBean {
    private String type;
    /**
     * A string, so ranks compare as text, e.g. "1".equals(getAward_id()), not as numbers.
     */
    private String award_id;
    private String name;
    private String img_url;
    /**
     * Kept as text; it has to be parsed before any sum or comparison of prices.
     */
    private String gold;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAward_id() {
        return award_id;
    }

    public void setAward_id(String award_id) {
        this.award_id = award_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
