/*
 * Holds a user's lottery state as a start flag and an ex value, plus a nested user object that
 * points in turn to a pair of counts. Nothing is computed, and unset fields keep Java defaults
 * (false, 0, null).
 */
package com.torvenia.eric.main.news.bean;

public class UserLotteryInfoEntity {

    private boolean start;
    private int ex;
    private UserLotteryInfoBean user;

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public int getEx() {
        return ex;
    }

    public void setEx(int ex) {
        this.ex = ex;
    }

    public UserLotteryInfoBean getUser() {
        return user;
    }

    public void setUser(UserLotteryInfoBean user) {
        this.user = user;
    }

    public static class UserLotteryInfoBean {
        private int free_status;
        /**
         * Read as getUser().getFree_lottery(), and either step can be null when that nested object
         * was never set, so callers should check both.
         */
        private LotteryBean free_lottery;

        public int getFree_status() {
            return free_status;
        }

        public void setFree_status(int free_status) {
            this.free_status = free_status;
        }

        public LotteryBean getFree_lottery() {
            return free_lottery;
        }

        public void setFree_lottery(LotteryBean free_lottery) {
            this.free_lottery = free_lottery;
        }
    }

    public static class LotteryBean {
        private int all_times;
        private int aging_times;

        public int getAll_times() {
            return all_times;
        }

        public void setAll_times(int all_times) {
            this.all_times = all_times;
        }

        public int getAging_times() {
            return aging_times;
        }

        public void setAging_times(int aging_times) {
            this.aging_times = aging_times;
        }
    }
}
