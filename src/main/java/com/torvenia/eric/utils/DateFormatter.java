/*
 * Turns timestamps and durations into display text and decides when a pay dialog may show again.
 * Inputs mix units: some methods take seconds and multiply by 1000, others take milliseconds, and
 * the formatTo* family measures millisecond durations against the class constants. Relative
 * wording comes from string resources chosen by thresholds, and getWeekDay switches between
 * Chinese and English labels through AppApplication.isChinese(). The stored interval and choice
 * times are read through SPUtils, and the choice key ends with the current uid so each user has a
 * separate entry.
 */
package com.torvenia.eric.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.utils.sp.SPUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class DateFormatter {
    /**
     * Prefix for the debug log lines written by getFormatTimeSmallGameTimestamp.
     */
    private static final String TAG = "SmallGameWebActivityPay";

    //计算当前时间对应的时间戳
    public static long getCurrentTimeToTimestamp() {
        // Formatting to whole seconds and parsing back drops the milliseconds, so a clock at
        // 12:00:00.750 yields the epoch milliseconds of 12:00:00.000. If parsing failed, the
        // result would stay 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String str = sdf.format(date);
        long time = 0;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = sdf.parse(str);
             time = d1.getTime();//转成毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    public static boolean isNeedShowSmallGamePayDialog(){
        //获取存储的间隔时间
        String intervalTime = SPUtils.getString("preferences_prediction_small_game_pay_dialog_interval_time");
        //获取选择的时间
        long choose_time = SPUtils.getLong("preferences_prediction_small_game_pay_dialog_choose_time"+SPUtils.getString("uid"),0);
        // The choice time is read per user by appending the stored uid to the key. A value of 0
        // means no choice has been recorded, so the dialog is shown.
        if(choose_time==0){
            return true;
        }
        long currentTime = getCurrentTimeToTimestamp();
        //加上间隔时间后仍未早于当前时间，则不显示

        long totalPickTime =choose_time+Long.parseLong(intervalTime);
        // The dialog stays hidden while choice time plus interval (both in milliseconds) is at or
        // after now. For example, a choice at 1,000,000 with an interval of 600,000 hides it until
        // the current time passes 1,600,000.
        if( totalPickTime>=currentTime){
           return false;
        }else{
            return true;
        }
    }
    /**
     * intervalTime2 is a millisecond count given as text; an empty string counts as 0.
     */
    public static String getFormatTimeSmallGameTimestamp(Context context, String intervalTime2){
        long intervalTime = 0;
        if( intervalTime2.length()>0){
            intervalTime=Long.parseLong(intervalTime2);
        }
        Logger.dd(TAG+"存储的间隔时间戳为",intervalTime);
        // At least an hour: hours are cut, not rounded, to one decimal. For example, 5,400,000
        // gives 1.5, and 7,140,000 (about 1.983 hours) gives 1.9.
        if(intervalTime>=60*60*1000){
            double hour= (double)intervalTime/(60*60*1000);
            Logger.dd(TAG+"计算出来的小时为",hour);
            //取一位小数
            BigDecimal bd1 = new BigDecimal(hour);
            hour = bd1.setScale(1,BigDecimal.ROUND_DOWN).doubleValue();
            Logger.dd(TAG+"保留一位小数为",hour);
            String hourS = ""+hour;
            //如果出现1.0,则需要变为1
            if(hourS.endsWith(".0")){
                hourS = hourS.substring(0,hourS.length()-2);
            }
            return String.format(context.getString(R.string.competition_time_interval_hours), hourS);
        }else if (intervalTime>60*1000){

            // Over one minute but under an hour gives whole minutes, e.g. 1,800,000 gives 30.
            // Exactly 60,000 is not over a minute, so it falls to the last branch.
            long minute = intervalTime /(60*1000);
            return String.format(context.getString(R.string.competition_time_interval_mins), minute+"");
        }else{
            // A minute or less, including 0 and empty input, is shown with the hours text and the
            // value 1.
            return String.format(context.getString(R.string.competition_time_interval_hours), "1");
        }
    }
    /**
     * 把当前时间转为字符串
     *
     * @param format 要转换的格式 如 yyyy-MM-dd HH:mm:ss;yyyy-MM-dd; yyyy/MM/dd
     * @return 转换后的时间字符串
     */
    public static String formateDate(String format) {

        // An empty or null pattern falls back to a Joda pattern in which hh is the 12-hour clock.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy/MM/dd hh:mm:ss";
        }
        DateTime formatTime = new DateTime();
        return formatTime.toString(format);
    }
    public static String formateDateStyleOne(long timestamp) {
        // timestamp is milliseconds since the epoch; 0 returns null rather than the epoch date.
        if (timestamp == 0)
            return null;
        DateTime formatTime = new DateTime(timestamp);
        return formatTime.toString("yyyy.MM.dd");
    }

    /**
     * 将指定的日期字符串转换成Date格式
     *
     * @param str 要转换的日期字符串
     * @return 转换后的Date
     */
    public static Date strToDateLong(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // This parse overload returns null instead of throwing when the text does not match
        // yyyy-MM-dd HH:mm:ss from the start.
        return formatter.parse(str, pos);
    }

    /**
     * 获取时间距离
     */
    public static String intervalDate(Context context, long times) {
        // times is in seconds; 0 returns null.
        if (times == 0)
            return null;

        DateTime formatTime = new DateTime(times * 1000);
        long now = System.currentTimeMillis();//当前时间
        // t is the elapsed time in milliseconds. A future time makes it negative, so every check
        // below fails and the just-now text is returned.
        long t = now - times * 1000;

        long week = 604800000;//一周
        long day = 86400000;//一天
        long hour = 3600000;
        long m = 60000;

        // Checks run from the widest span down, and every comparison is strict, so exactly two
        // days gives the yesterday text. For times older than 30 days, or older than a week, the
        // resource string is used as a Joda pattern.
        if (t > (day * 30)) {//一个月
            return formatTime.toString(context.getResources().getString(R.string.competition_time_years));
        }
        if (t > (week * 1)) {//一周
            return formatTime.toString(context.getResources().getString(R.string.competition_time_months));
        }

        if (t > (2 * day)) {//2天前
            // Counts whole days, e.g. 3.5 days gives 3 followed by the suffix.
            return (t / day) + context.getResources().getString(R.string.competition_time_days_ago);
        }

        if (t > (day)) {//1天前
            return context.getResources().getString(R.string.competition_time_yestoday);
        }

        if (t > (hour)) {//1小时前
            return (t / hour) + " " + context.getResources().getString(R.string.competition_time_hours_ago);
        }

        if (t > (m )) {//1分钟前
            return (t / m) + " " + context.getResources().getString(R.string.competition_time_mins_ago);
        }
        return context.getResources().getString(R.string.competition_time_just_now);
    }

    /**
     * 时间格式化
     */
    public static String formatToDate(Context context, long times, long nowTime) {
        // times and nowTime are both in seconds. days counts calendar days from now to times, so a
        // past date gives a negative count and the just-now text.
        if (times == 0)
            return null;

        Date d1 = new Date(times * 1000);
        Date d2 = new Date(nowTime * 1000);
        int days = differentDays(d2, d1);

        if (days == 0) {//今天
            return context.getResources().getString(R.string.competition_time_today);
        }
        if (days == 1) {//明天
            return context.getResources().getString(R.string.competition_time_tomorrow);
        }
        if (days >= 2) {//后天
            return days + context.getResources().getString(R.string.competition_time_days_after);
        }

        return context.getResources().getString(R.string.competition_time_just_now);

    }

    /**
     * Counts calendar-day boundaries from date1 to date2 using the day of the year, ignoring the
     * time of day. For each full year from year1 up to but not including year2, it adds 365 or 366
     * under the Gregorian leap rule. For example, date1 on day 365 of a common year and date2 on
     * day 1 of the next year give 365 + (1 - 365) = 1.
     */
    public static int differentDays(Date date1, Date date2) {

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366;
                } else {

                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }


    /**
     * Duration constants in milliseconds; a month is fixed at 30 days and a year at 12 such
     * months, 360 days. Methods below that declare locals with the same names shadow these fields.
     */
    private static final long month = 30 * 24 * 3600 * 1000L;//月
    private static final long day = 24 * 3600 * 1000L; //一天
    private static final long hour = 3600 * 1000L;//小时
    private static final long minute = 60 * 1000L;//分钟
    private static final int minuteS = 60;
    private static final long week = 7 * 24 * 3600 * 1000L;//星期
    private static final long year = month * 12;//年

    /**
     * time is in seconds. Under an hour gives MM:SS, otherwise HH:MM:SS, and more than 99 hours is
     * capped. For example, 3725 gives minute 62, so hour 1, minute 2 and second 3725 - 3600 - 120
     * = 5, giving 01:02:05.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 时间格式转换
     * @param time
     * @return
     */
    public static String secToBetTime(int time) {
        // Works like secToTime, except that under a minute gives two-digit seconds with an s
        // suffix, e.g. 5 gives 05s; zero or less gives 0s.
        String timeStr = "";
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "0s";
        else {
            minute = time / 60;
            if (minute <= 0){
                second = time % 60;
                timeStr = unitFormat(second) + "s";
            }else if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; negative numbers and values of 10 or more are returned
     * unchanged.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 时间格式化
     */
    public static String formatToHourDate(Context context, long times) {
        // times is in milliseconds, and the hour part is unbounded. For example, 3,725,000 gives
        // 1, 2 and 5 with the hour, minute and second words. Minutes appear whenever times is at
        // least a minute, so 3,600,000 gives 1 hour 0 minutes 0 seconds; seconds always appear.
        if (times <= 0)
            return "0";
        String d = "";
        if (times >= hour) {//1h以上
            long h = times / hour;
            d += h + " " + context.getString(R.string.date_hour) + " ";
        }
        if (times >= minute) {//1m以上
            long m = (times %hour / minute);
            d += m + " " + context.getString(R.string.date_minutes) + " ";
        }

        long m1 = times % hour;
        long m2 = m1 % minute;
        long m3 = m2 / 1000;
        d += m3 + " " + context.getString(R.string.date_seconds);

        return d;
    }

    /**
     * 时间格式化
     */
    public static String formatToHour(long times) {
        if (times <= 0)
            return "00";

        // Zero or below and anything under an hour give 00. Otherwise the result is whole hours,
        // padded to two digits but not capped, so 100 hours gives 100.
        String d = "00";
        if (times >= hour) {//1h以上
            long h = times / hour;
            d = h + "";
            if(d.length() == 1){
                d = "0" + d;
            }
        }

        return d;

    }

    /**
     * 时间格式化
     */
    public static String formatToMinute(long times) {
        // Zero or below returns the single digit 0, unlike formatToHour. Under a minute gives 00;
        // otherwise the result is the minutes within the current hour, e.g. 3,725,000 gives 02.
        if (times <= 0)
            return "0";

        String d = "00";
        if (times >= minute) {//1m以上
            long m1 = times % hour;
            long m2 = m1 / minute;
            d = m2 + "";
            if(d.length() == 1){
                d = "0" + d;
            }
        }

        return d;
    }

    /**
     * 时间格式化
     */
    public static String formatToSecond(long times) {
        // Gives the seconds within the current minute, padded to two digits, e.g. 3,725,000 gives
        // 05; zero or below gives 0.
        if (times <= 0)
            return "0";

        long m1 = times % hour;
        long m2 = m1 % minute;
        long m3 = m2 / 1000;

        String d = m3 + "";
        if(d.length() == 1){
            d = "0" + d;
        }

        return d;
    }

    /**
     * 秒级时间戳转换成月份加星期的字符串
     *
     * @param l
     */
    public static String getWeekDay(long l) {
        // l is in seconds. The result joins a slash-wrapped month and a short weekday, e.g. /3月/
        // and 周五 in Chinese, or /Mar/ and Fri otherwise.
        Date date = new Date(l * 1000);
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Calendar months start at 0, so 1 is added to match the labels below.
        int m = c.get(Calendar.MONTH) + 1;
        String monthStr = "";
        if(AppApplication.isChinese()){
            if (m == 1) {
                monthStr = monthStr + "" + "/1月/";
            }
            if (m == 2) {
                monthStr = monthStr + "/2月/";
            }
            if (m == 3) {
                monthStr = monthStr + "/3月/";
            }
            if (m == 4) {
                monthStr = monthStr + "/4月/";
            }
            if (m == 5) {
                monthStr = monthStr + "/5月/";
            }
            if (m == 6) {
                monthStr = monthStr + "/6月/";
            }
            if (m == 7) {
                monthStr = monthStr + "/7月/";
            }
            if (m == 8) {
                monthStr = monthStr + "/8月/";
            }
            if (m == 9) {
                monthStr = monthStr + "/9月/";
            }
            if (m == 10) {
                monthStr = monthStr + "/10月/";
            }
            if (m == 11) {
                monthStr = monthStr + "/11月/";
            }
            if (m == 12) {
                monthStr = monthStr + "/12月/";
            }
        }else{
            if (m == 1) {
                monthStr = monthStr + "" + "/Jan/";
            }
            if (m == 2) {
                monthStr = monthStr + "/Feb/";
            }
            if (m == 3) {
                monthStr = monthStr + "/Mar/";
            }
            if (m == 4) {
                monthStr = monthStr + "/Apr/";
            }
            if (m == 5) {
                monthStr = monthStr + "/May/";
            }
            if (m == 6) {
                monthStr = monthStr + "/Jun/";
            }
            if (m == 7) {
                monthStr = monthStr + "/Jul/";
            }
            if (m == 8) {
                monthStr = monthStr + "/Aug/";
            }
            if (m == 9) {
                monthStr = monthStr + "/Sep/";
            }
            if (m == 10) {
                monthStr = monthStr + "/Oct/";
            }
            if (m == 11) {
                monthStr = monthStr + "/Nov/";
            }
            if (m == 12) {
                monthStr = monthStr + "/Dec/";
            }
        }


        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday.
        int d = c.get(Calendar.DAY_OF_WEEK);
        String dayStr = "";
        if(AppApplication.isChinese()){
            if (d == 1) {
                dayStr = dayStr + "" + "周日";
            }
            if (d == 2) {
                dayStr = dayStr + "周一";
            }
            if (d == 3) {
                dayStr = dayStr + "周二";
            }
            if (d == 4) {
                dayStr = dayStr + "周三";
            }
            if (d == 5) {
                dayStr = dayStr + "周四";
            }
            if (d == 6) {
                dayStr = dayStr + "周五";
            }
            if (d == 7) {
                dayStr = dayStr + "周六";
            }

        }else{
            if (d == 1) {
                dayStr = dayStr + "" + "Sun";
            }
            if (d == 2) {
                dayStr = dayStr + "Mon";
            }
            if (d == 3) {
                dayStr = dayStr + "Tue";
            }
            if (d == 4) {
                dayStr = dayStr + "Wen";
            }
            if (d == 5) {
                dayStr = dayStr + "Thu";
            }
            if (d == 6) {
                dayStr = dayStr + "Fri";
            }
            if (d == 7) {
                dayStr = dayStr + "Sat";
            }
        }

        return monthStr + dayStr;
    }
    public static String getDayStr(long timestamp) {
        // timestamp is in seconds; the result is the two-digit day of the month in the default
        // time zone.
        Date date = new Date(timestamp*1000);
        return new SimpleDateFormat("dd").format(date);
    }

    /**
     * Turns seconds into MM:SS with minutes not capped, e.g. 125 gives 02:05 and 6000 gives
     * 100:00; zero or less gives 00:00.
     */
    public static String getMatchDateStr(int seconds) {
        String formatedTime = "00:00";
        if (seconds <= 0){
            return formatedTime;
        }
        int min = seconds / 60;
        String minutes = "00";
        if (min > 0 && min < 10) {
            minutes = "0" + min;
        } else if (min >= 10) {
            minutes = String.valueOf(min);
        }
        String finalMinutes = minutes;

        int sec = seconds % 60;
        String secondes = "00";
        if (sec != 0) {
            if ( sec < 10) {
                secondes = "0"+sec;
            } else {
                secondes = String.valueOf(sec);
            }

        }
        formatedTime = finalMinutes+ ":" + secondes;
        return formatedTime;
    }

    /**
     * matchTime must be a numeric string, or Integer.valueOf throws.
     */
    public static String getMatchGifTimeStr(String matchTime) {
      if (matchTime.isEmpty()) {
        return "00:00";
      }
      // For example, 754 gives 12:34; minutes are not capped at 59.
      int time = Integer.valueOf(matchTime);
      if (time <= 0) {
        return "00:00";
      }
      return unitFormat(time / 60) + ":" + unitFormat(time % 60);
    }

    /**
     * timestamp is milliseconds given as text; empty input formats the epoch, shown in the
     * device's time zone.
     */
    public static String getMatchTimeFormatDate(String timestamp) {
        long l = 0;
        if(timestamp.length()>0){
            l = Long.parseLong(timestamp);
        }
        Date date = new Date(l);
        return new SimpleDateFormat("HH:mm").format(date);
    }


}
