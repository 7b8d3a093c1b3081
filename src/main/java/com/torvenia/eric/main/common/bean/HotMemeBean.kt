/*
 * Holds one character's entry of the hot meme list: its id and name plus its meme images, each
 * flagged by have.
 */
package com.torvenia.eric.main.common.bean

/**
 * A character of the hot meme list with up to four of its memes.
 */
class HotMemeBean {
    var characterId: String? = null
    var name: String? = null
    var imgList: List<MemeImg>? = null

    class MemeImg {
        var url: String? = null
        // already in the user's meme list
        var have: Boolean = false
    }
}
