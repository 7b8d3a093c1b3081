package com.torvenia.eric.main.inventory.event

/**
 * A trade offer was refused on Steam; the offer page showing it tells the user.
 */
class OfferRefuseEvent(val offerId: Long?)
