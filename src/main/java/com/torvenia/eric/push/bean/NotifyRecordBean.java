/*
 * Holds two values kept together for the notification-permission prompt: the time it was last
 * shown and a counter, both plain fields with getters and setters.
 */
package com.torvenia.eric.push.bean;


/**
 * When the notification-permission prompt was last shown, and how many times the user answered "not now".
 */
public class NotifyRecordBean {

    private long lastNotifyTime;
    private int count;

    public long getLastNotifyTime() {
        return lastNotifyTime;
    }

    public void setLastNotifyTime(long lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
