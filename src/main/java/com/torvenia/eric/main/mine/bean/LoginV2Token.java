/*
 * Response model, extending VPModel, for a login step. Its data says whether the flow is finished
 * (is_done), which step follows (next_step), whether the account is a registration (is_register)
 * and the expected code length. It may also carry a captcha challenge and a token pair. Nothing
 * here checks the values; callers read them through the getters.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

public class LoginV2Token extends VPModel {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private CaptchaEntity captcha;
        /**
         * Read by two getters, is_done() and isIs_done(), which return this same field, so either
         * can be used.
         */
        private boolean is_done;
        private String next_step;
        /**
         * Null until set, so check it before reading the access or refresh token.
         */
        private TokenEntity token;

        private boolean is_register;

        public boolean isIs_register() {
            return is_register;
        }

        public void setIs_register(boolean is_register) {
            this.is_register = is_register;
        }

        public boolean is_done() {
            return is_done;
        }

        public void setIs_done(boolean is_done) {
            this.is_done = is_done;
        }

        public String getNext_step() {
            return next_step;
        }

        public void setNext_step(String next_step) {
            this.next_step = next_step;
        }

        public CaptchaEntity getCaptcha() {
            return captcha;
        }

        public void setCaptcha(CaptchaEntity captcha) {
            this.captcha = captcha;
        }

        public TokenEntity getToken() {
            return token;
        }

        public void setToken(TokenEntity token) {
            this.token = token;
        }

        public boolean isIs_done() {
            return is_done;
        }

        /**
         * Declared after the accessors but part of the same payload; as an int it defaults to 0
         * when never set, so an unset length cannot be told apart from an explicit zero.
         */
        private int code_length;

        public int getCode_length() {
            return code_length;
        }

        public void setCode_length(int code_length) {
            this.code_length = code_length;
        }

        /**
         * Pairs a token string with a refresh_token string; both stay null until set.
         */
        public static class TokenEntity {
            private String refresh_token;
            private String token;

            public String getRefresh_token() {
                return refresh_token;
            }

            public void setRefresh_token(String refresh_token) {
                this.refresh_token = refresh_token;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }

        /**
         * Same shape as the captcha in CaptchaRefresh, plus a message string next to the id and
         * url.
         */
        public static class CaptchaEntity {
            private String captcha_id;
            private String captcha_url;
            private String message;

            public String getCaptcha_id() {
                return captcha_id;
            }

            public void setCaptcha_id(String captcha_id) {
                this.captcha_id = captcha_id;
            }

            public String getCaptcha_url() {
                return captcha_url;
            }

            public void setCaptcha_url(String captcha_url) {
                this.captcha_url = captcha_url;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }
}
