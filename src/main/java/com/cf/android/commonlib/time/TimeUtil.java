/*
 * Formats millisecond durations as text with Chinese unit suffixes, measures the gap between two
 * instants in a chosen TimeUnit, compares calendar days, and parses "yyyy-MM-dd HH:mm:ss" strings
 * into epoch milliseconds. Both parse helpers funnel into parseTimestamp. The long overload of
 * isSameDay builds Calendars and hands them to the Calendar overload.
 */
package com.cf.android.commonlib.time;

import com.cf.android.commonlib.string.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class TimeUtil {
    /**
     * Day, hour and minute lengths in seconds, compared against the whole-second count t in
     * convertToTimeString.
     */
    private static final long TD = 24 * 60 * 60;
    private static final long TH = 60 * 60;
    private static final long TM = 60;

    public static String convertToTimeString(long mills) {
        long t = mills / 1000;

        // Under a minute, values below 10 s show one decimal, e.g. 2345 ms gives 2.3 with HALF_UP.
        // Inputs under 100 ms, negatives included, are raised to 100 and show 0.1. From 10 s up,
        // whole seconds are shown, e.g. 12500 ms gives 12.
        if (t < TM) {
            if (mills < 10 * 1000) {
                if (mills < 100) {
                    mills = 100;
                }
                return new BigDecimal((double) mills * 1.0 / (double) 1000).setScale(1, RoundingMode.HALF_UP).doubleValue() + "秒";
            } else {
                return t + "秒";
            }
        }

        // Larger spans show two units and drop the smaller one when it is zero, e.g. 125000 ms
        // gives 2 minutes 5 seconds and 3720 s gives 1 hour 2 minutes. Anything below the smaller
        // unit is truncated.
        if (t < TH) {
            long m = t % TM;
            return t / (TM) + "分钟" + (m > 0 ? m + "秒" : "");
        }

        if (t < TD) {
            long h = t % TH / TM;
            return t / (TH) + "小时" + (h > 0 ? h + "分钟" : "");
        }

        long d = t % TD / TH;
        return t / (TD) + "天" + (d > 0 ? d + "小时" : "");
    }

    /**
     * get time interval of time1 and time2
     */
    public static long getTimeInterval(final long time1, final long time2, final TimeUnit timeUnit) {
        long timeInter = 0;
        switch (timeUnit) {
            case DAYS:
                timeInter = 1000 * 60 * 60 * 24;
                break;
            case HOURS:
                timeInter = 1000 * 60 * 60;
                break;
            case MINUTES:
                timeInter = 1000 * 60;
                break;
            case SECONDS:
                timeInter = 1000;
                break;
            // Units not listed, such as MILLISECONDS, divide by 1 and return raw milliseconds.
            default:
                timeInter = 1;
                break;
        }

        // Integer division truncates, so instants 90 minutes apart give 1 in HOURS. The order of
        // the two arguments does not matter.
        return Math.abs(time2 - time1) / timeInter;
    }

    public static boolean isSameDay(long day1, long day2) {
        try {
            Calendar calendarDay1 = Calendar.getInstance();
            Calendar calendarDay2 = Calendar.getInstance();
            SimpleDateFormat df4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            SimpleDateFormat df5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            // Formatting and reparsing in the default zone drops the milliseconds before the
            // comparison. Any error is printed and yields false.
            String strDay1 = df4.format(day1);
            String strDay2 = df5.format(day2);
            Date date1 = df4.parse(strDay1);
            Date date2 = df5.parse(strDay2);
            if (null != date1 && null != date2) {
                calendarDay1.setTime(date1);
                calendarDay2.setTime(date2);
                return TimeUtil.isSameDay(calendarDay1, calendarDay2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static long parseTimestamp(String dateStr, TimeZone timeZone, Locale lacale) {
        try {
            // Null or empty input and unparseable text both return 0, which the caller cannot tell
            // apart from the epoch itself.
            if (StringUtil.isNullOrEmpty(dateStr)) {
                return 0;
            }

            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", lacale);
            format.setTimeZone(timeZone);
            Date date = format.parse(dateStr);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static boolean isSameDay(Calendar day1, Calendar day2) {
        boolean isSameDay = false;
        if (null != day1 && null != day2) {
            // Each Calendar is read in its own time zone, so the result for two instants depends
            // on the zones those Calendars carry. A null argument gives false.
            isSameDay = day1.get(Calendar.ERA) == day2.get(Calendar.ERA) &&
                    day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) &&
                    day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
        }

        return isSameDay;
    }

    public static long parseTimestampDefault(String dateStr) {
        return parseTimestamp(dateStr, TimeZone.getDefault(), Locale.getDefault());
    }

    public static long parseTimestampZH(String dateStr) {
        // Uses a fixed +08:00 offset, regardless of the device's time zone.
        return parseTimestamp(dateStr, TimeZone.getTimeZone("GMT+08:00"), Locale.CHINESE);
    }
}
