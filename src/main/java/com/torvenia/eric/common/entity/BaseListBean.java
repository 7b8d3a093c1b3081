/*
 * Adds a list of T and its paging to VPModel's common fields. Both are null until filled.
 */
package com.torvenia.eric.common.entity;

import java.util.List;

/**
 * Reply whose items come under "list", with the paging beside them.
 */
public class BaseListBean<T> extends VPModel {
    /**
     * A has_more value other than 0 in this block means another page can be loaded.
     */
    private PageBean paging;
    private List<T> list;

    public PageBean getPaging() {
        return paging;
    }

    public void setPaging(PageBean paging) {
        this.paging = paging;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
