/*
 * A one-field request body; jwt is null until setJwt is called, and it is never checked.
 */
package com.torvenia.eric.main.mine.bean;

/**
 * Request body carrying a jwt to exchange for the old-API user info.
 */
public class JwtBean {
    private String jwt;

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }
}
