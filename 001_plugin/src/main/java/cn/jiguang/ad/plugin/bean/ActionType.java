package cn.jiguang.ad.plugin.bean;

/**
 * Events after a click that are reported to the ad's tracking urls.
 */
public enum ActionType {
    DEEPLINK_SUCCESS, DEEPLINK_FAILD, APP_DOWNLOAD, APP_DOWNLOAD_CANCLE
}
