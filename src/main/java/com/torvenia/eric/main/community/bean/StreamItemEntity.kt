/*
 * Extends VPModel with a body whose list entries are left untyped.
 */
package com.torvenia.eric.main.community.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * A page of the live stream list; body.list holds the streams.
 */
class StreamItemEntity : VPModel() {
    var body: Body? = null

    class Body {
        var list: List<Any>? = null
    }
}
