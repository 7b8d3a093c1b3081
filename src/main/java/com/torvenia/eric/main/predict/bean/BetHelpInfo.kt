/*
 * VPModel subclass whose read-only data carries a single rating flag.
 */
package com.torvenia.eric.main.predict.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * 投注和额度程度
 */
class BetHelpInfo: VPModel() {
    var data: Data? = null
        private set

    data class Data(
            val rating: Boolean)
}
