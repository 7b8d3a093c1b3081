/*
 * Wraps two booleans under data that describe the account's token binding. Both default to false,
 * so a reply that sends data without these fields reads as unbound.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Security-token (guard) binding state of the account.
 */
public class GuardStatus extends VPModel {
    /**
     * Null when the reply has no data, so read it only after a null check.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * has_bind: a token is bound; current_device: it is bound on this device.
     */
    public static class DataEntity {
        private boolean has_bind;
        private boolean current_device;

        public boolean isHas_bind() {
            return has_bind;
        }

        public void setHas_bind(boolean has_bind) {
            this.has_bind = has_bind;
        }

        public boolean isCurrent_device() {
            return current_device;
        }

        public void setCurrent_device(boolean current_device) {
            this.current_device = current_device;
        }
    }
}
