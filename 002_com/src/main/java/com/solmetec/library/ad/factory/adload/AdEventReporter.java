/*
 * Builds and sends analytics events for ad views, clicks and load errors. Each reporter is tied to
 * the one ad position given at construction. An optional reportInfo adds book, chapter and target
 * type to every event. Each event goes as a key-value map to
 * EventReporter.getInstance().reportAdvertInfo, and the platform loaders built on AdLoadSource
 * call reportEvent from their SDK callbacks.
 */
package com.solmetec.library.ad.factory.adload;

import com.umeng.app.pro.AdRequestBean;
import com.umeng.app.pro.EventReporter;
import com.solmetec.library.utils.StringUtils2;

import java.util.HashMap;

public class AdEventReporter {

    //广告位置
    public static String AD_TYPE_101 = "101";
    public static String AD_TYPE_102 = "102";
    public static String AD_TYPE_103 = "103";
    public static String AD_TYPE_201 = "201";
    public static String AD_TYPE_202 = "202";
    public static String AD_TYPE_203 = "203";
    public static String AD_TYPE_204 = "204";
    public static String AD_TYPE_205 = "205";
    public static String AD_TYPE_206 = "206";
    public static String AD_TYPE_207 = "207";
    public static String AD_TYPE_208 = "208";
    public static String AD_TYPE_301 = "301";
    public static String EMPTY_VALUE = "";//广告位置为空时不上报
    public static String ADV_VIEW = "adv_view";//广告展示
    public static String ADV_CLICK = "adv_click";//广告点击
    public static String ADV_ERROR = "adv_error";//广告加载失败
    public static String NEWS_TYPE = "news";
    public static String VIDEO_TYPE = "video";//视频
    public static String SPLASH_TYPE = "splash";//开屏广告
    public static String TYPE_CODE_6 = "6";
    public static String TYPE_CODE_7 = "7";
    public static String SOURCE_1 = "1";
    public static String SOURCE_2 = "2";
    public static String SOURCE_3 = "3";
    public static String SOURCE_4 = "4";
    /**
     * Set once by the constructor. An empty string makes every reportEvent call return without
     * reporting.
     */
    public String adPosition;
    AdRequestBean reportInfo = null;
    /**
     * Off by default. When turned on it only suppresses view events at position 101.
     */
    private boolean skipDuplicateView = false;

    /**
     * Package-private, so only code in this package can construct a reporter.
     */
    AdEventReporter(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setReportInfo(AdRequestBean reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setSkipDuplicateView(boolean skipDuplicateView) {
        this.skipDuplicateView = skipDuplicateView;
    }


    /**
     * Example: with adPosition "205", a reportInfo whose bookId is "b1", and the call
     * reportEvent("video", "3", "adv_click", "id", ""), the map holds adv_type video, sdk_type 3,
     * adv_id id, user_action adv_click, adv_position 205 and target_id b1. There is no error_code
     * entry because the error code is empty.
     */
    public void reportEvent(String advType, String sdkType, String userAction, String adv_id, String error_code) {
        if (EMPTY_VALUE.equals(adPosition)) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("adv_type", advType);
        data.put("sdk_type", sdkType);
        data.put("adv_id", adv_id);
        data.put("user_action", userAction);
        data.put("adv_position", adPosition);
        if (StringUtils2.isNotEmpty(error_code))
            data.put("error_code", error_code);

        // Each optional key is added only when reportInfo is set and that value passes
        // StringUtils2.isNotEmpty. With no reportInfo, the map keeps just the five base keys plus
        // a possible error_code.
        if (reportInfo != null && StringUtils2.isNotEmpty(reportInfo.getBookId())) {
            data.put("target_id", reportInfo.getBookId());
        }
        if (reportInfo != null && StringUtils2.isNotEmpty(reportInfo.getChapterId())) {
            data.put("chapter_id", reportInfo.getChapterId());
        }
        if (reportInfo != null && StringUtils2.isNotEmpty(reportInfo.getType())) {
            data.put("target_type", reportInfo.getType());
        }

        //开启时不上报 101 位置的展示事件
        if (skipDuplicateView && AD_TYPE_101.equals(adPosition) && ADV_VIEW.equals(userAction)) {
            return;
        }
        EventReporter.getInstance().reportAdvertInfo(data);
    }
}
