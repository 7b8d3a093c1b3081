/*
 * Handles the page's "getForSaleNum" bridge message by parsing its JSON into a string map. When
 * the "num" entry is a non-negative integer, it posts that number as a ForSaleNumEvent on the app
 * event bus.
 */
package com.torvenia.eric.main.market.ui.fragment

import com.torvenia.eric.app.ApiManager
import com.torvenia.eric.common.jsbridge.callback.JsCallback
import com.torvenia.eric.common.jsbridge.callback.JsMessageHandler
import com.torvenia.eric.main.market.event.ForSaleNumEvent
import com.torvenia.eric.utils.GsonUtils
import com.torvenia.eric.utils.Logger

object GetForSaleNumHandler : JsMessageHandler {
    override fun handler(s: String?, jsCallback: JsCallback?) {
        val map: Map<String, String>? = GsonUtils.fromJson(s, SaleNumMapType().type)
        if (map != null) {
            // A missing "num" throws IllegalStateException and a non-numeric one throws
            // NumberFormatException. For example, {"num":"3"} posts 3, while "-1" posts nothing.
            if (Integer.parseInt(if(map["num"]==null) throw IllegalStateException("".toString()) else map["num"]) >= 0) {
                val forSaleNumEvent = ForSaleNumEvent()
                forSaleNumEvent.num = Integer.parseInt(if(map["num"]==null) throw IllegalStateException("".toString()) else map["num"])
                Logger.dd("收到H5事件", forSaleNumEvent.num)
                ApiManager.getEventBus().post(forSaleNumEvent)
            }
        }
    }
}
