/*
 * Gson model of one page of diamond history, held under data rather than body as in the coin
 * history. Each entry pairs its creation time and remark with the change it made.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * One page of diamond history.
 */
public class VDiamondHistory extends VPModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * change is the signed amount as text, e.g. "-10".
     */
    public static class DataBean {
        private String created_at;
        private String remark;
        /**
         * Kept as text, so a reader must parse it, sign included, before doing any arithmetic.
         */
        private String change;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }
    }
}
