/*
 * Response wrapper whose single data field holds the group details. data and its strings stay null
 * when the response lacks them.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * Chat group of a live match: the roll id whose history is loaded, its name and how many are in.
 */
public class PredictChatRoomGroupInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * roll_id is kept as a String, not a number, so callers compare or pass it as text.
         */
        private String roll_id;
        private String name;
        /**
         * online is a primitive int, so a missing value reads as 0, the same as an empty group.
         */
        private int online;

        public String getRoll_id() {
            return roll_id;
        }

        public void setRoll_id(String roll_id) {
            this.roll_id = roll_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

    }

}
