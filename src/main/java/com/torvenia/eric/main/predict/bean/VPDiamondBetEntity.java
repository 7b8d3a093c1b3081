/*
 * All three values are Strings, including the diamond amount, so summing stakes needs a parse
 * first. Unlike ItemBetAsk, match_odd_id is text here rather than a long, so the two cannot be
 * compared directly.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * A diamond bet just placed: the match, the odd bet on and the diamonds staked.
 */
public class VPDiamondBetEntity {
    private String match_id;
    private String match_odd_id;
    private String diamond;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getMatch_odd_id() {
        return match_odd_id;
    }

    public void setMatch_odd_id(String match_odd_id) {
        this.match_odd_id = match_odd_id;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

}
