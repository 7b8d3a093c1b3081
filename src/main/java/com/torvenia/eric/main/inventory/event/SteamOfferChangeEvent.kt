package com.torvenia.eric.main.inventory.event

/**
 * A Steam trade offer changed, so the Steam inventory must be loaded again.
 */
class SteamOfferChangeEvent
