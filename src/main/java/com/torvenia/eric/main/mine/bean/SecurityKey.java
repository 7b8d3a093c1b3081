/*
 * Nests two strings under data, on top of VPModel. Both stay null when absent, and nothing here
 * checks them.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Key of a newly bound security token: its token id and the safe code.
 */
public class SecurityKey extends VPModel {
    /**
     * Null when the reply carries no key, so check it before reading token_gid or safe_code.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * token_gid names the token; safe_code is the recovery code shown to the user.
     */
    public static class DataEntity {
        private String token_gid;
        private String safe_code;

        public String getToken_gid() {
            return token_gid;
        }

        public void setToken_gid(String token_gid) {
            this.token_gid = token_gid;
        }

        public String getSafe_code() {
            return safe_code;
        }

        public void setSafe_code(String safe_code) {
            this.safe_code = safe_code;
        }
    }
}
