/*
 * Holds one page of a roll's participants. Its paging block is the same PagingBean type the roll
 * list uses, so paging reads the same way for both payloads.
 */
package com.torvenia.eric.main.roll.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * One page of a roll's participants.
 */
public class RollPlayerEntity extends VPModel {
    private List<PlayerBean> data;
    private RollListBean.PagingBean paging;

    public List<PlayerBean> getData() {
        return data;
    }

    public void setData(List<PlayerBean> data) {
        this.data = data;
    }

    public RollListBean.PagingBean getPaging() {
        return paging;
    }

    public void setPaging(RollListBean.PagingBean paging) {
        this.paging = paging;
    }
}
