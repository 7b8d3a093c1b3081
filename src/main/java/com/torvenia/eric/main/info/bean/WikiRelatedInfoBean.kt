/*
 * A plain data holder; selected and popularity_users default to 0, so a missing selected reads as
 * no vote.
 */
package com.torvenia.eric.main.info.bean

/**
 * The wiki character linked to a news item or post, with the user's vote on it
 * (selected: 0 none, 1 support, 2 oppose).
 */
class WikiRelatedInfoBean {
    var character_id: String? = null
    var name: String? = null
    var avatar: String? = null
    var desc: String? = null
    var selected: Int = 0
    var popularity: String? = null
    var popularity_users: Int = 0
}
