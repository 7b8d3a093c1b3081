package com.torvenia.eric.main.inventory.event

/**
 * Number of running trade offers (index) for the inventory toolbar badge; selected is true when
 * one of them is a withdrawal. The offers drawer posts it as IndexedFlag.
 */
typealias OfferNumberEvent = IndexedFlag
