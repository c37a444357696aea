/*
 * Formats, parses and compares dates, timestamps and durations for display, using a new
 * SimpleDateFormat on every call. Timestamps are epoch milliseconds, except where
 * getFormatDate(long, String) first rescales short values as seconds. Parsing and formatting use
 * the device's default time zone, except getCurrentTimeStr, which pins GMT+8. Several helpers
 * chain: getNextDayTimeStamp feeds getStringToTimeStamp, and getCurrentDateStr and
 * dateTransformationBf reuse getFormatDate(long, String). Failures are reported through sentinel
 * values such as 0, an empty string or the unchanged input rather than exceptions.
 */
package com.lanmezo.user.manager;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    public static final String DATE_FORMAT_SLASH = "yyyy/MM/dd";

    /**
     * Used by getCurrentDateStr; getNextDayTimeStamp builds its own formatter with the same
     * pattern so its output can be extended with a time of day.
     */
    public static final String DATE_FORMAT_LINE = "yyyy-MM-dd";

    /**
     * Fallback pattern for getFormatDate(long, String) when the caller passes a null or empty
     * format.
     */
    public static final String DATE_FORMAT_DEFAULT = "yyyy/MM/dd HH:mm:ss";

    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前日期字符串 (yyyy-MM-dd)
     *
     * @return
     */
    public static String getCurrentDateStr() {
        // Current time in milliseconds has more than 10 digits, so getFormatDate(long, String)
        // does not rescale it as seconds.
        return getFormatDate(getCurrentTimeStamp(), DATE_FORMAT_LINE);
    }

    /**
     * 获取格式日期
     *
     * @param date
     * @return
     */
    public static String getFormatDate(Date date) {
        // Uses the device's default time zone; a null date is not handled here.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_SLASH);
        return dateFormat.format(date);
    }


    /**
     * 获取格式日期
     *
     * @param date
     * @return
     */
    public static String getFormatDate(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * 获取格式日期
     *
     * @param date
     * @return
     */
    public static String getFormatDateForMin(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    /**
     * 秒数转换成 天/小时/分钟/秒
     *
     * @param mss
     * @return
     */

    public static String formatDuringForDay(long mss) {
        // The input is seconds, not milliseconds; for example 90061 gives 1 day, 1 hour, 1 minute
        // and 1 second, since 90061 = 86400 + 3600 + 60 + 1.
        long days = mss / (60 * 60 * 24);
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / 60;
        long seconds = mss % 60;
        return days + "天" + hours + "小时"
                + minutes + "分钟" + seconds + "秒";
    }

    /**
     * 毫秒数转换成 分/秒
     *
     * @param ms
     * @return
     */
    public static String formatDuringForMin(long ms) {
        // Leftover milliseconds below one second are dropped; for example 125000 gives "02"
        // minutes and "05" seconds, and minutes above 99 simply grow wider without a cap.
        String minutes = ms / 60000 + "";
        String seconds = ms % 60000 / 1000 + "";
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        }
        return minutes + "分" + seconds + "秒";
    }

    public static String formatDuringForHour(long ms) {
        // Seconds are truncated and hours are not capped at 24; for example 3900000 ms is 65
        // minutes, giving hour 1 and minutes 5, which renders as "1:05".
        long minutes = ms / 60000;
        long hour = minutes / 60;
        minutes = minutes - hour * 60;

        return minutes < 10 ? hour + ":0" + minutes : hour + ":" + minutes;
    }


    /**
     * 格式化时间戳
     *
     * @param timeStamp
     * @return
     */
    public static String getFormatDate(long timeStamp, String format) {
        // Zero is the "no time" sentinel and yields an empty string rather than the epoch.
        if (timeStamp == 0) {
            return "";
        }

        // Values with fewer than 11 digits are treated as seconds; for example 1234567890 has 10
        // digits, becomes 1234567890000 ms and is formatted from there.
        if (Long.toString(Math.abs(timeStamp)).length() < 11) {
            timeStamp = timeStamp * 1000;
        }

        if (TextUtils.isEmpty(format)) {
            format = DATE_FORMAT_DEFAULT;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(timeStamp);
    }


    /**
     * 格式化时间字符串
     *
     * @param timeStamp
     * @return
     */
    public static String getFormatDate(String timeStamp, String formatStr) {
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }

        String timeStampFormat = "";
        // The input pattern is chosen from the length alone: 16 characters means minute precision
        // and 19 means second precision.
        if (timeStamp.length() == 16) {
            timeStampFormat = "yyyy-MM-dd HH:mm";
        } else if (timeStamp.length() == 19) {
            timeStampFormat = "yyyy-MM-dd HH:mm:ss";
        } else {
            // Strings of any other length are returned unchanged, without being parsed.
            return timeStamp;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        try {
            Date timeStampDate = new SimpleDateFormat(timeStampFormat).parse(timeStamp);
            return sdf.format(timeStampDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure also falls back to returning the input string as it was given.
        return timeStamp;
    }

    /**
     * 获取东8区当前时间
     *
     * @return
     */
    public static String getCurrentTimeStr() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // The zone is fixed, so the result does not follow the device's zone setting.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        long s = getCurrentTimeStamp();
        String date = sdf.format(s);
        return date;
    }

    public static long getNextDayTimeStamp(long currTime, int i) {
        Calendar cal = Calendar.getInstance();
        Date dateSrc = new Date(currTime);
        SimpleDateFormat YYYYMMDD_SDF = new SimpleDateFormat("yyyy-MM-dd");
        try {
            cal.setTime(dateSrc);
            // Moves one calendar day forward in the default zone, then cuts the time back to
            // midnight by formatting only the date and appending a zero time before parsing.
            cal.add(Calendar.DATE, 1);
            // 次日零点
            return DateUtils.getStringToTimeStamp(YYYYMMDD_SDF.format(cal.getTime()) + " 00:00:00");

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is reported as 0, the same value getStringToTimeStamp uses for a bad
            // string.
            return 0;
        }
    }

    public static long getStringToTimeStamp(String str) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // An empty string and an unparseable string both return 0, so callers cannot tell these
        // apart from the epoch itself.
        if (TextUtils.isEmpty(str))
            return 0;

        long timeStamp;
        try {
            Date date = sDateFormat.parse(str);  //Date类型
            timeStamp = date.getTime();
        } catch (ParseException e) {
            return 0;
        }
        return timeStamp;
    }

    public static long getDateToTimeStamp(Date date) {
        long timeStamp;
        try {
            // A null date throws here and is caught, so it also yields 0.
            timeStamp = date.getTime();
        } catch (Exception e) {
            return 0;
        }
        return timeStamp;
    }

    public static String getWeek(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(timeStamp);
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the order of the branches
        // below.
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        if (i == 1)
            return "周日";
        else if (i == 2)
            return "周一";
        else if (i == 3)
            return "周二";
        else if (i == 4)
            return "周三";
        else if (i == 5)
            return "周四";
        else if (i == 6)
            return "周五";
        else if (i == 7)
            return "周六";
        return null;
    }

    /**
     * 获取时间字符串
     *
     * @return
     */
    public static String getTimeTransformation() {
        Calendar calendar = Calendar.getInstance();
        // Reads the current hour in the default zone; each branch below is a half-open hour range,
        // so each hour from 0 to 23 maps to exactly one label.
        int i = calendar.get(Calendar.HOUR_OF_DAY);
        if (i >= 0 && i < 5)
            return "凌晨";
        if (i >= 5 && i < 7)
            return "清晨";
        if (i >= 7 && i < 9)
            return "早上";
        if (i >= 9 && i < 12)
            return "上午";
        if (i >= 12 && i < 14)
            return "中午";
        if (i >= 14 && i < 17)
            return "下午";
        if (i >= 17 && i < 19)
            return "傍晚";
        if (i >= 19 && i < 21)
            return "晚上";
        if (i >= 21 && i < 24)
            return "深夜";
        return "";
    }

    /**
     * 距离天数计算 转化
     *
     * @return
     */
    public static String dateTransformationAf(long timeStamp) {
        // Both values are cut to whole seconds before subtracting, so the difference is in
        // seconds.
        long sec = timeStamp / 1000 - getCurrentTimeStamp() / 1000;
        if (sec > 0) {
            // 86313600 is 999 × 86400, so any gap beyond 999 days gets the capped label; the day
            // count is truncated, so 36 hours ahead shows 1 day.
            if (sec <= 86313600) {
                return (int) ((sec / 60 / 60) / 24) + "天";
            } else {
                return ">999天";
            }
        } else {
            return "已超期";
        }
    }

    /**
     * 距离天数计算 转化
     *
     * @return
     */
    public static int dateTransformationDay(long timeStamp) {
        // Integer division truncates toward zero, so a moment 36 hours ahead gives 1 and one 36
        // hours past gives -1.
        long sec = timeStamp / 1000 - getCurrentTimeStamp() / 1000;
        return (int) ((sec / 60 / 60) / 24);
    }

    /***
     * 参数时间戳，加多几个月
     * @param currTime
     * @param i
     * @return
     */
    public static long getAfterDate(long currTime, int i) {

        Calendar cal = Calendar.getInstance();
        Date dateSrc = new Date(currTime);
        cal.setTime(dateSrc);
        // Calendar.add clamps the day of month, so adding one month to January 31 lands on the
        // last day of February.
        cal.add(Calendar.MONTH, i);

        return cal.getTime().getTime();
    }

    /**
     * 当前时间多少时间之前，返回相对时间
     *
     * @param timeStamp
     * @return
     */
    public static String dateTransformationBf(long timeStamp) {

        // A timestamp in the future makes this negative, which falls into the first branch and
        // shows the "just now" label.
        long sec = getCurrentTimeStamp() / 1000 - timeStamp / 1000;
        if (sec < 3600) {
            long minute = sec / 60;
            return minute < 1 ? "刚刚" : minute + "分钟前";
        } else if (sec < (24 * 60 * 60)) {
            // For example 7200 seconds gives 2 hours; anything from one hour up to one day is
            // shown in whole hours.
            return (int) ((sec / 60 / 60)) + "小时前";
        } else {
            String format = "yyyy-MM-dd";
            // Beyond one day the absolute date is shown, formatted through the same path as other
            // timestamps.
            return getFormatDate(timeStamp, format);
        }
    }
}
