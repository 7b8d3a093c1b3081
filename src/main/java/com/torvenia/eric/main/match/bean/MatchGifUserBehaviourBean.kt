/*
 * Holds the reply to a clip play or like report; retcode starts at -1, so an unfilled reply never
 * reads as recorded.
 */
package com.torvenia.eric.main.match.bean

/**
 * Result of recording a clip play or like; retcode 0 = recorded.
 */
class MatchGifUserBehaviourBean {
    var retcode: Int = -1
    var data: Any? = null
}
