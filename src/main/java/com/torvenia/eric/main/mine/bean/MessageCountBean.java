/*
 * Four int counters, each 0 when the reply leaves it out, with plain getters and setters.
 */
package com.torvenia.eric.main.mine.bean;

/**
 * Unread counts of the message centre tabs: replies, approvals, follows and system notices.
 */
public class MessageCountBean {
    /**
     * The counts are kept apart; a total badge must add all four, e.g. 2 replies, 1 approval, 0
     * follows and 3 notices give 6.
     */
    private int reply_msg;
    private int approve_msg;
    private int follow_msg;
    private int sys_msg;

    public int getReply_msg() {
        return reply_msg;
    }

    public void setReply_msg(int reply_msg) {
        this.reply_msg = reply_msg;
    }

    public int getApprove_msg() {
        return approve_msg;
    }

    public void setApprove_msg(int approve_msg) {
        this.approve_msg = approve_msg;
    }

    public int getFollow_msg() {
        return follow_msg;
    }

    public void setFollow_msg(int follow_msg) {
        this.follow_msg = follow_msg;
    }

    public int getSys_msg() {
        return sys_msg;
    }

    public void setSys_msg(int sys_msg) {
        this.sys_msg = sys_msg;
    }
}
