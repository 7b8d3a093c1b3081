/*
 * Carries one page of roll rooms together with the paging numbers returned with it. The nested
 * PagingBean is also used by the participant and winner pages, so a change to it reaches all three
 * payloads.
 */
package com.torvenia.eric.main.roll.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * One page of rolls; paging.total is the number of rolls on the server.
 */
public class RollListBean extends VPModel {
    /**
     * Stays null until setData is called, so readers must handle a missing list.
     */
    private List<RollItemBean> data;
    private PagingBean paging;

    public List<RollItemBean> getData() {
        return data;
    }

    public void setData(List<RollItemBean> data) {
        this.data = data;
    }

    public PagingBean getPaging() {
        return paging;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    public static class PagingBean {
        /**
         * limit, offset and total are plain ints that read 0 when never set.
         */
        private int limit;
        private int offset;
        private int total;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
