/*
 * Callbacks come in success and fail pairs. The first page and later pages report separately, each
 * with a canLoadMore flag for paging. onCheckApiKeySuccess passes back itemId and isAccept
 * alongside the result, and the key check failure also carries an error code.
 */
package com.torvenia.eric.main.market.presenter

import com.torvenia.eric.main.inventory.bean.MarketOrderHistory
import com.torvenia.eric.main.inventory.bean.MarketTradeDetailOrderEntity
import com.torvenia.eric.main.market.bean.CheckApiKeyEntity

/**
 * Market order history list: pages of orders, the details needed to accept one order's Steam
 * offer, and the Steam API key check done before accepting.
 */
interface IRevisionExchangeHistoryView {
    fun onGetTradeDetailSuccess(entity: MarketTradeDetailOrderEntity)

    fun onGetTradeDetailFail(errMsg: String)

    fun onCheckApiKeySuccess(entity: CheckApiKeyEntity, itemId: String, isAccept: Boolean)

    fun onCheckApiKeyFail(errMsg: String, errCode: String)

    fun onInitLoadedSuccess(history: MarketOrderHistory, canLoadMore: Boolean)

    fun onInitLoadedFail(errMsg: String)

    fun onLoadMoreSuccess(history: MarketOrderHistory, canLoadMore: Boolean)

    fun onLoadMoreFail(errMsg: String)
}
