/*
 * Pairs a content string with a type that is always set to "img".
 */
package com.torvenia.eric.main.match.bean;

public class MatchLiveGifBean {

    private String type;
    private String content;

    public MatchLiveGifBean(String content) {
        this.content = content;
        this.type = "img";
    }
}
