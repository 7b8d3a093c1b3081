/*
 * Pairs a module name string with an int count that defaults to 0; callers must match module with
 * equals.
 */
package com.torvenia.eric.main.mine.bean;

/**
 * Unread reminder count of one module ("message", "lottery", "update"...).
 */
public class UnreadRemindBean {
    private String module;
    private int remind;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }
}
