package com.torvenia.eric.main.inventory.event

/**
 * Number of running trade offers (index) for the inventory toolbar badge; selected is true when
 * one of them is a withdrawal.
 */
class OfferNumberEvent(val index: Int, val selected: Boolean)
