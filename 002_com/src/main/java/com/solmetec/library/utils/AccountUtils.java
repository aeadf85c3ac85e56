package com.solmetec.library.utils;

/**
 * The signed-in account as request parameters take it: the user id and its sign (kept in
 * UserManager's openId), plus the VIP checks by level.
 */
public class AccountUtils extends UserManager {

    /** Comments switched off for this install, and the app-store review build; both start off. */
    public static boolean commentDisabled;
    private static boolean reviewMode;

    public static boolean isReviewMode() {
        return reviewMode;
    }

    public static String getSign() {
        return openId;
    }

    public static boolean hasDiscount() {
        return hasVipDiscount();
    }

    /** Black-gold VIP, vip type "2". */
    public static boolean isSuperVip() {
        return isBlackGoldVip();
    }

    /** Platinum-gold VIP, vip type "1". */
    public static boolean isVip() {
        return isPtGoldVip();
    }
}
