/*
 * Turns numbers, ids and times into display strings: counts scaled to ten-thousand or
 * hundred-million units, scores, durations, digit grouping, zodiac sign names, chapter and topic
 * suffixes and version comparison. It also holds small helpers for the soft keyboard and EventBus.
 * Most of these methods read localized strings through BaseApplication's instance. recordClick
 * fills a click bean from the application's current look record and sends it through postEvent.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solmetec.library.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.RecordLookBean;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FormatUtils {
    /**
     * Indexed by month minus one (0 is January), each entry is the first day of that month that
     * belongs to the next sign; constellationOf compares the day against it.
     */
    protected static final int[] zodiacDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Loaded during class initialization, so the application instance must exist before
     * FormatUtils is first used. constellationOf reads up to index 12, so the array needs 13
     * entries.
     */
    protected static String[] constellationNames =  BaseApplication.getInstance().getResources().getStringArray(R.array.mkz_constellation_array);

    /**
     * 格式化阅读人气,保留2位小数
     * 200,000 --> 20.00万
     *
     * @param browse
     * @return
     */
    public static String formatCount(int browse) {
        String string;
        // Thresholds are strict, so 10000 stays "10000". The pattern "#.##" drops trailing zeros
        // and keeps at most two decimals: 200000 gives 20 and 12345 gives 1.23, each followed by
        // the localized unit string.
        if (browse > 100000000) {
            DecimalFormat fnum = new DecimalFormat("#.##" +  BaseApplication.getInstance().getString(R.string.mkz_yi));
            string = fnum.format(browse / 100000000d);
        } else if (browse > 10000) {
            DecimalFormat fnum = new DecimalFormat("#.##" +  BaseApplication.getInstance().getString(R.string.mkz_wan));
            string = fnum.format(browse / 10000d);
        } else {
            string = String.valueOf(browse);
        }
        return string;
    }

    // tag ids "1,34,25" -> list ["text","text2","text3"] ...
    public static List<String> parseTagIds(String tagids) {
        // Returns null for null input. Otherwise it returns a list built from at most the first
        // three ids: "1,x,25,9" checks only 1, x and 25.
        List<String> tagList = null;
        if (tagids != null) {
            String[] arr = tagids.split(",");
            tagList = new ArrayList<>();
            for (int i = 0; i < arr.length && i < 3; i++) {
                try {
                    // Entries that are not numeric, or ids with no name in IdNameRegistry, are
                    // skipped silently, so the list can hold fewer than three names or none.
                    int id = Integer.parseInt(arr[i]);
                    String name = IdNameRegistry.idNames.get(id);
                    if (name != null) {
                        tagList.add(name);
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return tagList;
    }

    /**
     * 格式化漫画评分,保留一位小数
     * 99 --> 9.9
     */
    public static String formatScore(String popular) {
        if (StringUtils2.isEmpty(popular)) {
            return "0";
        } else {
            // A non-numeric score throws NumberFormatException. "99" becomes "9.9", and the
            // default locale decides the decimal separator.
            return String.format("%.1f", Double.valueOf(popular) / 10);
        }
    }

    /**
     * 格式化订阅剩余时间
     */
    public static String formatDuration(long duration) {
        String hour =  BaseApplication.getInstance().getString(R.string.mkz_hour);
        String minute =  BaseApplication.getInstance().getString(R.string.mkz_minuter);
        String timeS = "";
        // Duration is in seconds. For 3725, hours is 1 and minutes is 2, so the result is 1 hour
        // then 2 minutes; leftover seconds are dropped. Exactly 3600 shows hours only, 30 shows
        // one minute and zero or less shows zero minutes.
        if (duration <= 0) {
            timeS = 0 + minute;
        } else if (duration >= 60) {
            int hours = (int) (duration / 60 / 60);
            int minutes = (int) (((duration / 60) % 60));
            if (hours > 0) {
                timeS += hours + hour;
            }
            if (minutes > 0) {
                timeS += minutes + minute;
            }
        } else {
            //不足一分钟按一分钟算
            timeS = 1 + minute;
        }
        return timeS;
    }


    /**
     * 根据话题ID是否为纯数字判断是否需要加“话题”后缀
     */
    public static String appendTopicSuffix(String topicId) {
        String result = topicId;
        if (NumberUtils.isNumeric(topicId)) {
            result += BaseApplication.getInstance().getString(R.string.topic);
        }
        return result;
    }

    /**
     * 格式化千分位格式
     */
    public static String formatThousands(long num) {
        return FormatUtils.groupDigits(String.valueOf(num));
    }

    /**
     * 根据时间返回对应的星座
     * @param time
     * @return
     */
    public static String formatMonthDay(long time){
        Calendar calendar = TimeUtils.getCalendarOf(time);
        // Calendar.MONTH counts from 0, so 1 is added to match constellationOf's 1-based month.
        return FormatUtils.constellationOf(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 格式化阅读人气,以y/w为单位,保留2位小数
     */
    public static String formatCountCompact(long browse) {
        String string;
        // Uses the same strict thresholds as formatCount but with literal y and w units: 150000000
        // gives "1.5y".
        if (browse > 100000000) {
            DecimalFormat fnum = new DecimalFormat("#.##y");
            string = fnum.format(browse / 100000000d);
        } else if (browse > 10000) {
            DecimalFormat fnum = new DecimalFormat("#.##w");
            string = fnum.format(browse / 10000d);
        } else {
            string = String.valueOf(browse);
        }
        return string;
    }

    public static String constellationOf(int month, int day) {
        // Month must be 1 to 12. On March 10 the day is below zodiacDays[2] (21), so names[2] is
        // used; on March 25, names[3] is used; on December 25, names[12] is used.
        return day < zodiacDays[month - 1] ? constellationNames[month - 1] : constellationNames[month];
    }

    public static String emptyText(Context context) {
        String content = "";
        return content;
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(EditText editText) {
        // The view is made focusable before requestFocus, because a view that is not focusable
        // refuses focus and the keyboard would then have no target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(editText, 0);
        }
    }

    public static String groupDigits(String digits) {
        String beforeStr = String.valueOf(digits);
        StringBuilder sb = new StringBuilder(beforeStr);
        sb = sb.reverse();
        beforeStr = sb.toString();
        String res = "";
        // Works on the reversed string and takes three characters at a time. "1234567" reverses to
        // "7654321", gives "765,432,1", and reversed again is "1,234,567".
        for (int i = 0; i < beforeStr.length(); i++) {
            int sint = 3 * i;
            if (sint + 3 > beforeStr.length()) {
                res += beforeStr.substring(sint, beforeStr.length());
                break;
            }
            String subs = beforeStr.substring(sint, sint + 3) + ",";
            res += subs;
        }
        // When the length is a multiple of three, the loop ends with an empty tail and a trailing
        // comma: "123456" yields "654,321,", and the comma is removed here.
        if (res.endsWith(",")) {
            res = res.substring(0, res.length() - 1);
        }
        StringBuilder result = new StringBuilder(res).reverse();
        return result.toString();
    }

    /**
     * Same scaling as formatCount, but for long counts.
     */
    public static String formatCountLocalized(long count) {
        String string = "";
        if (count > 100000000) {
            DecimalFormat fnum = new DecimalFormat("#.##" + BaseApplication.getInstance().getString(R.string.mkz_yi));
            string = fnum.format((double) count / 100000000D);
        } else if (count > 10000) {
            DecimalFormat fnum = new DecimalFormat("#.##" + BaseApplication.getInstance().getString(R.string.mkz_wan));
            string = fnum.format((double) count / 10000D);
        } else {
            string = String.valueOf(count);
        }
        return string;
    }

    /**
     * @param version_1
     * @param version_2
     * @return	version_1>version_2 return 1
     *  						<      return 2
     *  						=      return 0
     *  						error return -1
     */
    public static int compareVersions(String version_1, String version_2) {
        // Returns -1 when either version is empty. Otherwise it returns 1 if the first version is
        // higher, 2 if the second is higher and 0 if they are equal.
        if (TextUtils.isEmpty(version_1) || TextUtils.isEmpty(version_2)) {
            return -1;
        }

        int result = 0;

        String[] versionArr_1 = version_1.split("\\.");
        String[] versionArr_2 = version_2.split("\\.");

        final int length_1 = versionArr_1.length;
        final int length_2 = versionArr_2.length;
        final int minLength = Math.min(length_1, length_2);

        for (int i=0;i<minLength;i++) {
            // Parts are compared as integers, so "1.10" against "1.9" gives 1. A non-numeric part
            // throws NumberFormatException.
            int sub = Integer.valueOf(versionArr_1[i]) - Integer.valueOf(versionArr_2[i]);
            if (sub !=0) {
                result = sub > 0 ?  1 : 2;
                break;
            }
        }

        // When the shared parts are equal, the version with more parts counts as higher: "1.2"
        // against "1.2.0" gives 2.
        if (result == 0 && length_1 != length_2) {
            result = length_2 > length_1 ?  2 : 1;
        }

        return result;
    }

    /**
     * 根据ID是否为纯数字且漫画ID不为空判断是否需要加“章节”后缀
     */
    public static String appendChapterSuffix(String topicId, String mangaId) {
        String result = topicId;
        // The chapter suffix is added only when the id is numeric and a manga id is present.
        if (NumberUtils.isNumeric(topicId) && !TextUtils.isEmpty(mangaId)) {
            result += BaseApplication.getInstance().getString(R.string.chapter);
        }
        return result;
    }

    /**
     * Wraps the payload in a bean tagged with msgId and posts it on the default EventBus;
     * subscribers tell messages apart by that id.
     */
    public static void postEvent(int msgId, Object msgObj) {
        EventBusMsgBean<Object> msg = new EventBusMsgBean<>(msgId);
        msg.setMsgBean(msgObj);
        EventBus.getDefault().post(msg);
    }

    /**
     * 记录点击事件
     */
    public static void recordClick(String clickContent) {
        // Does nothing when there is no application instance or no current look record. Otherwise
        // the click inherits that record's module, page and secondary page.
        if (BaseApplication.getInstance() == null || BaseApplication.getInstance().getLookRecord()==null) {
            return;
        }
        RecordClickBean clickBean = new RecordClickBean();
        RecordLookBean lookBean = BaseApplication.getInstance().getLookRecord();
        clickBean.setModule(lookBean.getModule());
        clickBean.setPage(lookBean.getPage());
        clickBean.setSecondary_page(lookBean.getSecondary_page());
        clickBean.setClick_content(clickContent);

        FormatUtils.postEvent(13, clickBean);
    }
}
