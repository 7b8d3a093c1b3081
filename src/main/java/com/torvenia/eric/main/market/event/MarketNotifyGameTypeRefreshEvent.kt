/*
 * Marker event with no fields or methods; its type alone carries meaning.
 */
package com.torvenia.eric.main.market.event

import com.torvenia.eric.main.common.event.Event

class MarketNotifyGameTypeRefreshEvent: Event() {
}
