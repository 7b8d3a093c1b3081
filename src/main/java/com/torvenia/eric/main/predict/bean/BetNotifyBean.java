/*
 * A two-field value holder; the status code is not range-checked, so values outside 0 to 2 are
 * stored as given.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * Reminder state of a match for the user: status 0 off, 1 on, 2 not available; message is shown
 * when present.
 */
public class BetNotifyBean {
    /**
     * When unset, it reads 0, which the status scheme treats as off.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
