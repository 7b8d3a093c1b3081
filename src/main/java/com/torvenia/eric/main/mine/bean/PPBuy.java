/*
 * A request model of three strings. num is text, not a number, so callers must convert the amount,
 * e.g. 100 becomes "100". Nothing is checked here.
 */
package com.torvenia.eric.main.mine.bean;

/**
 * Request body for buying P-coins with V-coins: the user, the session token and the P-coin amount.
 */
public class PPBuy {
    private String uid;
    private String token;
    private String num;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
