/*
 * Holds one page of winners. Each DataBean pairs a player with the list of items they won and with
 * a SummaryBean that totals them, and the page's paging block is the shared
 * RollListBean.PagingBean. All parts are plain mutable holders with no logic.
 */
package com.torvenia.eric.main.roll.bean;

import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * One page of a roll's winners, each with the items won.
 */
public class RollWinnerEntity extends VPModel {
    private List<DataBean> data;
    private RollListBean.PagingBean paging;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public RollListBean.PagingBean getPaging() {
        return paging;
    }

    public void setPaging(RollListBean.PagingBean paging) {
        this.paging = paging;
    }

    public static class DataBean {
        private PlayerBean player;
        private List<ItemsBean> items;
        /**
         * The summary is stored apart from items and nothing here recomputes item_num from the
         * list, so the two agree only if the sender made them agree.
         */
        private SummaryBean summary;

        public SummaryBean getSummary() {
            return summary;
        }

        public void setSummary(SummaryBean summary) {
            this.summary = summary;
        }

        public PlayerBean getPlayer() {
            return player;
        }

        public void setPlayer(PlayerBean player) {
            this.player = player;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }
    }

    /**
     * What one winner got: item count and total value.
     */
    public static class SummaryBean {
        private int item_num;
        /**
         * The total value stays text as received, so the caller must parse it before doing any
         * arithmetic with it.
         */
        private String item_amount;

        public int getItem_num() {
            return item_num;
        }

        public void setItem_num(int item_num) {
            this.item_num = item_num;
        }

        public String getItem_amount() {
            return item_amount;
        }

        public void setItem_amount(String item_amount) {
            this.item_amount = item_amount;
        }
    }
}
