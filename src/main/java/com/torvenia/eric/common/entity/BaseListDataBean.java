/*
 * Same shape as BaseListBean, but the items sit under data instead of list.
 */
package com.torvenia.eric.common.entity;

import java.util.List;

/**
 * Reply whose data is a plain list of T, with the paging beside it.
 */
public class BaseListDataBean<T> extends VPModel {
    /**
     * Null when nothing has set it, so check it before reading total or has_more.
     */
    private PageBean paging;
    private List<T> data;

    public PageBean getPaging() {
        return paging;
    }

    public void setPaging(PageBean paging) {
        this.paging = paging;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
