/*
 * Holds the numeric code and the message of the answer; an unset code reads as 0 because it is a
 * primitive int.
 */
package com.torvenia.eric.main.auth.bean;

/**
 * Answer to saving the Steam trade API key.
 */
public class SaveApiKeyBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
