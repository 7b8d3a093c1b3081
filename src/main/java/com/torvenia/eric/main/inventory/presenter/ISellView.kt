/*
 * Each step has its own failure method, so the screen can tell a stock load error, a wrong
 * password and a failed sale apart; any message may be null.
 */
package com.torvenia.eric.main.inventory.presenter

import com.torvenia.eric.main.inventory.bean.InventorysItemsCount

/**
 * Sell screen: stock of the chosen items, then the result of the batch sale.
 */
interface ISellView {
    fun showItemsCount(itemsCount: InventorysItemsCount)

    fun showItemsCountError(msg: String?)

    fun onSellSuccess()

    fun showPasswordError(msg: String?)

    fun showSellError(msg: String?)
}
