/*
 * Sent by MarketItemsShelvesPresenter.putOnShelves; price and abrasion are nullable, so an item
 * can go without either.
 */
package com.torvenia.eric.main.market.bean

/**
 * Body of the listing request: game (appid), currency type and per item its ids, price and wear.
 */
data class MarketShelvesItemsParams(val game: Int, val type: String, val items: List<Items>) {
    data class Items(val item_id: String, val asset_id: String, val price: String?, val abrasion: String?)
}
