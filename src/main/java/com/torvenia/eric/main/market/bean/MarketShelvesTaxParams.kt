/*
 * Sent by MarketItemsShelvesPresenter.getServiceFee; it is like the listing body without wear, and
 * price may be null.
 */
package com.torvenia.eric.main.market.bean

/**
 * Body of the service fee query for items about to be listed: game (appid), currency type and
 * per item its ids and price.
 */
data class MarketShelvesTaxParams(val game: Int, val type: String, val items: List<ItemBean>) {
    data class ItemBean(val item_id: String, val asset_id: String, val price: String?)
}
