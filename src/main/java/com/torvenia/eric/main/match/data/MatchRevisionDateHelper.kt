/*
 * Builds seven-day strips of MatchScheduleTimeBean entries, one for today and one for each of the
 * six days before or after it. Each entry carries a month-day label, a weekday or "today" label,
 * and the millisecond bounds of that calendar day. The two public list methods call private
 * builders that run offsets 0 to 6 through getPastDate or getFetureDate. Both of those get their
 * day bounds by formatting the shifted date as text and parsing it back through timeToStamp.
 * Labels are Chinese or English depending on AppApplication.isProduction().
 */
package com.torvenia.eric.main.match.data

import android.annotation.SuppressLint
import com.torvenia.eric.app.AppApplication
import com.torvenia.eric.main.match.bean.MatchScheduleTimeBean
import com.torvenia.eric.utils.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MatchRevisionDateHelper {
    companion object {
        const val TAG = "MatchDateHelper"
        //获取未来MatchScheduleTimeBean
        fun getMatchTimeTodayToSeven(): java.util.ArrayList<MatchScheduleTimeBean> {
            // Offsets run upward from 0, so index 0 is today and index 6 is six days ahead.
            val futureArr = getFetureTimeArr(7)
            Logger.json(TAG, futureArr)
            return futureArr
        }

        //获取过去MatchScheduleTimeBean
        fun getMatchTimePastToToday(): java.util.ArrayList<MatchScheduleTimeBean> {
            // Index 0 is today and each later entry is one day earlier, so the list runs from
            // newest to oldest.
            val pastArr = getPastTimeArr(7)
            Logger.json(TAG, pastArr)
            return pastArr
        }

        private fun getPastTimeArr(intervals: Int): java.util.ArrayList<MatchScheduleTimeBean> {
            // As shown, getPastDate and getFetureDate never return null, so mapNotNullTo keeps
            // every entry; an intervals value of zero or less gives an empty list.
            val recentDays = java.util.ArrayList<MatchScheduleTimeBean>()
            (0 until intervals).mapNotNullTo(recentDays) { getPastDate(it) }
            return recentDays
        }

        private fun getFetureTimeArr(intervals: Int): java.util.ArrayList<MatchScheduleTimeBean> {
            val recentDays = java.util.ArrayList<MatchScheduleTimeBean>()
            (0 until intervals).mapNotNullTo(recentDays) { getFetureDate(it) }
            return recentDays
        }

        /**
         * 主要计算past数据
         */
        @SuppressLint("SimpleDateFormat")
        fun getPastDate(past: Int): MatchScheduleTimeBean? {
            val calendar = Calendar.getInstance()
            // Subtracting from DAY_OF_YEAR relies on the default lenient calendar to roll across
            // year boundaries; for example, past 3 on January 2 gives December 30 of the previous
            // year.
            calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] - past
            val time = calendar.time
            val dateFormat = SimpleDateFormat("MM-dd")
            val bean = MatchScheduleTimeBean()
            bean.dateStr = dateFormat.format(time)
            val f = SimpleDateFormat("yyyy-MM-dd")
            // Only the year, month and day are compared, so offset 0 is the entry flagged as
            // today.
            bean.isToday = f.format(time) == f.format(Date())
            bean.weekStr = if (bean.isToday) {
                if (AppApplication.isProduction()) {
                    "今天"
                } else {
                    "Today"
                }
            } else {
                //day
                String.format(if (AppApplication.isProduction()) Locale.CHINESE else Locale.ENGLISH, "%ta", time)
            }
            // Both bounds come from the same yyyy-MM-dd text plus fixed clock times, parsed in the
            // default time zone, so together they span the whole local day down to the second.
            bean.startTimestamp = timeToStamp(f.format(time) + " 00:00:00")
            bean.endTimestamp = timeToStamp(f.format(time) + " 23:59:59" )
            return bean
        }

        @SuppressLint("SimpleDateFormat")
        private fun getFetureDate(past: Int): MatchScheduleTimeBean? {
            val calendar = Calendar.getInstance()
            // This uses the same leniency as getPastDate but moves forward, so offset 1 on
            // December 31 becomes January 1 of the next year.
            calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + past
            val time = calendar.time
            val dateFormat = SimpleDateFormat("MM-dd")
            val bean = MatchScheduleTimeBean()
            bean.dateStr = dateFormat.format(time)
            val f = SimpleDateFormat("yyyy-MM-dd")
            bean.isToday = f.format(time) == f.format(Date())
            bean.weekStr = if (bean.isToday) {
                if (AppApplication.isProduction()) {
                    "今天"
                } else {
                    "Today"
                }
            } else {
                //day
                if (AppApplication.isProduction()) {
                    // %ta prints the abbreviated weekday name in the chosen locale.
                    String.format(Locale.CHINESE, "%ta", time)
                }else {
                    String.format(Locale.ENGLISH, "%ta", time)
                }
            }
            bean.startTimestamp = timeToStamp(f.format(time) + " 00:00:00" )
            bean.endTimestamp = timeToStamp(f.format(time) + " 23:59:59" )
            return bean
        }

        /**
         * Parses date to Timestamp.
         * @param timers A time string.
         * @return mils
         */
        @SuppressLint("SimpleDateFormat")
        fun timeToStamp(timers: String): Long {
            // The current time is captured before parsing, so a string that does not match
            // yyyy-MM-dd HH:mm:ss returns the current time instead of throwing.
            val date = Date()
            val datetime: Date
            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                datetime = dateFormat.parse(timers)
                return datetime.time
            } catch (e1: ParseException) {
                e1.printStackTrace()
            }
            return date.time
        }
    }
}
