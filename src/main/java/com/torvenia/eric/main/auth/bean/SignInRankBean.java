/*
 * Models a sign-in ranking response as a plain tree of holders: the outer object carries one
 * DataEntity, which holds a TotalEntity and a MonthlyEntity with the same five fields, and each of
 * those holds a list of ListEntity rows. Every class only stores and returns values through
 * getters and setters, with no checks or derived state. Every level implements Serializable, so
 * the whole tree can go through Java serialization as long as the List implementation placed in it
 * is serializable too.
 */
package com.torvenia.eric.main.auth.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding, removing or renaming a field changes the default
 * computed one, and bytes written before the change no longer deserialize.
 */
public class SignInRankBean extends VPModel implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Either summary stays null until its setter is called, so callers of getTotal or getMonthly
     * must handle null.
     */
    public static class DataEntity implements Serializable{

        private TotalEntity total;

        private MonthlyEntity monthly;

        public TotalEntity getTotal() {
            return total;
        }

        public void setTotal(TotalEntity total) {
            this.total = total;
        }

        public MonthlyEntity getMonthly() {
            return monthly;
        }

        public void setMonthly(MonthlyEntity monthly) {
            this.monthly = monthly;
        }

        /**
         * Has the same fields as MonthlyEntity but is a separate type, so code that treats both
         * alike has to handle each type on its own.
         */
        public static class TotalEntity implements Serializable {
            private int month;
            private int check_in_days;
            /**
             * Kept as text rather than a number, so any formatting inside it is whatever the
             * setter was given.
             */
            private String exceed_percent;
            private String month_string;

            /**
             * The list reference is stored and returned as given, so changes a caller makes to
             * that list show up here.
             */
            private List<ListEntity> list;

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getCheck_in_days() {
                return check_in_days;
            }

            public void setCheck_in_days(int check_in_days) {
                this.check_in_days = check_in_days;
            }

            public String getExceed_percent() {
                return exceed_percent;
            }

            public void setExceed_percent(String exceed_percent) {
                this.exceed_percent = exceed_percent;
            }

            public String getMonth_string() {
                return month_string;
            }

            public void setMonth_string(String month_string) {
                this.month_string = month_string;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

        }

        public static class MonthlyEntity implements Serializable {
            private int month;
            private int check_in_days;
            private String exceed_percent;
            private String month_string;
            private List<ListEntity> list;

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getCheck_in_days() {
                return check_in_days;
            }

            public void setCheck_in_days(int check_in_days) {
                this.check_in_days = check_in_days;
            }

            public String getExceed_percent() {
                return exceed_percent;
            }

            public void setExceed_percent(String exceed_percent) {
                this.exceed_percent = exceed_percent;
            }

            public String getMonth_string() {
                return month_string;
            }

            public void setMonth_string(String month_string) {
                this.month_string = month_string;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

        }
    }

    /**
     * Nested in the outer class rather than in DataEntity, so TotalEntity and MonthlyEntity share
     * this single row type.
     */
    public static class ListEntity implements Serializable{
        private int level;
        private String nickname;
        /**
         * days and rank are strings while level is an int, so comparing rows by rank compares text
         * unless parsed: "10" sorts before "9".
         */
        private String days;
        private String rank;
        private String avatar;
        private String vp_avatar;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getVp_avatar() {
            return vp_avatar;
        }

        public void setVp_avatar(String vp_avatar) {
            this.vp_avatar = vp_avatar;
        }
    }

}
