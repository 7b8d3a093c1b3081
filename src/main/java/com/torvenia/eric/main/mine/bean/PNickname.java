/*
 * Four string fields, all null until set. The user and token travel with each edit, so both must
 * be filled along with type and content.
 */
package com.torvenia.eric.main.mine.bean;

/**
 * Request body for editing one profile text: type "nickname" or "about", with the new content.
 */
public class PNickname {
    private String uid;
    private String token;
    private String type;
    /**
     * Sent as given; length and emptiness are not checked here.
     */
    private String content;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
