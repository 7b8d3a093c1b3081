/*
 * Static helpers that turn second counts into clock strings, format dates and epoch times, check a
 * timestamp string against now, count elapsed days and read the default time zone name. Every date
 * formatter is built fresh on each call with the default locale and time zone, so no
 * SimpleDateFormat instance is shared between threads. Only getMedalTime depends on app state,
 * through AppApplication.isProduction().
 */
package com.torvenia.eric.utils;

import android.icu.util.TimeZone;
import android.os.Build;

import com.torvenia.eric.app.AppApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Formats a duration given in seconds as HH:mm:ss. Whole days are dropped.
     */
    public static String getHourTime2(long seconds) {
        String str = "00:00:00";
        if (seconds <= 0) {
            return str;
        }
        Logger.dd("过期时间", String.valueOf(seconds));
        if (seconds >= 3600) {
            // Taking the remainder by 86400 drops whole days, so 90061 seconds (one day plus 3661)
            // gives dayRest 3661, hours 1, hourRest 61, minutes 1, secs 1 and returns "01:01:01".
            int dayRest = (int) seconds % 86400;
            int hours = dayRest / 3600;
            String hourStr;
            if (hours >= 10) {
                hourStr = "" + hours;
            } else {
                hourStr = "0" + hours;
            }
            int hourRest = dayRest % 3600;
            int minutes = hourRest / 60;
            String minuteStr;
            if (minutes >= 10) {
                minuteStr = "" + minutes;
            } else {
                minuteStr = "0" + minutes;
            }
            int secs = hourRest % 60 % 60;
            String secondStr;
            if (secs >= 10) {
                secondStr = "" + secs;
            } else {
                secondStr = "0" + secs;
            }
            Logger.dd("过期时间", hourStr + minuteStr + secondStr);
            return hourStr + ":" + minuteStr + ":" + secondStr;
        }
        // Covers 60 to 3599 seconds, where the hour field is always zero: 125 gives minutes 2 and
        // secs 5, so "00:02:05".
        if (seconds >= 60) {
            long minutes = seconds % 3600 / 60;
            String minuteStr = (minutes < 10 ? "0" : "") + minutes;
            long secs = seconds % 60;
            str = "00:" + minuteStr + ":" + (secs < 10 ? "0" : "") + secs;
        } else if (seconds != 0) {
            long secs = seconds % 60;
            str = "00:00:" + (secs < 10 ? "0" : "") + secs;
        }
        return str;
    }

    /**
     * Formats a duration given in seconds as mm:ss.
     */
    public static String getHourTime(long seconds) {
        String t1;
        // Hours are dropped by the remainder 3600, so 3725 seconds gives minutes 2 and secs 5,
        // that is "02:05", the same result as 125.
        if (seconds >= 60) {
            long minutes = seconds % 3600 / 60;
            String minuteStr = (minutes < 10 ? "0" : "") + minutes;
            long secs = seconds % 60;
            t1 = minuteStr + ":" + (secs < 10 ? "0" + secs : "" + secs);
        } else if (seconds == 0) {
            t1 = "00:00";
        } else {
            long secs = seconds % 60;
            t1 = "00:" + (secs < 10 ? "0" + secs : "" + secs);
        }
        return t1;
    }

    public static String getTodayStr() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getDateStr(Date day) {
        return new SimpleDateFormat("yyyy.MM.dd").format(day);
    }

    /**
     * The input is epoch seconds. It is widened to long before the multiply by 1000, so the
     * millisecond product cannot overflow int.
     */
    public static String getDateStr(int time) {
        Date mDate = new Date();
        mDate.setTime(((long) time) * 1000);
        return new SimpleDateFormat("yyyy/MM/dd").format(mDate);
    }

    public static String getMedalTime(long timeLong) {
        Date date = new Date(timeLong);
        // The production build shows the year and a month number with no zero padding. Other
        // builds show the abbreviated English month name and the year.
        if (AppApplication.isProduction()) {
            return new SimpleDateFormat("yyyy年M月").format(date);
        }
        return new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * Returns true only when the string parses as yyyy-MM-dd HH:mm:ss and lies strictly after now.
     * Any exception during parsing is swallowed, so the method returns false.
     */
    public static boolean isValidated(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(time);
            if (new Date().before(date)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * signTime is in epoch milliseconds. The count is of whole days, cut toward zero: 129600000 ms
     * (1.5 days) gives 1. Null or a future time gives 0.
     */
    public static int getPassedDays(Long signTime) {
        Date date = new Date();
        if (signTime == null || date.getTime() < signTime.longValue()) {
            return 0;
        }
        return (int) ((date.getTime() - signTime.longValue()) / 86400000);
    }

    /**
     * android.icu.util.TimeZone exists only from API 24 (N), so older devices get null. The
     * arguments ask for the non-daylight name in style 0, the SHORT style.
     */
    public static String getCurrentTimeZone() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        return TimeZone.getDefault().getDisplayName(false, 0);
    }
}
