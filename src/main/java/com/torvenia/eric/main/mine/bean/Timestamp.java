/*
 * Nests one string under data, on top of VPModel.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Server time for the security-token clock, in seconds as text.
 */
public class Timestamp extends VPModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Seconds since the epoch.
     */
    public static class DataEntity {
        /**
         * Text, so it must be parsed before use, e.g. with Long.parseLong; a null or non-digit
         * value throws NumberFormatException.
         */
        private String timestamp;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
