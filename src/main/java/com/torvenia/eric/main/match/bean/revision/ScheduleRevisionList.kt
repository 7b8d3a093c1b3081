/*
 * Wraps the same BaseAllListBean<MatchScheduleBean> shape that MatchScheduleRecentPresenter reads
 * all_list from.
 */
package com.torvenia.eric.main.match.bean.revision

import com.torvenia.eric.common.entity.BaseAllListBean
import com.torvenia.eric.main.match.bean.MatchScheduleBean

/**
 * Schedule update pushed over the socket.
 */
class ScheduleRevisionList {
    var data: BaseAllListBean<MatchScheduleBean>? = null
}
