/*
 * Nests a single countdown under data, on top of VPModel.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Reply to a request for a security-token binding code: seconds until another code may be asked.
 */
public class SecurityBindCode extends VPModel {
    /**
     * Null when the reply has no data.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Seconds to wait before asking again.
     */
    public static class DataEntity {
        /**
         * Whole seconds, 0 when absent; a millisecond timer needs it times 1000, e.g. 60 becomes
         * 60000.
         */
        private int countdown;

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }
    }
}
