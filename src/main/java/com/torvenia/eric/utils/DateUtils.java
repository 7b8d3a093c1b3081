/*
 * Formats dates and second counts for display with SimpleDateFormat and Calendar in the default
 * time zone and locale; the English branch of getHotWillStartGameTime is the exception and fixes
 * US month names. Callers must keep track of units: getspecialTime and isToday take milliseconds,
 * while getCurrentTimeZoneDateStringWithTimestamp, getDateFormatTimesStamp and
 * formatMatchEventDate take seconds and multiply by 1000. Chinese or other output is chosen
 * through AppApplication.isChinese(), and resources are read from the context that
 * AppApplication.getAppContext() returns.
 */
package com.torvenia.eric.utils;

import android.content.Context;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /**
     * Public and not final, so code elsewhere can change the pattern that getNowDate uses.
     */
    public static String DATE_FORMAT_DATEONLY = "yyyy-MM-dd";

    public static String DATA_MODULE_1 = "MM-dd  HH:mm";

    public static String getNowDate() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DATEONLY);
        return simpleDateFormat.format(new Date());
    }

    /**
     * 把时间戳转为yy/MM/dd字符串
     *
     * @return 转换后的时间字符串
     */
    public static String getspecialTime(long times) {
        // times is in milliseconds, not seconds, unlike the next two methods; e.g. 0 gives the
        // epoch date in the local zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd");
        final Long timestamp = new Long(times);
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * 获取当前时区的指定格式日期
     * 目前格式为"MM/dd  HH:mm"
     *
     * @param times 时间戳
     * @return times 对应的本地显示时间
     */
    public static String getCurrentTimeZoneDateStringWithTimestamp(long times) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd  HH:mm");
        // times is in seconds and is multiplied by 1000 before formatting.
        final Long timestamp = new Long(times * 1000);
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * 把时间戳转为指定格式的字符串
     *
     * @param times      时间戳 秒
     * @param format 要转换的格式 如yy/MM/dd;
     * @return 转换后的时间字符串
     */
    public static String getDateFormatTimesStamp(long times, String format) {
        // format must be a valid SimpleDateFormat pattern, or the constructor throws
        // IllegalArgumentException. times is in seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        final Long timestamp = new Long(times * 1000);
        return simpleDateFormat.format(new Date(timestamp));
    }


    /**
     * 获取现在的月份
     */
    public static String getNowMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH runs from 0 to 11, so the month array resource needs at least twelve
        // entries in calendar order.
        return AppApplication.getAppContext().getResources()
                .getStringArray(R.array.month)[cal.get(Calendar.MONTH)];
    }


    /**
     * 秒数转换为分秒格式
     * @param time
     * @return
     */
    public static String secToTime(int time,Context context) {
        // In Chinese, minutes and seconds are left unpadded and each is followed by its unit word,
        // e.g. 125 gives 2, the minutes word, 5 and the seconds word. Otherwise the result is
        // 02:05. Minutes are not capped, and zero or less returns an empty string.
        String timeStr = "";
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "";
        else {
            minute = time / 60;
            second = time % 60;
            if (AppApplication.isChinese()){
                timeStr = unitFormat(minute)+context.getString(R.string.pickerview_minutes)+unitFormat(second)+context.getString(R.string.pickerview_seconds);
            }else {
                timeStr = unitFormat2(minute) + ":" + unitFormat2(second);
            }
        }
        return timeStr;
    }

    /**
     * 秒数转换为00:00格式
     * @param time
     * @return
     */
    public static String secToTimeFormat(int time,Context context) {
        String timeStr = "";
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "";
        else {
            minute = time / 60;
            second = time % 60;
            // Always two-digit MM:SS regardless of language, e.g. 65 gives 01:05; minutes above 99
            // keep all their digits.
            timeStr = unitFormat2(minute)+":"+unitFormat2(second);
        }
        return timeStr;
    }

    /**
     * Plain decimal text with no padding.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        retStr = "" + i;
        return retStr;
    }
    public static String unitFormat2(int i) {
        String retStr = null;
        // Values under 10 get a leading zero, e.g. 7 gives 07.
        if(i >=10){
            retStr = "" + i;
        }else {
            retStr ="0"+ i;
        }
        return retStr;
    }
    /**
     * Builds a label for today. In Chinese it is the month and day followed by a morning,
     * afternoon or night word, split at hours 12 and 19. Otherwise it is the US month abbreviation
     * and the day with an ordinal suffix, e.g. Mar 22nd; 11, 12 and 13 fall through to th.
     */
    public static String getHotWillStartGameTime(){
        SimpleDateFormat simpleDateFormat = null;
        if(AppApplication.isChinese()){
            simpleDateFormat = new SimpleDateFormat("M月d日");
        }else {
            simpleDateFormat = new SimpleDateFormat("MMM d",Locale.US);
        }
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String d2 = simpleDateFormat.format(date);
        String finalStr = "";
        if (AppApplication.isChinese()){
            if (hour < 12){
                finalStr = d2 + AppApplication.getAppContext().getString(R.string.time_am);
            }else if (hour < 19){
                finalStr = d2 + AppApplication.getAppContext().getString(R.string.time_pm);
            }else{
                finalStr = d2 + AppApplication.getAppContext().getString(R.string.time_night);
            }
        }else {
            if (day == 1 || day == 21 || day == 31){
                finalStr = d2 + "st";
            } else if (day == 2 || day == 22){
                finalStr = d2 + "nd";
            }else if (day == 3 || day == 23){
                finalStr = d2 + "rd";
            } else {
                finalStr = d2 + "th";
            }
        }

        return finalStr;
    }

    /**
     *判断是否为今天
     *
     * @param day
     * @return
     */
    public static boolean isToday(long day) {
        // day is in milliseconds; 0 returns false. Otherwise the method returns true when the
        // date, month and year all match the current ones in the default time zone.
        if(day ==0){
            return false;
        }
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = new Date(day);
        cal.setTime(date);

        if (cal.get(Calendar.DATE) == pre.get(Calendar.DATE)
                && cal.get(Calendar.MONTH) == pre.get(Calendar.MONTH)
                && cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            return true;
        }

        return false;
    }

    /**
     * 两个日期，一个开始时间一个结束时间，任一日期在今年则显示MM.dd—MM.dd格式，否则显示yyyy.MM.dd—yyyy.MM.dd的格式
     * @param startTimeStamp
     * @param endTimeStamp
     *            showSimple true:始终显示完整的yyyy.MM.dd格式
     * @return
     */
    public static String formatMatchEventDate(long startTimeStamp,long endTimeStamp,boolean showSimple) {
        // Both stamps are in seconds, and if either is 0 the result is empty. For example, a start
        // on 1 March and an end on 15 March of the current year give 03.01—03.15, or the
        // yyyy.MM.dd form when showSimple is true. If neither falls in the current year, the full
        // form is always used.
        if (startTimeStamp == 0||endTimeStamp==0){
            return "";
        }
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = new Date(startTimeStamp*1000);
        cal.setTime(date);

        Calendar cal2 = Calendar.getInstance();
        Date date2 = new Date(endTimeStamp*1000);
        cal2.setTime(date2);

        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)||cal2.get(Calendar.YEAR) == pre.get(Calendar.YEAR)){
            if (showSimple){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                return sdf.format(new Date(startTimeStamp*1000))+"—"+sdf.format(new Date(endTimeStamp*1000));
            }
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
            return sdf.format(new Date(startTimeStamp*1000))+"—"+sdf.format(new Date(endTimeStamp*1000));
        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            return sdf.format(new Date(startTimeStamp*1000))+"—"+sdf.format(new Date(endTimeStamp*1000));
        }
    }
}
