/*
 * Gathers the extra fields of several API answers in one type; fields that an answer does not set
 * keep their Java defaults. The sign-in answer uses account and guard_recovery_token, and the roll
 * answer uses join, next_step and result, with one Result per condition.
 */
package com.torvenia.eric.main.auth.bean;

import java.util.List;

/**
 * Extra data of an API answer: the account and recovery token of a guarded sign-in, or the conditions and next step of joining a roll.
 */
public class ExtraEntity {

    private String account;
    private String guard_recovery_token;
    /**
     * A primitive, so when unset it reads false rather than null.
     */
    private boolean join;
    private NextStep next_step;
    /**
     * Null when unset, so check it before iterating.
     */
    private List<Result> result;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getGuard_recovery_token() {
        return guard_recovery_token;
    }

    public void setGuard_recovery_token(String guard_recovery_token) {
        this.guard_recovery_token = guard_recovery_token;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public NextStep getNext_step() {
        return next_step;
    }

    public void setNext_step(NextStep next_step) {
        this.next_step = next_step;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * The step that follows joining, given as a type string and its btn text.
     */
    public static class NextStep {

        private String type;
        private String btn;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBtn() {
            return btn;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }
    }

    /**
     * One condition to join: title, subtitle, whether it is met, and where to go to meet it.
     */
    public static class Result {

        private String title;
        private String sub_title;
        private String btn;
        /**
         * A primitive, so an unset value reads as false.
         */
        private boolean is_accord;
        private String app_href;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getBtn() {
            return btn;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        /**
         * The getter adds the is prefix to the field's own name, which gives isIs_accord.
         */
        public boolean isIs_accord() {
            return is_accord;
        }

        public void setIs_accord(boolean is_accord) {
            this.is_accord = is_accord;
        }

        public String getApp_href() {
            return app_href;
        }

        public void setApp_href(String app_href) {
            this.app_href = app_href;
        }
    }
}
