/*
 * Extends VPModel with the count as its data field, which defaults to zero.
 */
package com.torvenia.eric.main.match.bean.revision

import com.torvenia.eric.common.entity.VPModel

/**
 * Number of followed schedules in the queried date range.
 */
class ScheduleFollowCount : VPModel() {
    var data: Int = 0
}
