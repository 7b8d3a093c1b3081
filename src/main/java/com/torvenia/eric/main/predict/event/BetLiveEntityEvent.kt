/*
 * Pairs a required BetFixedListEntity with a type string, and both stay reassignable vars.
 */
package com.torvenia.eric.main.predict.event

import com.torvenia.eric.main.common.event.Event
import com.torvenia.eric.main.predict.bean.BetFixedListEntity

class BetLiveEntityEvent(
        var entity: BetFixedListEntity,
        var type:String): Event()
