/*
 * Wraps a non-null BetSocketOrders together with a reassignable type string.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event
import com.torvenia.eric.main.predict.bean.BetSocketOrders

class BetLiveOrdersEvent(
        var entity: BetSocketOrders,
        var type:String): Event()
