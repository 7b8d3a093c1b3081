/*
 * Page holder for league lists. Every ListData row reports MatchEventsAdapter.ITEM_LIST as its
 * item type, so any other row kinds that adapter shows must come from other MultiItemEntity
 * classes.
 */
package com.torvenia.eric.main.match.bean.revision

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvenia.eric.main.match.adapter.revision.MatchEventsAdapter

/**
 * One page of leagues (popular or all) of a game.
 */
class LeagueListEntity {
    var list: List<ListData>? = null

    /**
     * A league row; status is "ongoing", "unstart" or "finished".
     */
    class ListData : MultiItemEntity {
        var id: String = ""
        var name: String = ""
        var logo: String? = null
        var poster: String? = null
        var star: Int = 0
        var status: String? = null
        var begin_time: Long = 0
        var end_time: Long = 0

        /**
         * A fixed item type: a league row cannot change its layout, unlike MatchScheduleBean,
         * whose type is a mutable field.
         */
        override fun getItemType(): Int = MatchEventsAdapter.ITEM_LIST
    }
}
