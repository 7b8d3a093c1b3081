/*
 * Request body that pairs the signed-in user's id and token with the name and ID-card number to
 * verify; it only holds the values and checks none of them.
 */
package com.torvenia.eric.main.auth.bean;

/**
 * Request body for the real-name (ID card) verification.
 */
public class PBindIdentity {

    private String user_id;
    private String token;
    private String full_name;
    /**
     * A String, so leading zeros and any letters in the number are kept exactly as typed.
     */
    private String id_card;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
}
