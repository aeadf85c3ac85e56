/*
 * Time helpers that pin calendars and parsers to GMT+08:00, plus a daily young-mode usage counter
 * kept in default SharedPreferences. Usage is stored under one key per day of the year.
 * addYoungShowTime adds to today's key, and getYoungShowState reads it after a time-of-day check.
 * The two clear methods remove either the earlier days' keys or every key.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具
 */
public final class TimeUtils {

    public static Calendar getNowCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"),Locale.CHINA);
        calendar.setTimeInMillis(getNowMillis());
        return calendar;
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    public static Calendar getTodayCalendar() {
        return truncateToDay(getNowMillis());
    }

    public static Date parseDate(String dateStr) {
        try {
            SimpleDateFormat format = createDateFormat("yyyy-MM-dd");
            // A string that fails to parse falls back to the current time instead of throwing. A
            // parsed date is midnight GMT+08:00, because createDateFormat sets that zone.
            return format.parse(dateStr);
        } catch (ParseException e) {
        }
        return new Date(getNowMillis());
    }

    public static void clearYoungShowTimesBeforeToday(Context context) {
        SharedPreferences prefs = PrefsUtils.getDefaultPrefs(context);
        // Today's day of year minus one, so on day 5 the loop removes keys 1 through 4 and keeps
        // today's key. Keys numbered after today are left in place.
        int today = TimeUtils.getTodayCalendar().get(Calendar.DAY_OF_YEAR) - 1;
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < today; i++) {
            String key = String.format("mkz_young_show_time_%d", i + 1);
            editor.remove(key);
        }
        editor.apply();
    }

    public static Calendar getCalendarOf(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"),Locale.CHINA);
        calendar.setTimeInMillis(getNowMillis());
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static Calendar truncateToDay(long time) {
        Calendar calendar = TimeUtils.getNowCalendar();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // clear() zeroes hour, minute, second and millisecond, so the result is midnight GMT+08:00
        // of that day. Calling set(year, month, day) alone would keep the time of day.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public static SimpleDateFormat createDateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern,Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format;
    }

    /**
     * 返回青少年模式屏蔽状态：
     * 0：在允许时段内，且未超过限定时长
     * 1：超过限定时长
     * 2：不在允许时段内
     *
     * @param context
     * @return
     */
    public static int getYoungShowState(Context context) {
        Calendar calendar = TimeUtils.getNowCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 22 through 5 in GMT+08:00 return 2 before the stored total is read.
        if (hour >= 22 || hour < 6) {
            return 2;
        }

        SharedPreferences prefs = PrefsUtils.getDefaultPrefs(context);
        int today = TimeUtils.getTodayCalendar().get(Calendar.DAY_OF_YEAR);
        String key = String.format("mkz_young_show_time_%d", today);
        int showTime = prefs.getInt(key, 0);
        // The limit 2400 is in whatever unit callers pass to addYoungShowTime.
        if (showTime < 2400) return 0;
        return 1;
    }

    public static void clearYoungShowTimes(Context context) {
        SharedPreferences prefs = PrefsUtils.getDefaultPrefs(context);
        int today = TimeUtils.getTodayCalendar().get(Calendar.DAY_OF_YEAR);
        SharedPreferences.Editor editor = prefs.edit();
        // getMaximum gives 366 for a Gregorian calendar, so every possible day key is removed,
        // leap day included.
        for (int i = 1; i <= TimeUtils.getTodayCalendar().getMaximum(Calendar.DAY_OF_YEAR); i++) {
            String key = String.format("mkz_young_show_time_%d", i);
            editor.remove(key);
        }
        editor.apply();
    }

    public static void addYoungShowTime(Context context, long time) {
        SharedPreferences prefs = PrefsUtils.getDefaultPrefs(context);
        int today = TimeUtils.getTodayCalendar().get(Calendar.DAY_OF_YEAR);
        String key = String.format("mkz_young_show_time_%d", today);
        int showTime = prefs.getInt(key, 0);
        // The compound assignment narrows the long sum back to int. Reading and writing the key
        // are two separate steps.
        showTime += time;
        prefs.edit().putInt(key, showTime).apply();
    }
}
