package com.torvenia.eric.main.community.bean

/**
 * A page of the live stream list; body.list holds the streams.
 */
class StreamItemEntity {
    var body: Body? = null

    class Body {
        var list: List<Any>? = null
    }
}
