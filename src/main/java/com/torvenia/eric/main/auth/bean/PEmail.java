/*
 * Holds uid and token for the session plus the email and the code entered for it, all as plain
 * strings.
 */
package com.torvenia.eric.main.auth.bean;

/**
 * Request body for email verification and binding: the user, the email and its verification code.
 */
public class PEmail {

    private String uid;
    private String token;
    private String email;
    /**
     * Empty or null values are passed on as they are; nothing here validates them.
     */
    private String verify;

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

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }
}
