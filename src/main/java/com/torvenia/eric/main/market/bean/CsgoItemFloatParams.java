/*
 * Built once per request by MarketTradeSellPresenter.notifyCsgoItemsFloat from the chosen items'
 * asset ids turned to text; the constructor keeps the given list itself, not a copy.
 */
package com.torvenia.eric.main.market.bean;

import java.util.List;

/**
 * Body of the CS:GO wear (float) request: the Steam asset ids of the items about to be listed,
 * whose wear values the server should look up.
 */
public class CsgoItemFloatParams {
    private List<String> asset_ids;

    public CsgoItemFloatParams(List<String> asset_ids) {
        this.asset_ids = asset_ids;
    }

    public List<String> getAsset_ids() {
        return asset_ids;
    }

    public void setAsset_ids(List<String> asset_ids) {
        this.asset_ids = asset_ids;
    }
}
