/*
 * Bundles a badge string, a type string and a nullable BetSocketCount, all three reassignable
 * after construction.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event
import com.torvenia.eric.main.predict.bean.BetSocketCount

class BetLiveBadgeEvent(
        var badgeNumber:String,
        var type:String,
        var countEntity : BetSocketCount?): Event()
