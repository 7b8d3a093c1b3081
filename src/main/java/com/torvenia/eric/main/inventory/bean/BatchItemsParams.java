/*
 * Wraps a list of InventorysItemsCount.Sell orders, so each order is filled in before it is added
 * here.
 */
package com.torvenia.eric.main.inventory.bean;

import java.util.List;

/**
 * Body of the batch sale request: one sell order per item.
 */
public class BatchItemsParams {
    private List<InventorysItemsCount.Sell> data;

    public List<InventorysItemsCount.Sell> getData() {
        return data;
    }

    public void setData(List<InventorysItemsCount.Sell> data) {
        this.data = data;
    }
}
