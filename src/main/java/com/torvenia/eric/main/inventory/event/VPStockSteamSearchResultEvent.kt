package com.torvenia.eric.main.inventory.event

/**
 * Keyword chosen on the Steam inventory search page; empty clears the search.
 */
class VPStockSteamSearchResultEvent(val result: String?)
