/*
 * Holds the signed-in user's state in process-wide static fields and derives names, ids and VIP
 * status from them. With a userId set, the VIP checks ask fundInfo; without one, they use vipType
 * and compare the stored expiry times with BaseApplication.startupTime. setTheme saves the theme
 * to skin preferences and then reloads it or restores the default. setYoungStatus writes to the
 * "account" preferences, and setFavoriteComics posts event code 87.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.app.pro.SkinPrefs;
import com.umeng.app.pro.ThemeManager2;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserManager {

    /**
     * login_type 取值:
     * 0:游客
     * 104:自己的账号
     * 105:qq登录
     * 107:微信登录
     * 108:微博登录
     */

    public static boolean isInitialized = false;
    public static boolean bindChecked = false;
    public static List<ComicBean> favoriteComics = new ArrayList<>();
    public static String userId = "";
    public static String nickname = "";
    public static String guestName = "游客";
    public static String openId = "";
    public static String sessionToken;
    /**
     * -1 until a discount has been fetched; hasFetchedVipDiscount reads this field.
     */
    public static float vipDiscount = -1;
    public static boolean discountFetched = false;
    public static String mobile;
    public static String vipType;
    public static String vipLevel;
    public static long lastSyncTime;
    public static long balance;
    public static String channelId;
    public static long lastLoginTime;
    public static long blackGoldVipExpireTime;
    public static long ptVipExpireTime;
    public static String themeName;
    public static OnChangedListener changeListener;
    /**
     * -1 means no discount. A value of 0 still counts as a discount in hasVipDiscount.
     */
    private static float vipDiscountRate = -1;
    public static UserInfo currentUser;
    public static BaseUserFundInfo fundInfo;

    public static void onVipDiscountChanged(float newDiscount) {
    }


    public static void setVipDiscount(float newDiscount) {
        vipDiscountRate = newDiscount;
    }


    /**
     * The stored login_type is consulted only when both userId and openId are set; otherwise
     * guestName is returned. Unknown codes also give guestName.
     */
    public static String getLoginTypeName() {
        // Example: with both ids set, login_type 105 gives "QQ", and a code not in the list, such
        // as 106, gives guestName.
        String loginTypeName = "游客";

        if (StringUtils2.isNotEmpty(userId) && StringUtils2.isNotEmpty(openId)) {
            // A missing preference reads as 0, which maps to the guest label.
            int type = SpDataUtils.get("login_type", 0).intValue();
            if (type == 0) {
                loginTypeName = "游客";
            } else if (type == 104) {
                loginTypeName = "账号";
            } else if (type == 105) {
                loginTypeName = "QQ";
            } else if (type == 107) {
                loginTypeName = "微信";
            } else if (type == 108) {
                loginTypeName = "微博";
            } else {
                //如果不在当前登陆列表，返回guestName
                loginTypeName = guestName;
            }
        } else {
            loginTypeName = guestName;
        }
        return loginTypeName;
    }

    /**
     * 获取用户名称
     *
     * @return 获取用户名称
     */
    public static String getUsername() {
        String username = "";
        if (currentUser != null) {
            username = currentUser.getUsername();
        }

        // Covers a user with a null or empty name, so the result is "" rather than null.
        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        return username;
    }

    /**
     * 获取当前登陆用户到账号
     *
     * @return 当前登陆用户到账号
     */
    public static String getLoginAccount() {
        String loginAccount;
        // openId takes precedence over mobile; with neither set, the result is "".
        if (StringUtils2.isNotEmpty(openId)) {
            loginAccount = openId;
        } else {
            loginAccount = mobile;
        }
        if (StringUtils2.isEmpty(loginAccount)) {
            loginAccount = "";
        }
        return loginAccount;
    }


    public static String getUserId() {
        return userId;
    }

    /** The signed-in account's sign, sent with requests beside the user id. */
    public static String getToken() {
        return openId;
    }

    /** The signed-in user's avatar pendant, "" without a user. */
    public static String getAvatarPendant() {
        return currentUser != null ? currentUser.getAvatar_pendant() : "";
    }

    public static String getThemeName() {
        // A null or empty theme is stored back as "0", so themeName holds "0" after this call;
        // hasCustomTheme treats "0" as the default theme.
        if (StringUtils2.isEmpty(themeName)) {
            themeName = "0";
        }
        return themeName;
    }

    /**
     * 已登录时返回userId，否则返回nickname
     */
    public static String getCurrentUid() {
        String uid;
        // Falls back to nickname when no userId is set; with neither set, the result is "".
        if (StringUtils2.isNotEmpty(userId)) {
            uid = userId;
        } else {
            uid = nickname;
        }
        if (StringUtils2.isEmpty(uid)) {
            uid = "";
        }
        return uid;
    }

    public interface OnChangedListener {
        void onChanged();
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public static boolean hasVipLevel() {
        // Null, empty and "0" all mean no VIP level.
        if (TextUtils.isEmpty(vipLevel)) {
            return false;
        }
        return !TextUtils.equals(vipLevel, "0");

    }


    /**
     * Signed in: the answer comes from fundInfo, and is false while fundInfo is null. Signed out:
     * vipType must be "2" and startupTime at or past the expiry. Example: expiry 1000 and
     * startupTime 1000 count as expired, while isBlackGoldVip uses a strict < and so gives false
     * for the same values.
     */
    public boolean isBlackGoldVipExpired() {
        if (StringUtils2.isNotEmpty(userId)) {
            return fundInfo != null && fundInfo.isBlackGoldVipExpire();
        }
        return (TextUtils.equals(vipType, "2") && BaseApplication.startupTime >= getBlackGoldVipExpireTime()) ? true : false;
    }

    /**
     * Same rule as the black-gold check, using vipType "1" and ptVipExpireTime.
     */
    public boolean isPtGoldVipExpired() {
        if (StringUtils2.isNotEmpty(userId)) {
            return fundInfo != null && fundInfo.isPtGoldVipExpire();
        }
        return (TextUtils.equals(vipType, "1") && BaseApplication.startupTime >= getPtVipExpireTime()) ? true : false;
    }

    public static long getBlackGoldVipExpireTime() {
        return blackGoldVipExpireTime; //系统当前时间大于会员过期时间，则blackgold会员过期。
    }


    public static long getPtVipExpireTime() {
        return ptVipExpireTime;
    }


    public static boolean hasVipDiscount() {
        return vipDiscountRate >= 0;
    }


    public static float getVipDiscount() {
        return vipDiscountRate;
    }


    public static boolean isBlackGoldVip() {
        if (StringUtils2.isNotEmpty(userId)) {
            return fundInfo != null && fundInfo.isBlackGoldVip();
        }
        return (TextUtils.equals(vipType, "2") && BaseApplication.startupTime < getBlackGoldVipExpireTime()) ? true : false;
    }


    public static boolean hasFetchedVipDiscount() {
        LogUtils.debug("UserManager", "getUserVipDiscount  HAVE_GET_VIP_DISCOUNT=" + discountFetched);
        // The result depends only on vipDiscount; discountFetched is only logged.
        return vipDiscount >= 0;
    }

    public static boolean isLogin() {
        return StringUtils2.isNotEmpty(userId);
    }

    public static boolean needBindMobile() {
        // False when signed out or when no UserInfo is loaded.
        if (isLogin() && currentUser != null) {
            return currentUser.isNotBindedMobile();
        }
        return false;
    }


    /**
     * 用户是否为PtGold vip
     * @return true=是  false=不是
     */
    public static boolean isPtGoldVip() {
        if (StringUtils2.isNotEmpty(userId)) {
            return fundInfo != null && fundInfo.isPtGoldVip();
        }
        // Signed out: vipType "1" with an expiry strictly later than startupTime.
        boolean is_vip = (TextUtils.equals(vipType, "1"));
        return is_vip && BaseApplication.startupTime < getPtVipExpireTime();
    }


    public List<ComicBean> getFavoriteComics() {
        return favoriteComics;
    }

    /**
     * Replaces the shared static list and posts event code 87.
     */
    public void setFavoriteComics(List<ComicBean> favoriteComics) {
        UserManager.favoriteComics = favoriteComics;
        EventBusPoster.postEventCode(87);
    }


    public static boolean hasCustomTheme() {
        return StringUtils2.isNotEmpty(themeName) && !themeName.equals("0");
    }


    public static void setTheme(String newTheme) {
        // Stored in the field before the theme manager runs, because hasCustomTheme reads
        // themeName. "0" or empty restores the default theme; any other value loads.
        themeName = newTheme;
        SkinPrefs.putPref(BaseApplication.getInstance(), "user_theme", newTheme);
        if (!UserManager.hasCustomTheme()) {
            ThemeManager2.getInstance().restoreDefaultTheme();
        } else {
            ThemeManager2.getInstance().load();
        }
    }


    public static void setGuestName(String guestNameChanged) {
        guestName = guestNameChanged;
    }


    /* 说明：用户实体类 is_young 字段为 "2" 时视为未成年人 */
    public static boolean isMinor() {
        return currentUser != null && StringUtils2.isNotEmpty(currentUser.getIs_young()) && "2".equals(currentUser.getIs_young());
    }

    /**
     * 青少年模式
     * 根据用户实体类 is_young 字段判断，不根据年龄判断
     */
    public static boolean isYouthMode() {
        return currentUser != null && StringUtils2.isNotEmpty(currentUser.getIs_young()) && "1".equals(currentUser.getIs_young());
    }


    /**
     * The in-memory user is updated only when present, but the preference is written either way;
     * apply saves it in the background.
     */
    public static void setYoungStatus(String status, Context context) {
        if (currentUser != null) {
            currentUser.setIs_young(status);
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("account", 0).edit();
        edit.putString("is_young", status);
        edit.apply();
    }

}
