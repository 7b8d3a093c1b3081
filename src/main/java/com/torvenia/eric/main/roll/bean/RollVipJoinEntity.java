/*
 * Plain holder for the list of met conditions, each reduced to a title string.
 */
package com.torvenia.eric.main.roll.bean;

import java.util.List;

/**
 * The conditions the user met when joining a VIP roll. Not a VPModel: its result list would clash
 * with VPModel's result field.
 */
public class RollVipJoinEntity {
    /**
     * Null until setResult is called.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Keeps only a title for each condition; this type holds nothing else.
     */
    public static class ResultBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
