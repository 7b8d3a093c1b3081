/*
 * Groups the three parts of the admin ban view: the user's current state in UserInfo, the duration
 * choices as SpeakBean and the reasons as BanReasonBean. Each choice pairs an id with a display
 * name.
 */
package com.torvenia.eric.main.community.bean

/**
 * A user's speaking ban as an admin sees it: the user's current ban (type, reason, remarks), the
 * ban durations to choose from and the ban reasons (reason 11 is a custom one).
 */
class UserBanDetaiBean {
    var user_info: UserInfo? = null
    var user_speak_list: List<SpeakBean>? = null
    var reason_list: MutableList<BanReasonBean>? = null

    class UserInfo {
        var id: String? = null
        var nickname: String? = null
        var user_speak_type: Int = 0
        var user_speak_remark: String? = null
        var user_reason: Int = 0
        var user_reason_remark: String? = null
    }

    class SpeakBean {
        var id: Int = 0
        var name: String? = null
    }

    class BanReasonBean {
        var id: Int = 0
        var name: String? = null
    }
}
