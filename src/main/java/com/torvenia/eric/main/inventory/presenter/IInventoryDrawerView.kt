/*
 * The drawer's presenter passes it the whole offer list on each refresh, or an error message that
 * may be null.
 */
package com.torvenia.eric.main.inventory.presenter

import com.torvenia.eric.main.inventory.bean.OfferListEntity

/**
 * Drawer listing the user's Steam trade offers, refreshed while offers are running.
 */
interface IInventoryDrawerView {
    fun showOffers(offers: List<OfferListEntity>)

    fun showError(msg: String?)
}
