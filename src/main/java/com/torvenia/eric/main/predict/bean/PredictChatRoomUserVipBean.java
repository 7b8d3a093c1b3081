/*
 * level is an int, so a missing level and an explicit 0 both read as 0. data itself is still null
 * when the response has no data object.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * The user's VIP level, shown as a badge in the live chat (0 for none).
 */
public class PredictChatRoomUserVipBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

    }

}
