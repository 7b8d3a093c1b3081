/*
 * Formats numbers and text for display. Counts are abbreviated with 万/w or K/k depending on
 * AppApplication.isChinese(). Values are grouped and rounded through DecimalFormat or BigDecimal,
 * and rates are shown as percentages. Text can be cut by character count or GBK byte count, and
 * phone numbers can be masked. Stack traces become strings, and random file names are built from
 * the time and MD5.toGenerate. Every method is static and independent.
 */
package com.torvenia.eric.utils;

import android.text.TextUtils;

import com.torvenia.eric.app.AppApplication;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 程序名：StringUtils
 * 描    述: 字符串操作工具包
 */
public class StringUtils {
    /**
     * 根据需求进行格式化，去掉.0
     *
     * @param number
     * @return Object
     */
    public static String formatBigNumber(String number) {
        // Null becomes "0", but an empty string is kept and returned as "". Non-numeric text makes
        // Long.valueOf throw NumberFormatException.
        long count = 0;
        if (TextUtils.isEmpty(number)) {
            count = 0;
            if (number == null) {
                number = "0";
            }
        } else {
            count = Long.valueOf(number);
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        if (AppApplication.isChinese()) {//中文
            if (count >= 10000) {
                // Integer division truncates to whole thousands before dividing by 10, so the
                // value is cut, not rounded: 15678 gives 15, then 1.5, then "1.5万". In English,
                // 1234 gives 12, then "1.2K".
                number = decimalFormat.format((double) (count / 1000) / 10) + "万";//保留一位小数法则：1000多就会显示成1K 1w多显示成1.1w
            }
        } else {//英文页  1K
            if (count >= 1000) {
                number = decimalFormat.format((double) (count / 100) / 10) + "K";
            }
        }
        // Strips every ".0", so 20000 gives "2.0万" and then "2万". Below the threshold the input
        // string comes back as given.
        return number.replace(".0", "");
    }

    /**
     * 根据需求进行格式化，去掉.0
     *
     * @param count
     * @return Object
     */
    public static String formatBigNumber(int count) {
        // Same thresholds and truncation as the String overload, built from the count. Negative
        // counts fall below the threshold and print as is.
        String number = null;
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        if (AppApplication.isChinese()) {//中文
            if (count < 10000) {
                number = count + "";
            } else {
                number = decimalFormat.format((double) (count / 1000) / 10) + "万";//保留一位小数法则：1000多就会显示成1K 1w多显示成1.1w
            }
        } else {//英文页  1K
            if (count < 1000) {
                number = count + "";
            } else {
                number = decimalFormat.format((double) (count / 100) / 10) + "K";
            }
        }
        return number.replace(".0", "");
    }

    /**
     * 根据需求进行格式化，去掉.0
     *
     * @param count
     * @return Object
     */
    public static String formatBigNumber(long count) {
        // Long copy of the int overload, for counts beyond int range.
        String number = null;
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        if (AppApplication.isChinese()) {//中文
            if (count < 10000) {
                number = count + "";
            } else {
                number = decimalFormat.format((double) (count / 1000) / 10) + "万";//保留一位小数法则：1000多就会显示成1K 1w多显示成1.1w
            }
        } else {//英文页  1K
            if (count < 1000) {
                number = count + "";
            } else {
                number = decimalFormat.format((double) (count / 100) / 10) + "K";
            }
        }
        return number.replace(".0", "");
    }

    /**
     * 将科学计数法的字符串转为整数均可
     *
     * @param doubleString
     * @return
     */
    public static String formatNumber(String doubleString) {
        // Commas are removed first, so grouped input is accepted. Double.parseDouble also takes
        // exponent forms: "1.2E5" gives "120,000". With no fraction digits, the default HALF_EVEN
        // rounding turns "2.5" into "2".
        if (!TextUtils.isEmpty(doubleString) && doubleString.length() > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(",###,###");// 格式化设置
            doubleString = doubleString.replace(",", "");
            return decimalFormat.format(Double.parseDouble(doubleString));
        } else {
            return "0";
        }

    }

    /**
     * 将科学计数法的字符串转为整数均可
     *
     * @param doubleString
     * @return
     */
    public static String formatNumberNoRounding(String doubleString) {
        if (!TextUtils.isEmpty(doubleString) && doubleString.length() > 0) {
            // Any value containing a dot is returned untouched, commas included, so only whole
            // numbers are regrouped.
            if (doubleString.contains(".")) {
                return doubleString;
            }
            DecimalFormat decimalFormat = new DecimalFormat(",###,###");// 格式化设置
            doubleString = doubleString.replace(",", "");
            return decimalFormat.format(Double.parseDouble(doubleString));
        } else {
            return "0";
        }

    }

    public static String noFormatNumber(String doubleString) {
        if (!TextUtils.isEmpty(doubleString) && doubleString.length() > 0) {
            doubleString = doubleString.replace(",", "");
            return doubleString;
        } else {
            return "0";
        }

    }

    /**
     * 超过99显示为99+
     */
    public static String format99Number(int number) {
        // Values of 99 and below, negatives included, print unchanged.
        if (number > 99) {
            return "99+";
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * 根据需求进行格式化，中文1W 英文1K
     *
     * @param count
     * @return Object
     */
    public static String formatNumber(int count) {
        String number = null;
        if (AppApplication.isChinese()) {//中文
            if (count < 10000) {
                return count + "";
            } else {
                // Rounds HALF_UP to two decimals and keeps trailing zeros: 12345 gives 1.2345,
                // then "1.23w". In English, 1500 gives "1.50k".
                number = formatDouble2(count / 10000.0) + "w";
            }
        } else {//英文页  1K
            if (count < 1000) {
                return count + "";
            } else {
                number = formatDouble2(count / 1000.0) + "k";
            }
        }
        return number;
    }

    /**
     * Ignores the language setting. The default DecimalFormat groups digits and drops trailing
     * zeros: 1500 gives "1.5K" and 1234567 gives "1,234.57K".
     */
    public static String formatGoldenNumber(int count) {
        if (count < 1000) {
            return count + "";
        }

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(count / 1000.0) + "K";

    }

    public static String formatDouble2(double pDouble) {
        // At least one integer digit and exactly two decimals, so 0.5 gives "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");// 格式化设置
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//设置四舍五入
        return decimalFormat.format(pDouble);
    }

    /**
     * 格式化为带千分位、保留两位小数的字符串
     *
     * @param doubleString
     * @return
     */
    public static String formatNumberFloat(String doubleString) {
        // Double.parseDouble throws on null, empty or comma-containing input. Default HALF_EVEN
        // rounding applies: "1234.5" gives "1,234.50".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");// 格式化设置
        return decimalFormat.format(Double.parseDouble(doubleString));
    }

    /**
     * 格式化为带千分位、保留两位小数的字符串
     *
     * @param doubleString
     * @return
     */
    public static String formatNumberFloat2(String doubleString) {
        // DecimalFormat takes the grouping size from the last group in the pattern, so this output
        // matches formatNumberFloat.
        DecimalFormat decimalFormat = new DecimalFormat(",###,##0.00");// 格式化设置
        return decimalFormat.format(Double.parseDouble(doubleString));
    }

    /**
     * 将科学计数法的字符串转为整数均可
     *
     * @param doubleString
     * @return
     */
    public static String formatNumberLong(String doubleString) {
        // No fraction digits and HALF_EVEN rounding. Like formatNumberFloat, it throws on null,
        // empty or comma-containing input.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");// 格式化设置
        return decimalFormat.format(Double.parseDouble(doubleString));
    }

    /**
     * 把字符串按长度截取，超过length的部分显示省略号
     *
     * @param str
     * @param length
     * @return
     */
    public static String subString(String str, int length) {
        // Unchanged when str is null, empty or not longer than length, or when length is not
        // positive. Otherwise the result is the first length characters plus "...".
        String substring = str;
        if (!TextUtils.isEmpty(str) && length > 0) {
            if (str.length() > length) {
                substring = str.substring(0, length) + "...";
            }
        }

        return substring;
    }

    /**
     * 保留两位小数点
     *
     * @param v
     * @return
     */

    public static String formatDouble(double v) {
        // new BigDecimal(double) takes v's exact binary value, so rounding applies to that value.
        // The result always has two decimals: 2 gives "2.00".
        return new BigDecimal(v)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toString();
    }

    /**
     * 保留一位小数点
     *
     * @param v
     * @return
     */
    public static String formatDoubleWithOne(double v) {
        // Always one decimal, with default HALF_EVEN rounding: 12.34 gives "12.3".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");// 格式化设置
        return decimalFormat.format(v);

    }

    /**
     * 获取率类，保留一位小数点
     *
     * @param number
     * @return 如0.1234——>12.3%
     */
    public static String getRateWithOne(double number) {
        String winRate = formatDoubleWithOne(number * 100);
        return new StringBuilder(winRate).append("%").toString();
    }

    /**
     * 获取率类，保留一位小数点
     *
     * @param number
     * @return 如0.1234——>12.3%
     */
    public static String getRateWithOne(float number) {
        // number * 100 is computed in float and only then widened to double, so float precision
        // carries into the result.
        String winRate = formatDoubleWithOne(number * 100);
        return new StringBuilder(winRate).append("%").toString();
    }

    /**
     * 按字节数截取字符串
     *
     * @param content     待计算位数的字符串
     * @param byteCount   最大位数 ，一个汉字算2个字节
     * @return 截取字符串
     */
    public static String formatByByte(String content, int byteCount) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // GBK counts ASCII as one byte and Chinese characters as two. The loop drops one
            // character at a time and re-encodes each time. "..." is added only if something was
            // cut: "ab中文" is 6 bytes, so with byteCount 4 it becomes "ab中...".
            int cCount = content.getBytes("GBK").length;//需要转换编码
            if (cCount > byteCount) {
                while (cCount > byteCount) {
                    content = content.substring(0, content.length() - 1);
                    cCount = content.getBytes("GBK").length;//需要转换编码
                }
                content += "...";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static String formatTrimEnd(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                // Removes one trailing "\n" only when content has more than two characters: "ab\n"
                // becomes "ab", "a\n" stays, and "ab\n\n" loses only the last newline.
                if (content.length() > 2) {
                    String str = content.substring(content.length() - 1, content.length());
                    if (str.equalsIgnoreCase("\n")) {
                        content = content.substring(0, content.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }
    public static String formatPhoneMask(String phoneNumber){
        // Keeps three characters, writes "****" and appends everything from index 7: "13812345678"
        // gives "138****5678". Input of 4 to 7 characters becomes its first three plus "****".
        // Null or shorter input is returned unchanged.
        if(phoneNumber!=null&&phoneNumber.length()>=4){
            String temp = phoneNumber.substring(0,3)+"****";
            if(phoneNumber.length()>7){
                temp+=phoneNumber.substring(7);
            }
            return temp;
        }
        return phoneNumber;
    }

    /**
     * 读取Exception info
     *
     * @param ex
     * @return
     */
    public static String errInfo(Exception ex) {
        if(ex == null){
            return "Exception info is null";
        }
        String str = "";
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            //将出错的栈信息输出到printWriter中
            ex.printStackTrace(pw);
            pw.flush();
            sw.flush();
        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pw != null) {
                pw.close();
            }
        }
        // Reading sw after close works because closing a StringWriter leaves its buffer intact.
        str = sw.toString();
        return str;
    }

    /**
     * 生成一个随机的文件名
     *
     * @param name
     * @return
     */
    public static String getRandomFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            // Here + adds the time and a random 0 to 999 as numbers before the sum becomes a
            // string.
            return MD5.toGenerate(String.valueOf(System.currentTimeMillis() + (int) (Math.random() * 1000)));
        }
        if (name.contains(".")) {
            // Keeps the extension from the last dot, dot included; a name without a dot is used
            // whole.
            name = name.substring(name.lastIndexOf("."), name.length());
        }
        // Evaluated left to right: the time and random number are added first, then the name is
        // concatenated. The kept name or extension is also appended after the MD5.toGenerate
        // result.
        return MD5.toGenerate(System.currentTimeMillis() + (int) (Math.random() * 1000) + name) + name;
    }


    /**
     * 数组转字符串，用分割符链接
     *
     * @param div
     * @return
     */
    public static String arrayToString(String[] arr, String div) {
        // Null or empty arrays give "". Null elements or a null div appear as "null" through
        // string concatenation.
        if (arr == null || arr.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            if (i == 0) {
                builder.append(arr[i]);
            } else {
                builder.append(div + arr[i]);
            }
        }
        return builder.toString();
    }



    public static String formatBigNumberForMatchSchedule(String number) {
        int count = 0;
        if (!TextUtils.isEmpty(number)) {
            try {
                // Unparseable text, or text outside int range, is logged and treated as 0.
                count = Integer.valueOf(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        // DOWN truncates, so 19999 gives "1.9万". ".0" is not stripped here: 20000 gives "2.0万".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        if (AppApplication.isChinese()) {//中文
            if (count < 10000) {
                return new DecimalFormat(",###,###").format(count);
            } else {
                number = decimalFormat.format((double) (count) / 10000) + "万";
                // The 百万 value overwrites the 万 value already computed: 2500000 gives "2.5百万".
                if (count >= 1000000) {
                    number = decimalFormat.format((double) count / 1000000) + "百万";
                }
            }
        } else {//英文页  1K
            // English counts from 1000 to 9999 print plain. 12345 gives "12.3K" and 3000000 gives
            // "3.0M".
            if (count < 10000) {
                return count + "";
            } else {
                number = decimalFormat.format((double) (count) / 1000) + "K";
                if (count >= 1000000) {
                    number = decimalFormat.format((double) count / 1000000) + "M";
                }
            }
        }
        return number;
    }
    /**
     * 超过15个字符昵称进行截取
     * @param name
     * @return
     */
    public static String formatNickName(String name){
        if (TextUtils.isEmpty(name)) {
            return name;
        }

        // Counts UTF-16 chars, so a shortened name is 18 characters long.
        if (name.length() > 15) {
            name = name.substring(0, 15) + "...";
        }
        return name;
    }
}
