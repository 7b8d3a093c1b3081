/*
 * Holds two flags and two nested holders. InviterBean gives the inviter's numeric id and nickname,
 * and AwardBean gives the score as a string. inviter and award stay null until they are set.
 */
package com.torvenia.eric.main.news.bean

/**
 * Invitation state of the signed-in user (lottery/invite/newest_score): whether the user is newly
 * invited (is_new) or was already a user (is_old), who invited them and the score received.
 */
class NewInviteUserBean {
    var is_new: Boolean = false
    var is_old: Boolean = false
    var inviter: InviterBean? = null
    var award: AwardBean? = null

    class InviterBean {
        var id: Int = 0
        var nickname: String? = null
    }

    class AwardBean {
        var num: String? = null
    }
}
