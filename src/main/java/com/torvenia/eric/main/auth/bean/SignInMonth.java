/*
 * Mirrors the nested check-in answer data.details, with one DetailsEntity per reward step. Each
 * step holds the days it needs, the progress towards them as a fraction, the points it gives and
 * its status, and the classes only carry values.
 */
package com.torvenia.eric.main.auth.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Monthly check-in rewards: for each step, the days needed, progress (0..1), points and status (1 reached, 2 taken).
 */
public class SignInMonth {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * Null when unset, so check it before iterating.
         */
        private List<DetailsEntity> details;

        public List<DetailsEntity> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsEntity> details) {
            this.details = details;
        }

        public static class DetailsEntity {

            private int days;
            /**
             * A fraction, e.g. 0.5 when half of days is reached; multiply by 100 for a percentage.
             */
            private double process;
            private int score;
            /**
             * Gson maps the JSON key "status" onto statusX, so the field can be renamed freely,
             * but the annotation value must stay "status".
             */
            @SerializedName("status")
            private int statusX;

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public double getProcess() {
                return process;
            }

            public void setProcess(double process) {
                this.process = process;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }
        }
    }
}
