/*
 * Sent by MarketItemsShelvesPresenter.changePrices; price is nullable text, so an item may go
 * without a price.
 */
package com.torvenia.eric.main.market.bean

/**
 * Body of the price change of listed items: the listing id and its new price.
 */
data class MarketBatchPriceChangeParams(val items: List<ItemBean>) {
    data class ItemBean(val id: String, val price: String?)
}
