package com.torvenia.eric.main.mine.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One level of a medal as shown in the medal detail dialog and on the share card. status 1 is
 * owned (got_date in seconds), 0 and 2 not yet; the mission counts give the unlock progress.
 */
@Parcelize
data class MedalDetailBean(
        var talent_id: String = "",
        var module_id: Int = 0,
        var name: String = "",
        var detail: String = "",
        var img: String = "",
        var img_gray: String = "",
        var status: Int = 0,
        var got_date: Long = 0,
        var got_user_num: Int = 0,
        var mission_total_times: Int = 0,
        var mission_finished_times: Int = 0,
        var app_link: String = "",
        var user_mission_id: String = ""
) : Parcelable
