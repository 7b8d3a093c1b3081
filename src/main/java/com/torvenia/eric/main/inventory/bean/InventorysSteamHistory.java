/*
 * A page holds a list of Data entries, one per conversion. detail reuses InventorysSteam.Data, so
 * each converted item carries the same fields, and the same local state slots, as an inventory
 * entry. The classes hold fields and accessors only.
 */
package com.torvenia.eric.main.inventory.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * A page of the user's Steam item to diamond conversions: per conversion its total (diamonds x100),
 * item count, status (with error message), offer expiry (seconds) and the items.
 */
public class InventorysSteamHistory extends VPModel {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private int id;
        /**
         * total is in hundredths of a diamond, so 1250 reads as 12.50 diamonds; a long keeps large
         * sums whole.
         */
        private long total;
        private int num;
        /**
         * status is an int code stored as received, with error_msg kept beside it as text.
         */
        private int status;
        private String error_msg;
        /**
         * expire is a long count of seconds while created_at is text, so the two cannot be
         * compared without parsing.
         */
        private long expire;
        private String created_at;
        private List<InventorysSteam.Data> detail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getError_msg() {
            return error_msg;
        }

        public void setError_msg(String error_msg) {
            this.error_msg = error_msg;
        }

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public List<InventorysSteam.Data> getDetail() {
            return detail;
        }

        public void setDetail(List<InventorysSteam.Data> detail) {
            this.detail = detail;
        }
    }
}
