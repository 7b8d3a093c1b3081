/*
 * Plain holder of the clip-opening call's three fields, which default to empty strings and false.
 */
package com.torvenia.eric.main.match.bean

/**
 * Parameters of the H5 "open clip" call.
 */
class MatchH5GifParamBean {
    var match_id: String = ""
    var isRegiment: Boolean = false
    var uid: String = ""
}
