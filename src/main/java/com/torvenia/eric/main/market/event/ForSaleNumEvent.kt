/*
 * The num field is mutable and stays 0 until a sender sets it.
 */
package com.torvenia.eric.main.market.event

/**
 * Number of items the user has for sale, as the market web page reports it.
 */
class ForSaleNumEvent {
    var num: Int = 0
}
