/*
 * Mutable holder filled through setters and posted as one event. The list is null and the three
 * counts are 0 until set.
 */
package com.torvenia.eric.common.event;

import com.torvenia.eric.main.mine.bean.UnreadRemindBean;

import java.util.List;

/**
 * Unread reminders per module, posted after they are fetched. count is the number of unread
 * messages, which the tab pages show on their message dot.
 */
public class UnreadCountEvent {
    /**
     * Null when setRemindList was never called.
     */
    private List<UnreadRemindBean> remindList;
    private int messageRemind;
    private int lotteryRemind;
    private int updateRemind;

    public List<UnreadRemindBean> getRemindList() {
        return remindList;
    }

    public void setRemindList(List<UnreadRemindBean> remindList) {
        this.remindList = remindList;
    }

    public int getMessageRemind() {
        return messageRemind;
    }

    public void setMessageRemind(int messageRemind) {
        this.messageRemind = messageRemind;
    }

    public int getLotteryRemind() {
        return lotteryRemind;
    }

    public void setLotteryRemind(int lotteryRemind) {
        this.lotteryRemind = lotteryRemind;
    }

    public int getUpdateRemind() {
        return updateRemind;
    }

    public void setUpdateRemind(int updateRemind) {
        this.updateRemind = updateRemind;
    }

    /**
     * Returns messageRemind alone; lotteryRemind and updateRemind are not added. For example, 2
     * messages and 1 lottery remind give 2, while UnreadRemindEvent.getUnreadCount sums all of its
     * counts.
     */
    public int getCount() {
        return messageRemind;
    }
}
