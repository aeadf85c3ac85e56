package com.solmetec.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date helpers of the older screens' profile page.
 */
public class DateUtils {
    private static final int[] CONSTELLATION_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /** The sign of a month (1 to 12) and day. */
    public static String formatConstellation(int month, int day) {
        return day < CONSTELLATION_START_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    /** Milliseconds of a "yyyy-MM-dd H时m分s秒" text; 0 when it doesn't parse. */
    public static long parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd H时m分s秒", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
