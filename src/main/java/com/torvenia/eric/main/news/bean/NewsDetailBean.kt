/*
 * Holds one article's fields. Every string except id may be null, and the author's id, nickname
 * and avatar sit in the nested Author holder.
 */
package com.torvenia.eric.main.news.bean

/**
 * Detail of a news article (news/article/ex/{id}): the page to show, its game, its author, whether
 * the user collected it, and for a match report the schedule the data tab shows.
 */
class NewsDetailBean {
    var id: String = ""
    var title: String? = null
    var url: String? = null
    var game_type: Int = 0
    var game_name: String? = null
    var share_img: String? = null
    var share_description: String? = null
    var schedule_id: String? = null
    var user: Author? = null
    // 1 when the signed-in user collected the article
    var collected: Int = 0

    /**
     * Any value other than 1, such as 0 or 2, reads as not collected.
     */
    fun is_collected(): Boolean = collected == 1

    class Author {
        var user_id: String? = null
        var nickname: String? = null
        var avatar: String? = null
    }
}
