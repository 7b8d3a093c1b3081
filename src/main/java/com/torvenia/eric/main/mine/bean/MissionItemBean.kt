/*
 * Mission row for the adapter library's multi-type lists; getItemType returns type, so title rows
 * and mission rows get different layouts.
 */
package com.torvenia.eric.main.mine.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One mission row, or (type 1) a group title made on the client. status 2 is unfinished, 3 can be
 * claimed, 4 is claimed.
 */
class MissionItemBean : MultiItemEntity {
    var user_mission_id: String = ""
    var title: String = ""
    var img: String = ""
    var app_link: String = ""
    var status: Int = 0
    var type: Int = 0
    var mission_type: Int = 0
    /**
     * Both are nullable, and a client-made title row may carry neither, so check them before
     * reading progress or amounts.
     */
    var event: EventBean? = null
    var award: AwardBean? = null

    override fun getItemType(): Int = type

    /**
     * Progress of the mission's event.
     */
    class EventBean {
        var event_name: String = ""
        var user_process: Int = 0
        /**
         * Progress is user_process out of total_process, e.g. 2 of 5 is 40 percent; guard against
         * a total of 0 before dividing.
         */
        var total_process: Int = 0
    }
}
