/*
 * The reply nests a BodyBean under body, holding uid, token, session and jwt strings plus the
 * registed flag. The strings are stored as received and stay null when absent, while registed
 * defaults to false.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;

/**
 * Account reply of the old user API: the session token, uid and jwt of the signed-in user.
 */
public class UserOldToken extends VPModel {
    /**
     * Null when the reply has no body; check it before reading.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * registed is set on the client after a sign-up, to tell a new account from an existing one.
     */
    public static class BodyBean {
        private String uid;
        /**
         * token, session and jwt are three separate strings; none is derived from another, and any
         * of them may be null.
         */
        private String token;
        private String session;
        private String jwt;
        private boolean registed;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getJwt() {
            return jwt;
        }

        public void setJwt(String jwt) {
            this.jwt = jwt;
        }

        public boolean isRegisted() {
            return registed;
        }

        public void setRegisted(boolean registed) {
            this.registed = registed;
        }
    }
}
