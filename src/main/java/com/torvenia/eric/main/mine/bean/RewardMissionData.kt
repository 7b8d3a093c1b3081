/*
 * The reply holds a nullable list of RewardMissionBean cards and a nullable PagingBean with the
 * pool state, the user's task counts, a rule text and two medal objects.
 */
package com.torvenia.eric.main.mine.bean

import com.torvenia.eric.common.entity.VPModel

/**
 * Reward pool reply: the cards in data and the pool state in paging (status 2/3 open, 4 all done,
 * 5 waiting next_time seconds for the next pool).
 */
class RewardMissionData : VPModel() {
    var paging: PagingBean? = null
    var data: MutableList<RewardMissionBean>? = null

    class PagingBean {
        var status: Int = 0
        /**
         * Finished tasks over total tasks gives the pool progress, e.g. 3 of 5; guard against
         * user_task_num being 0 before dividing.
         */
        var user_task_num: Int = 0
        var user_task_finished_num: Int = 0
        var pool_num: Int = 0
        /**
         * An int count of seconds; a millisecond timer needs it times 1000, e.g. 90 becomes 90000.
         */
        var next_time: Int = 0
        var rule: String? = null
        var talent: TalentBean? = null
        var talent_notice: TalentNoticeBean? = null
    }

    /**
     * Level progress of the pool's medal: head and tail are the current and next level names.
     */
    class TalentBean {
        var name: String = ""
        var head: String = ""
        var tail: String = ""
        /**
         * All three default to 0; nothing here checks that user_process lies between start_process
         * and total_process.
         */
        var start_process: Int = 0
        var user_process: Int = 0
        var total_process: Int = 0
    }

    /**
     * A medal unlocked since the last visit; id 0 means none.
     */
    class TalentNoticeBean {
        var id: Int = 0
        var name: String = ""
        var img: String = ""
    }
}
