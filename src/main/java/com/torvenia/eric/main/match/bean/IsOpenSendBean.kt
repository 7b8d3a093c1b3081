/*
 * Server reply whose data holds one on/off flag, false until it is set.
 */
package com.torvenia.eric.main.match.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * Whether one push subscription (e.g. "no match push in the evening") is on.
 */
class IsOpenSendBean : VPModel() {
    var data: Boolean = false
}
