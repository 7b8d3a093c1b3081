/*
 * Plain mutable holder with no logic: callers fill it through the setters, and by default Gson
 * names the keys after the snake_case fields. The id is a long and the count an int, so both read
 * as 0 when unset, and items stays null until setItems is called.
 */
package com.torvenia.eric.main.predict.bean;

import java.util.List;

/**
 * Request body of an item bet: the odd bet on and the inventory items staked (each with num).
 */
public class ItemBetAsk {
    private long match_odd_id;
    private List<ItemsBean> items;

    public long getMatch_odd_id() {
        return match_odd_id;
    }

    public void setMatch_odd_id(long match_odd_id) {
        this.match_odd_id = match_odd_id;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One staked item. num is a plain int with no bound check here, so a zero or negative count
     * passes through unchanged.
     */
    public static class ItemsBean {
        private long item_id;
        private int num;

        public long getItem_id() {
            return item_id;
        }

        public void setItem_id(long item_id) {
            this.item_id = item_id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

    }

}
