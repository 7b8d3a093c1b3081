package com.torvenia.eric.main.market.event

/**
 * Number of purchases waiting for the seller's Steam offer, as the market web page reports it.
 */
class MarketH5WaitSendBadgeEvent(val count: Int)
