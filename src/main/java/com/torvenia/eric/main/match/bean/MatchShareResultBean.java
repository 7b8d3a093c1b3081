/*
 * Single-flag holder; success defaults to false, so a result that is never set reports failure.
 */
package com.torvenia.eric.main.match.bean;

/**
 * Share result handed back to an H5 page (serialised to JSON).
 */
public class MatchShareResultBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
