/*
 * Plain holder; MatchDateHelper hands out lists of these, built by MatchRevisionDateHelper, one
 * per day.
 */
package com.torvenia.eric.main.match.bean

/**
 * One day of the schedule date bar: its labels and the day's start / end timestamps (ms).
 */
class MatchScheduleTimeBean {
    var dateStr: String? = null
    var weekStr: String? = null
    var isToday: Boolean = false
    var startTimestamp: Long = 0
    var endTimestamp: Long = 0
}
