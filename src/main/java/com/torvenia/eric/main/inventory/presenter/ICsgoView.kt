/*
 * The presenter calls the show and append methods, and each forwards to one of the screen's own
 * callbacks, so a screen implements only the on... methods. Nullable messages and codes from the
 * network become empty strings before they reach onFail or onLoadedOfferWaitFail, so these
 * callbacks get no null by this path.
 */
package com.torvenia.eric.main.inventory.presenter

import com.torvenia.eric.main.inventory.bean.InventorysSteam
import com.torvenia.eric.main.inventory.bean.OfferWaitDo

/**
 * Steam inventory page (CS:GO / Dota 2 items). The presenter reports with the show / append
 * names, which by default go to the screen's onLoaded / onFail callbacks.
 */
interface ICsgoView {
    fun onLoadedList(dataBean: InventorysSteam, canLoadMore: Boolean)

    fun onFail(msg: String, code: String)

    fun onLoadMoreList(dataBean: InventorysSteam, canLoadMore: Boolean)

    fun onLoadMoreFail()

    fun onLoadedOfferWait(dataBean: OfferWaitDo)

    fun onLoadedOfferWaitFail(msg: String)

    fun showInventory(dataBean: InventorysSteam, canLoadMore: Boolean) = onLoadedList(dataBean, canLoadMore)

    fun showError(msg: String?, code: String?) = onFail(msg ?: "", code ?: "")

    fun appendInventory(dataBean: InventorysSteam, canLoadMore: Boolean) = onLoadMoreList(dataBean, canLoadMore)

    fun appendInventoryError() = onLoadMoreFail()

    fun showOfferWaitDo(dataBean: OfferWaitDo) = onLoadedOfferWait(dataBean)

    fun showOfferWaitDoError(msg: String?) = onLoadedOfferWaitFail(msg ?: "")
}
