package com.torvenia.eric.main.inventory.event

/**
 * The Steam inventory changed (items sold or exchanged); the list is loaded again.
 */
class VPStockSteamChangeEvent
