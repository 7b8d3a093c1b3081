/*
 * Immutable: the three counts are fixed in the constructor and only read through getters.
 */
package com.torvenia.eric.common.event;

/**
 * Unread counts of the "mine" page: messages, free lottery spins and setting updates. The main
 * tab bar shows a dot on "mine" while any of them is above zero.
 */
public class UnreadRemindEvent {
    private final int messageCount;
    private final int freeSpinCount;
    private final int settingDotCount;

    public UnreadRemindEvent(int messageCount, int freeSpinCount, int settingDotCount) {
        this.messageCount = messageCount;
        this.freeSpinCount = freeSpinCount;
        this.settingDotCount = settingDotCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getFreeSpinCount() {
        return freeSpinCount;
    }

    public int getSettingDotCount() {
        return settingDotCount;
    }

    /**
     * Plain sum of the three counts; for example, 2 messages, 1 free spin and 0 setting dots give
     * 3.
     */
    public int getUnreadCount() {
        return messageCount + freeSpinCount + settingDotCount;
    }
}
