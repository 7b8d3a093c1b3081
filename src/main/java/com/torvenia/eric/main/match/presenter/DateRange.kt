/*
 * Both functions build on Calendar.getInstance, so day boundaries follow the device's default time
 * zone and locale calendar. Each call reads the clock afresh, so calls made either side of
 * midnight give bounds for different days.
 */
package com.torvenia.eric.main.match.presenter

import java.util.Calendar

/**
 * Time bounds (ms) for schedule queries, counted in whole days from today.
 */
object DateRange {

    /**
     * The last millisecond of the day daysAhead days after today: the newest game time to include.
     */
    @JvmStatic
    fun rangeStart(daysAhead: Int): Long {
        val c = Calendar.getInstance()
        // Calendar.add carries over month and year ends. For example, rangeStart(1) called on 31
        // December gives 1 January at 23:59:59.999.
        c.add(Calendar.DAY_OF_YEAR, daysAhead)
        c.set(Calendar.HOUR_OF_DAY, 23)
        c.set(Calendar.MINUTE, 59)
        c.set(Calendar.SECOND, 59)
        c.set(Calendar.MILLISECOND, 999)
        return c.timeInMillis
    }

    /**
     * The first millisecond of the day daysBack days before today: the oldest game time to include.
     */
    @JvmStatic
    fun rangeEnd(daysBack: Int): Long {
        val c = Calendar.getInstance()
        // The argument is negated, so rangeEnd(0) is today's midnight and rangeEnd(6) is the
        // midnight six days back. A negative daysBack moves forward instead.
        c.add(Calendar.DAY_OF_YEAR, -daysBack)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }
}
