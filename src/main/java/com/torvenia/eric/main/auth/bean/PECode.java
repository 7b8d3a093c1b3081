/*
 * Holds the four values of a request for an email code, with no checks; the user is named uid
 * here, where PBindIdentity uses user_id.
 */
package com.torvenia.eric.main.auth.bean;

/**
 * Request body asking for an email verification code; type says what the code is for (e.g. "other").
 */
public class PECode {

    private String uid;
    private String token;
    private String email;
    /**
     * Free text chosen by the caller; nothing here limits it to known values.
     */
    private String type;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
