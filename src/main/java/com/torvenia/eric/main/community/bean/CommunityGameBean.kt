/*
 * Holds one game choice: its type code, name and image.
 */
package com.torvenia.eric.main.community.bean

/**
 * A game choice of the community game pop-up.
 */
class CommunityGameBean {
    var game_type: Int = 0
    var name: String? = null
    var image: String? = null
}
