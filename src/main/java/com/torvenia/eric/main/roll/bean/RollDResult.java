/*
 * Response model whose data says whether the user won and which items. The items reuse
 * RollDItems.DataBean.ItemBean, so changing that class changes how this response is read too.
 */
package com.torvenia.eric.main.roll.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The signed-in user's result in a roll.
 */
public class RollDResult extends VPModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * False until set, so a reply without it reads as a loss.
         */
        private boolean win;
        private List<RollDItems.DataBean.ItemBean> items;

        public boolean isWin() {
            return win;
        }

        public void setWin(boolean win) {
            this.win = win;
        }

        public List<RollDItems.DataBean.ItemBean> getItems() {
            return items;
        }

        public void setItems(List<RollDItems.DataBean.ItemBean> items) {
            this.items = items;
        }
    }
}
