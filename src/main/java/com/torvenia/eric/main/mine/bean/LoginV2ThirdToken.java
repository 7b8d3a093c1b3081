/*
 * The reply nests a DataEntity under data, holding two token strings and a creation flag. Nothing
 * here validates the tokens: they are stored as received and stay null when absent.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Reply of a third-party (social) sign-in: the token pair, and whether a new account was made.
 */
public class LoginV2ThirdToken extends VPModel {
    /**
     * Null when the reply has no data, so getData() must be null-checked before the tokens are
     * read.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * is_register is true when this sign-in created the account.
     */
    public static class DataEntity {
        private String token;
        private String refresh_token;
        /**
         * Defaults to false, so a reply that omits the flag is taken as an existing account.
         */
        private boolean is_register;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public boolean isIs_register() {
            return is_register;
        }

        public void setIs_register(boolean is_register) {
            this.is_register = is_register;
        }
    }
}
