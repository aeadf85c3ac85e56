/*
 * Turns second counts and timestamps into display strings and compares two instants by calendar
 * day. Some methods take seconds and multiply by 1000 before formatting, while others take
 * milliseconds directly, so callers must match the unit per method. Each method builds its own
 * SimpleDateFormat, and none sets a time zone, so results follow the device default. Unit words
 * come from string resources read through BaseApplication.getInstance(), and the static
 * initializer already reads them. The application instance must therefore exist before this class
 * is first used.
 */
package com.solmetec.library.utils;

import com.solmetec.library.R;
import com.solmetec.library.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式处理器
 */
public class TimeFormatter {

    // 格式化时间段：天、时、分
    public static String formatDurationCn(long duration) {

        // Input is in seconds; leftover seconds are dropped and no field is padded. For example,
        // 90061 gives "1", the day word, "1", the hour word, "1", the minute word.
        long days = duration / 86400;
        long hours = duration % 86400 / 3600;
        long minutes = duration % 3600 / 60;
        String time = "";
        time = days + BaseApplication.getInstance().getString(R.string.mkz_day) + hours + BaseApplication.getInstance().getString(R.string.mkz_hour2) + minutes + BaseApplication.getInstance().getString(R.string.mkz_minuter2);
        return time;
    }

    static {
        String[] units = new String[]{
                " " + BaseApplication.getInstance().getString(R.string.mkz_day) + " ",
                " " + BaseApplication.getInstance().getString(R.string.mkz_hour) + " ",
                " " + BaseApplication.getInstance().getString(R.string.mkz_minuter) + " ",
                " " + BaseApplication.getInstance().getString(R.string.mkz_second) + " "};
    }

    // 秒级时间戳格式化为 yyyy-MM-dd HH:mm
    public static String formatDateTime(long time) {
        // Takes seconds: a value of 1 is formatted as 1000 ms after the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(Long.valueOf(time * 1000));
    }

    /**
     * 格式化时间戳（time:s）
     *
     * @param time
     * @return
     */
    public static String formatSmartDateTime(long time) {
        // Scaled from seconds to milliseconds once here; both formats below use this scaled value.
        time = time * 1000;
        /*给定时间的值*/
        Calendar todayCal = Calendar.getInstance();
        /*当前日期的值*/
        Calendar currentCal = Calendar.getInstance();

        todayCal.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Only the year is compared against the device's current year. A timestamp from this year
        // drops the year and uses "MM-dd HH:mm"; any other year, past or future, keeps it.
        if (todayCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            return sdf2.format(Long.valueOf(time));
        } else {
            return sdf.format(Long.valueOf(time));
        }
    }

    /**
     * 转换成月日时间格式
     *
     * @param time(时间戳s)
     * @return 月日时间字符串
     */
    public static String formatMonthDayTime(long time) {
        // Month and day words come from resources, and no locale is passed, so the device default
        // locale renders the digits.
        SimpleDateFormat df = new SimpleDateFormat("MM" + BaseApplication.getInstance().getString(R.string.mkz_month) + "dd" + BaseApplication.getInstance().getString(R.string.mkz_sun)
                + " " + "HH:mm");
        return df.format(new Date(time * 1000));
    }

    /**
     * @param time(时间戳s)
     * @return 年月日字符串
     */
    public static String formatFullDate(long time) {
        // Year, month and day words come from resources; like formatMonthDayTime, it scales
        // seconds to milliseconds and uses the default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy" + BaseApplication.getInstance().getString(R.string.mkz_year1) + "MM" + BaseApplication.getInstance().getString(R.string.mkz_month) + "dd" + BaseApplication.getInstance().getString(R.string.mkz_sun));
        return df.format(new Date(time * 1000));
    }

    /**
     * Takes milliseconds, not seconds; SimpleDateFormat.format accepts the boxed long as a Number.
     */
    public static String formatDate(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(value);
    }

    /**
     * 时间格式 YYYY.MM.DD
     *
     * @param value
     * @return
     */
    public static String formatDateDot(long value) {
        // Same millisecond input as formatDate, with dots instead of dashes between the fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return sdf.format(value);
    }

    /**
     * format time to string
     *
     * @param value
     * @return 2015年07月22日 09:35
     */
    public static String formatChineseDateTime(long value) {
        // Takes milliseconds. Here the Chinese unit characters are fixed in the pattern, whereas
        // formatFullDate reads its unit words from resources.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        return sdf.format(value);
    }

    /**
     * 格式化时间，将秒数转换为天时分秒
     */
    public static String formatCountdownDhms(long time) {
        // Any non-positive count, exactly 0 included, returns the all-zero text without computing
        // the fields.
        if (time <= 0) {
            return "00" + BaseApplication.getInstance().getString(R.string.mkz_day) + " " + "00:00:00";
        }
        // For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, rendered as "01",
        // the day word, then " 01:01:01". A day count of 100 or more keeps every digit.
        long days = time / (60 * 60 * 24);//天
        long hour = (time % (60 * 60 * 24)) / 3600;//时
        long minute = (time % 3600) / 60;// 分
        long second = time % 60;//秒

        String stHour;
        String stMinute;
        String stSecond;
        String stDay;

        if (days < 10 && days >= 0) {
            stDay = "0" + days;
        } else {
            stDay = "" + days;
        }
        if (hour < 10 && hour >= 0) {
            stHour = "0" + hour;
        } else {
            stHour = "" + hour;
        }
        if (minute < 10 && minute >= 0) {
            stMinute = "0" + minute;
        } else {
            stMinute = "" + minute;
        }
        if (second < 10 && second >= 0) {
            stSecond = "0" + second;
        } else {
            stSecond = "" + second;
        }
        return stDay + BaseApplication.getInstance().getString(R.string.mkz_day) + " " + stHour + ":" + stMinute + ":" + stSecond;
    }

    public static String formatCountdownDhmsAlt(long time) {
        if (time <= 0) {
            // The zero case puts a resource unit word after each field, which is a different
            // layout from the positive result built at the end.
            return "0" + BaseApplication.getInstance().getString(R.string.mkz_day) + "0" + BaseApplication.getInstance().getString(R.string.mkz_hour2) + "0" + BaseApplication.getInstance().getString(R.string.mkz_minuter2) + "0" + BaseApplication.getInstance().getString(R.string.mkz_second);
        }
        long days = time / (60 * 60 * 24);//天
        long hour = (time % (60 * 60 * 24)) / 3600;//时
        long minute = (time % 3600) / 60;// 分
        long second = time % 60;//秒

        String stHour;
        String stMinute;
        String stSecond;
        String stDay;

        // Days get padding only from 1 to 9, so zero days render as a single "0", e.g. 3600 gives
        // "0<day> 01:00:00".
        if (days < 10 && days > 0) {
            stDay = "0" + days;
        } else {
            stDay = "" + days;
        }
        if (hour < 10 && hour >= 0) {
            stHour = "0" + hour;
        } else {
            stHour = "" + hour;
        }
        if (minute < 10 && minute >= 0) {
            stMinute = "0" + minute;
        } else {
            stMinute = "" + minute;
        }
        if (second < 10 && second >= 0) {
            stSecond = "0" + second;
        } else {
            stSecond = "" + second;
        }
        return stDay + BaseApplication.getInstance().getString(R.string.mkz_day) + " " + stHour + ":" + stMinute + ":" + stSecond;
    }

    public static String formatClock(long time) {
        if (time <= 0) {
            return "00:00:00";
        }
        // Whole days are discarded, so 90061 gives "01:01:01". Every field is padded to two digits,
        // e.g. 3600 gives "01:00:00".
        long hour = (time % (60 * 60 * 24)) / 3600;//时
        long minute = (time % 3600) / 60;// 分
        long second = time % 60;//秒

        String stHour;
        String stMinute;
        String stSecond;

        if (hour < 10 && hour >= 0) {
            stHour = "0" + hour;
        } else {
            stHour = "" + hour;
        }
        if (minute < 10 && minute >= 0) {
            stMinute = "0" + minute;
        } else {
            stMinute = "" + minute;
        }
        if (second < 10 && second >= 0) {
            stSecond = "0" + second;
        } else {
            stSecond = "" + second;
        }
        return stHour + ":" + stMinute + ":" + stSecond;
    }

    public static String formatCountdownShort(long time) {
        if (time <= 0) {
            return "00:00";
        }
        // Whole days are discarded, so 86461 seconds (one day plus 61) gives "01:01", and exactly
        // 86400 gives "00:00".
        long hour = (time % (60 * 60 * 24)) / 3600;//时
        long minute = (time % 3600) / 60;// 分
        long second = time % 60;//秒

        String stHour;
        String stMinute;
        String stSecond;

        // Unlike minute and second, the hour is padded only from 1 to 9. An hour of 0 is never
        // shown, because of the check below.
        if (hour < 10 && hour > 0) {
            stHour = "0" + hour;
        } else {
            stHour = "" + hour;
        }
        if (minute < 10 && minute >= 0) {
            stMinute = "0" + minute;
        } else {
            stMinute = "" + minute;
        }
        if (second < 10 && second >= 0) {
            stSecond = "0" + second;
        } else {
            stSecond = "" + second;
        }

        // The hour part is omitted when it is 0, e.g. 61 gives "01:01" and 60 gives "01:00".
        if (hour == 0) {
            return stMinute + ":" + stSecond;
        } else {
            return stHour + ":" + stMinute + ":" + stSecond;
        }
    }

    public static String formatYearMonth(long time) {
        // Takes milliseconds and uses the device default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 判断是同一天
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean isSameDay(long startTime, long endTime) {

        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date from = null, to = null;
        try {
            from = new Date(startTime);
            to = new Date(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (from == null || to == null) {
            return false;
        }

        // 只要年月日
        Calendar c1 = Calendar.getInstance();
        c1.setTime(to);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(from);
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        return false;
    }

    /**
     * 获取两个时间的天数差
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static int daysBetween(long startTime, long endTime) {
        int days = 0;
        // Any non-positive input returns 0 instead of a span.
        if (startTime <= 0 || endTime <= 0) return days;
        try {
            double span = endTime - startTime;
            span = Math.ceil(span);//返回大于或者等于指定double参数的最小整数
            // The millisecond difference is divided by one day and truncated toward zero. So 1.5
            // days gives 1, and an end 1.5 days before the start gives -1.
            days = (int) (span / (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * 返回当前周标识
     *
     * @return year1 + "_" + currentWeek
     */
    public static String getCurrentWeekKey() {
        // The key depends on the device clock, its default time zone and the Calendar's default
        // week rules.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        // 周日、周一、周二计入上一周
        int year1 = 0;
        // For example, with WEEK_OF_YEAR at 10, a Wednesday yields "<year>_10" while a Tuesday
        // yields "<year>_9". Every branch keeps the current year, so a decremented week 1 becomes
        // "<year>_0".
        switch (currentDay) {
            case Calendar.MONDAY:
                year1 = year;
                currentWeek--;
                break;
            case Calendar.TUESDAY:
                year1 = year;
                currentWeek--;
                break;
            case Calendar.WEDNESDAY:
                year1 = year;
                break;
            case Calendar.THURSDAY:
                year1 = year;
                break;
            case Calendar.FRIDAY:
                year1 = year;
                break;
            case Calendar.SATURDAY:
                year1 = year;
                break;
            case Calendar.SUNDAY:
                year1 = year;
                currentWeek--;
                break;
        }
        return String.valueOf(year1 + "_" + currentWeek);
    }
}
