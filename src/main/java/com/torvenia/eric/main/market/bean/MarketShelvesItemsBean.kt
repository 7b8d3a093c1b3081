/*
 * MarketItemsShelvesPresenter treats a null or empty message as full success and any entry in it
 * as a refusal.
 */
package com.torvenia.eric.main.market.bean

import com.google.gson.annotations.SerializedName

/**
 * Result of listing items on the market or changing their prices: the items the server refused,
 * each with the reason shown under its row.
 */
class MarketShelvesItemsBean {
    var message: List<RefusedItem>? = null

    class RefusedItem {
        @SerializedName("asset_id")
        var assetId: String? = null
        var msg: String? = null
    }
}
