/*
 * Carries uid and token for the session together with the current and the new password as one
 * request body.
 */
package com.torvenia.eric.main.auth.bean;

/**
 * Request body for changing the password.
 */
public class PPwd {

    private String uid;
    private String token;
    /**
     * Both passwords are plain strings; nothing here compares them or checks their length.
     */
    private String old_password;
    private String new_password;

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

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
