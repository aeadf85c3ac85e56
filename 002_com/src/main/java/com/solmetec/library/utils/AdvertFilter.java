/*
 * Decides which promotion notices and read adverts may be shown right now, copying each passing
 * item from an input list into a result list the caller supplies. Both paths first require the
 * current epoch second to fall inside the item's start and end times. They then apply user
 * targeting against the static UserManager.userId and UserManager.isInitialized. Adverts also
 * check wifi state and a vip flag, while notices check audience codes and DeviceInfo.versionCode.
 */
package com.solmetec.library.utils;

import android.text.TextUtils;
import android.util.Log;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.PromotionNotice;
import com.solmetec.library.base.bean.ReadAdvert;

import java.util.Arrays;
import java.util.List;

public class AdvertFilter {
    public static AdvertFilter instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static AdvertFilter getInstance(){
        if (instance == null){
            instance = new AdvertFilter();
        }

        return instance;
    }

    public void addValidNotices(List<PromotionNotice> items, List<PromotionNotice> result) {
        for (int i = 0; i < items.size(); i++) {
            Log.i("mkzadUtils", "i == " + i);
            PromotionNotice adContentBean = items.get(i);
            addIfValid(adContentBean, result);
        }
    }

    /**
     * 当前时间是否在投放时间内
     */
    public boolean isWithinPeriod(String startTime, String endTime) {
        // Bounds are epoch seconds written as decimal strings, and both are exclusive: with start
        // 100 and end 200, only seconds 101 to 199 pass. A null or non-numeric bound throws
        // NumberFormatException.
        long current = System.currentTimeMillis() / 1000;
        return current > Long.parseLong(startTime) && current < Long.parseLong(endTime);
    }

    public boolean isAdvertVisible(ReadAdvert advert, String type) {
        // 非WIFI环境隐藏
        boolean isWifiState = NetworkUtils.isWifiConnected(BaseApplication.getInstance());
        // Type "2" adverts are hidden whenever the active connection is not wifi.
        if ("2".equals(advert.getType()) && !isWifiState) {
            return false;
        }
        advert.getCitycode().split(",");
        // 用户定向
        String[] uids = advert.getUid().split(",");
        // An empty uid passes. Otherwise the first comma entry sets the mode: "true" (any case)
        // shows the advert only to listed users, and anything else hides it from listed users. For
        // "true,42,57", user 42 passes and user 9 fails; for "false,42", user 42 fails.
        if (TextUtils.isEmpty(advert.getUid())
                || (Boolean.parseBoolean(Arrays.asList(uids).get(0)) && Arrays.asList(uids).contains(UserManager.userId))
                || (!Boolean.parseBoolean(Arrays.asList(uids).get(0)) && !Arrays.asList(uids).contains(UserManager.userId))) {
            // 投放时间
            if (isWithinPeriod(advert.getStart_time(), advert.getEnd_time())) {
                // 广告过滤
                boolean isLogin = UserManager.isInitialized;
                // Logged-out users see the advert; logged-in users see it only when vip is "0".
                if (!isLogin || (isLogin && "0".equals(advert.getVip()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private <T extends ReadAdvert> void addIfVisible(T advert, List<T> result) {
        if (isAdvertVisible(advert, advert.getType())) {
            result.add(advert);
        }
    }

    /**
     * Generic so that a list of a ReadAdvert subtype stays typed in the result; input order is
     * kept.
     */
    public <T extends ReadAdvert> void addAllVisible(List<T> adverts, List<T> result) {
        for (int i = 0; i < adverts.size(); i++) {
            Log.i("mkzadUtils", "i == " + i);
            T adContentBean = adverts.get(i);
            addIfVisible(adContentBean, result);
        }
    }

    private void addIfValid(PromotionNotice promotionNotice, List<PromotionNotice> result) {
        if (isNoticeValid(promotionNotice)) {
            result.add(promotionNotice);
        }
    }

    /**
     * A notice outside its time window fails. Inside it, an empty uid_type or uid_content passes.
     * Type "2" requires the current user id to be in the comma list. Type "1" reads the content as
     * one audience code: "2" needs an initialized user, "3" needs none, "6" needs versionCode 0
     * and "7" needs versionCode 1; any other code or type passes.
     */
    public boolean isNoticeValid(PromotionNotice promotionNotice){
        // 投放时间
        if (isWithinPeriod(promotionNotice.getStart_time(), promotionNotice.getEnd_time())) {
            // 过滤
            String uidType = promotionNotice.getUid_type();
            String uidContent = promotionNotice.getUid_content();
            if (StringUtils2.isNotEmpty(uidType) && StringUtils2.isNotEmpty(uidContent)) {
                if (uidType.equals("2")) {
                    List<String> list = Arrays.asList(uidContent.split(","));
                    if (!list.contains(UserManager.userId)) {
                        return false;
                    }
                } else if (uidType.equals("1")) {
                    if ("2".equals(uidContent) && !UserManager.isInitialized) {
                        return false;
                    }
                    if ("3".equals(uidContent) && UserManager.isInitialized) {
                        return false;
                    }
                    if ("6".equals(uidContent) && DeviceInfo.versionCode != 0) {
                        return false;
                    }
                    if ("7".equals(uidContent) && DeviceInfo.versionCode != 1) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
