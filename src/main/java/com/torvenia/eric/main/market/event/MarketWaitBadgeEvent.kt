package com.torvenia.eric.main.market.event

/**
 * Number of trades waiting in one trade list (historyType: 0 waiting to send, 4 waiting to
 * accept ...); isShowOfferDialog asks for the send-offer reminder when some are waiting, and
 * isNeedSteamLogin says the offer has to go through the Steam login page first.
 */
class MarketWaitBadgeEvent @JvmOverloads constructor(val historyType: Int, val count: Int, val isShowOfferDialog: Boolean,
                                                   val isNeedSteamLogin: Boolean = false)
