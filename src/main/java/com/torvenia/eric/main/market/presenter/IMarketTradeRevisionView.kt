/*
 * MarketTradeRevisionPresenter calls one of each pair on the main thread; the fail callbacks get
 * an empty string when no message came.
 */
package com.torvenia.eric.main.market.presenter

import com.torvenia.eric.main.inventory.bean.MarketTradeBadgeEntity

/**
 * Market trade pages: badge counts of the trade lists and the result of sending a Steam offer.
 */
interface IMarketTradeRevisionView {
    fun onGetMarketTradeInfoSuccess(entity: MarketTradeBadgeEntity)

    fun onGetMarketTradeInfoFail(errMsg: String)

    fun onOfferSuccess()

    fun onOfferFail(errMsg: String)
}
