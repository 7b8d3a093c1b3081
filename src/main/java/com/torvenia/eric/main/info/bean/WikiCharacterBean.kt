/*
 * A plain holder of character data. Only the two nested classes are Parcelable, through
 * @Parcelize, so a career record can travel in a parcel while the outer bean cannot.
 */
package com.torvenia.eric.main.info.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A wiki character (player or coach): profile, pictures, team history and the popularity vote
 * (popularity_selected: 0 none, 1 support, 2 oppose).
 */
class WikiCharacterBean {
    var name: String? = null
    var avatar: String? = null
    var other_img_list: List<String>? = null
    var country: String? = null
    var real_name: String? = null
    var birthday: String? = null
    var nickname_list: List<String>? = null
    var profession_detail: String? = null
    var company_detail: String? = null
    var desc: String? = null
    var change_record_list: List<ChangeRecordBean>? = null
    var popularity: String? = null
    var popularity_users: Int = 0
    var popularity_selected: Int = 0

    /**
     * One period of the character's career at a team.
     */
    @Parcelize
    class ChangeRecordBean(
        var start_time: String? = null,
        var end_time: String? = null,
        var player: Boolean = false,
        var position: String? = null,
        var team: TeamBean? = null
    ) : Parcelable

    @Parcelize
    class TeamBean(
        var name: String? = null,
        var logo: String? = null
    ) : Parcelable
}
